/*
 * Runs the pay-the-bill screen. On start it asks the presenter for shop data, and a successful
 * reply triggers a first gift-card availability check. As the user types, a text watcher and
 * cardCal set how much the selected card deducts, using the limits sent by the H5 card-picker
 * event. payClick builds either a direct-pay request (type 1) or a banquet-pay request. The
 * presenter's reply either opens the result page when payType is "0", or hands a parameter map to
 * PayUtil, whose result comes back through onActivityResult. While offline, requests are posted as
 * sticky NoNetworkevent objects with a tag, and refreshRequest later replays them or finishes the
 * screen.
 */
package com.telneria.xfete.module_bd.view;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.base.BaseMVPActivity;
import com.telneria.lib_common.config.StaticVariable;
import com.telneria.lib_common.h5.event.H5GiftEvent;
import com.telneria.lib_common.h5.event.H5PayEvent;
import com.telneria.lib_common.h5.util.H5ListUtil;
import com.telneria.lib_common.utils.GlideUtils;
import com.telneria.lib_common.utils.NetworkUtils;
import com.telneria.lib_common.utils.PayUtil;
import com.telneria.lib_common.utils.PermissionsRequest;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.TextViewUtils;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.moudle_xfete_common.DataUtil;
import com.telneria.moudle_xfete_common.event.XFeteDirectPayEvent;
import com.telneria.moudle_xfete_common.no_network.NoNetWorkInterface;
import com.telneria.moudle_xfete_common.no_network.NoNetworkevent;
import com.telneria.xfete.module_bd.R;
import com.telneria.xfete.module_bd.XFeteBDInterface;
import com.telneria.xfete.module_bd.model.XFeteBDCheckCardRequestItem;
import com.telneria.xfete.module_bd.model.XFeteBDItem;
import com.telneria.xfete.module_bd.model.XFeteBDOrderFromIdItem;
import com.telneria.xfete.module_bd.model.XFeteBDPayDirectRequestItem;
import com.telneria.xfete.module_bd.model.XFeteBDPayDirectResponseItem;
import com.telneria.xfete.module_bd.model.XFeteBDPayItem;
import com.telneria.xfete.module_bd.model.XFeteBDPayRequestItem;
import com.telneria.xfete.module_bd.model.XFeteDataResponse;
import com.telneria.xfete.module_bd.presenter.XFeteBDPayPresenter;
import com.telneria.xfete.module_bd.widget.MoneyNumEditText;

import java.math.BigDecimal;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 买单支付页
 */
@Route(path = "/p_fete_bd/XFeteBDPayActivity")
public class XFeteBDPayActivity extends BaseMVPActivity<XFeteBDInterface.IXFeteBDPayView, XFeteBDPayPresenter>
        implements XFeteBDInterface.IXFeteBDPayView, NoNetWorkInterface.RefreshRequestByParams {
    @BindView(R.id.xfete_common_title_tv)
    TextView tvTitleName;
    @BindView(R.id.xfete_bd_main_pay_shoplogo)
    ImageView shopLogoImage;
    @BindView(R.id.xfete_bd_main_pay_shopname)
    TextView shopNameText;
    @BindView(R.id.xfete_bd_main_pay_shopaddress)
    TextView shopAddressText;
    @BindView(R.id.xfete_bd_main_pay_pay_actual)
    TextView actualPayView;
    @BindView(R.id.xfete_bd_main_pay_pay_cost)
    MoneyNumEditText costEdit;
    /**
     * Stays invisible until getBDShopSucceeded shows it, and is hidden again whenever loading the
     * shop fails.
     */
    @BindView(R.id.xfete_bd_main_pay_group)
    ConstraintLayout hideGroup;
    /**
     * Icon for the gift-card row; it switches between the all-card, xxk and xlk images according
     * to the current card selection.
     */
    @BindView(R.id.xfete_bd_main_pay_xlk_iv)
    ImageView giftIV;
    @BindView(R.id.xfete_bd_main_pay_xlk_tv)
    TextView giftTV;
    /**
     * The routing values injected by ARouter are overwritten in initParams from the extras bundle,
     * with "-1" and 1 as fallbacks.
     */
    @Autowired(name = "xfete_shop_id")
    String shopId;
    @Autowired(name = "xfete_banquet_id")
    String banquetId;
    /**
     * Value 1 selects the direct-pay request in payClick and is passed as a boolean to the
     * payment-code screen; any other value pays against banquetId.
     */
    @Autowired(name = "xfete_pay_type")
    int type;

    private AntiShake mAntiShake = new AntiShake();
    /**
     * While true, a gift-card check result only sets up the gift row; once the first non-null
     * result arrives, later "1" results open the H5 card picker instead.
     */
    private boolean isFirstIn = true;//第一次进来的 如果无赠礼卡 直接灰色 不让点击
    /**
     * Set to false when a check reports no usable card and never set back to true. Afterwards,
     * taps on the gift row are ignored and its label reads "无可用".
     */
    private boolean isHadCard = true;
    /**
     * Reported in the H5PayEvent posted from onDestroy.
     */
    private boolean isCodePay = false;

    /**
     * 点击事件
     * @param view 点击的view
     */
    @OnClick({R.id.xfete_bd_main_pay_commit, R.id.xfete_common_title_left, R.id.xfete_bd_main_pay_xlk,R.id.xfete_bd_main_pay_commit_code})
    public void onViewClick(View view) {
        // After finish(), execution carries on. Because this id matches none of the branches
        // below, only the anti-shake check still runs.
        if(view.getId() == R.id.xfete_common_title_left) {
            this.finish();
        }
        //防止多次点击
        if(mAntiShake.check(view.getId())){
            return;
        }
        if(view.getId() == R.id.xfete_bd_main_pay_commit) {
            //判断是否可以点击
            if(!isCanPay) {
                ToastUtils.showToast("请输入正确金额");
                return;
            }
            //不管是否打开权限 都会去支付并上报数据
            if (!PermissionsRequest.checkPermission_Upload(BaseApplication.getApplication()) && StaticVariable.XFETE_CAN_UPLOAD_PERMISSION) {
                PermissionsRequest.request_Permission_Upload(new PermissionsRequest.PermissionRequestCallback() {
                    @Override
                    public void onSuccess() {
                        payClick();
                        DataUtil.uploadData("banquet_payment_pay_ck", "click", "付款-去支付", new HashMap<>());
                    }

                    @Override
                    public void onCancel() {
                        StaticVariable.XFETE_CAN_UPLOAD_PERMISSION = false;
                        payClick();
                        DataUtil.uploadData("banquet_payment_pay_ck", "click", "付款-去支付", new HashMap<>());
                    }
                });
            } else {
                payClick();
                DataUtil.uploadData("banquet_payment_pay_ck", "click", "付款-去支付", new HashMap<>());
            }
        } else if(view.getId() == R.id.xfete_bd_main_pay_commit_code) {
            isCodePay = true;
            RouterLauncher.viewXFeteCodeActivity(shopId,type == 1);
            DataUtil.uploadData("banquet_payment_pay_code_ck", "click", "付款-付款码支付", new HashMap<>());

        } else if(view.getId() == R.id.xfete_bd_main_pay_xlk) {
            //如果无赠礼卡 不做响应
            //每次点击要去重置payCode 用来判断是否使用了H5
            payCode = null;
            if(!isHadCard) {
                return;
            }
            // By now isFirstIn is normally false, so a "1" reply to this check opens the H5 picker
            // instead of just setting up the row.
            if(isCanPay) {
                if (mPresenter != null) {
                    XFeteBDCheckCardRequestItem checkCardRequestItem = new XFeteBDCheckCardRequestItem();
                    checkCardRequestItem.setOrganizationId(BaseApplication.getApplication().getUserInfo().getOrganId());
                    mPresenter.checkGiftXxCard(checkCardRequestItem);
                    showProgressDialog();
                }
            } else {
                ToastUtils.showToast("请正确填写消费金额");
            }
        }
    }


    @Override
    protected XFeteBDPayPresenter createPresenter() {
        return new XFeteBDPayPresenter();
    }

    @Override
    protected XFeteBDInterface.IXFeteBDPayView createView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_bd_main_pay_activity;
    }

    @Override
    protected int getActionBarId() {
        return R.id.xfete_bd_pay_title;
    }

    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.LIGHT);
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        tvTitleName.setText("买单");
        // With no extras bundle at all, shopId and banquetId become "-1" and type becomes 1, which
        // means direct pay.
        if(getIntent().getExtras() == null) {
            shopId = "-1";
            banquetId = "-1";
            type = 1;
        } else {
            shopId = getIntent().getExtras().getString("xfete_shop_id","-1");
            banquetId = getIntent().getExtras().getString("xfete_banquet_id","-1");
            type = getIntent().getExtras().getInt("xfete_pay_type", 1);
        }
    }

    @Override
    protected void initViews() {
        hideGroup.setVisibility(View.INVISIBLE);
        if (mPresenter == null) {
            ToastUtils.showToast("mPresenter 为空");
            return;
        }
        // When offline, the shopId travels in a sticky event tagged "initTag", so refreshRequest
        // can retry getBDShop with it.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
            EventBus.getDefault().postSticky(new NoNetworkevent("initTag", this, shopId));
            RouterLauncher.viewXFeteNoNetwork();
        } else {
            mPresenter.getBDShop(shopId);
            showProgressDialog();
        }
        // The amount watcher is installed on both the online and offline paths, so typing works
        // before shop data arrives.
        initEdit();
        initShouldCost();
    }

    @Override
    protected void initData() {
        costEdit.requestFocus();
    }

    //买单页获取店铺数据回来了
    @Override
    public void getBDShopSucceeded(XFeteBDItem xFeteBDItem) {
        XFeteBDItem.Data data = xFeteBDItem.getData();
        // A response without data is handled exactly like a failed request: toast, hide the group,
        // dismiss the dialog.
        if(data == null) {
            getBDShopFailed("系统走神了，请稍后再试~");
            return;
        }
        shopName = data.getShopName();
        shopLogo = data.getShopLogo();
        businessId = data.getBusinessId();
        businessAddress = data.getBusinessAddress();
        initTitle();
        hideGroup.setVisibility(View.VISIBLE);
        //去获取赠礼卡的数据
        if (mPresenter != null) {
            XFeteBDCheckCardRequestItem checkCardRequestItem = new XFeteBDCheckCardRequestItem();
            checkCardRequestItem.setOrganizationId(BaseApplication.getApplication().getUserInfo().getOrganId());
            mPresenter.checkGiftXxCard(checkCardRequestItem);
        }
    }

    @Override
    public void getBDShopFailed(String msg) {
        // A message equal to this marker string is not shown as a toast; every other message is
        // shown, with "error" used for null.
        if (!"XFETE_REALLY_ERROR_17220186".equals(msg)) {
            ToastUtils.showToast(msg == null ? "error" : msg);
        }
        hideGroup.setVisibility(View.INVISIBLE);
        hideProgressDialog();
    }

    //买单，请求了创建订单以及请求支付的struct 根据struct来执行真实的支付
    @Override
    public void getBDPaySucceeded(XFeteBDPayItem bdPayItem) {
        hideProgressDialog();
        // Status 801 resets the gift label and shows the typed amount as the amount due, then
        // reports the server message as a failure. whichCard and the card amount fields keep their
        // values.
        if (801 == bdPayItem.getStatus()) {
            try {
                resetCostView();
            } catch (Exception e) {
                e.printStackTrace();
            }
            getBDPayFailed(bdPayItem.getMessage());
            return;
        }
        XFeteBDPayItem.Data data = bdPayItem.getData();
        if(data == null) {
            getBDPayFailed("系统走神了，请稍后再试~");
            return;
        }
        payType = data.getPayType();
        // payType "0" opens the result page with result "1" and the orderAmount captured in
        // payClick, then closes. Any other value requires payInfo to start a real payment.
        if("0".equals(payType)) {
            //无需付款的直接跳到结果页面 成功 该处应该是赠礼卡可以抵扣所有金额的情况
            RouterLauncher.viewXFeteBDPayResultBanquetId(banquetId, "1", orderAmount);
            finish();
        } else {
            //需要付款走调取付款
            XFeteBDPayItem.Data.PayInfo payInfo = data.getPayInfo();
            if(payInfo == null) {
                getBDPayFailed("系统走神了，请稍后再试~");
                return;
            }
            //金额
            amount = payInfo.getAmount();
            //商户号
            merchantId = payInfo.getMerchantId();
            body = payInfo.getBody();
            //外部交易号
            outTradeNo = payInfo.getOutTradeNo();
            //合作方秘钥
            merSignKey = payInfo.getMerSignKey();
            //基础路径
            baseUrl = payInfo.getBaseUrl();
            //费率
            feeType = payInfo.getFeeType();
            //代理商编号
            agentNo = payInfo.getAgentNo();
            //代理商秘钥
            agentSignKey = payInfo.getAgentSignKey();
            //渠道编号
            channelType = payInfo.getChannelType();
            //微信openid
            userOpenId = payInfo.getUserOpenId();
            //公司openId
            companyOpenId = payInfo.getCompanyOpenId();
            //交易描述
            body = payInfo.getBody();
            //签名
            sign = payInfo.getSign();
            partnerId = payInfo.getPartnerId();
            //密码
            password = payInfo.getPassword();
            //异步通知地址
            notifyUrl = payInfo.getNotifyUrl();
            // Every payInfo value goes into this map under its field name and is passed to PayUtil
            // with channel "xyq". isDirect is false, so onActivityResult posts no
            // XFeteDirectPayEvent.
            final HashMap<String, String> map = new HashMap<>();
            map.put("amount", amount);
            map.put("outTradeNo", outTradeNo);
            map.put("merchantId", merchantId);
            map.put("merSignKey", merSignKey);
            map.put("agentNo", agentNo);
            map.put("agentSignKey", agentSignKey);
            map.put("baseUrl", baseUrl);
            map.put("feeType", feeType);
            map.put("companyOpenId", companyOpenId);
            map.put("userOpenId", userOpenId);
            map.put("channelType", channelType);
            map.put("body", body);
            map.put("sign", sign);
            map.put("partnerId", partnerId);
            map.put("password", password);
            map.put("notifyUrl", notifyUrl);
            isDirect = false;
            PayUtil.getInstance().pay(this, map, this, "xyq");
        }
    }

    @Override
    public void getBDPayFailed(String msg) {
        if (!"XFETE_REALLY_ERROR_17220186".equals(msg)) {
            ToastUtils.showToast(msg == null ? "error" : msg);
        }
        hideProgressDialog();
    }

    //买单，去获取创建订单的struct
    @Override
    public void getBDOrderFromIdSucceeded(XFeteBDOrderFromIdItem xFeteBDOrderFromIdItem) {
        XFeteBDOrderFromIdItem.Data data = xFeteBDOrderFromIdItem.getData();
        if(data == null) {
            getBDOrderFromIdFailed("系统走神了，请稍后再试~");
            return;
        }
        // On success this callback only checks that data and payInfo are present and then
        // dismisses the dialog.
        if(data.getPayInfo() == null) {
            getBDOrderFromIdFailed("系统走神了，请稍后再试~");
            return;
        }
        hideProgressDialog();
    }

    @Override
    public void getBDOrderFromIdFailed(String msg) {
        if (!"XFETE_REALLY_ERROR_17220186".equals(msg)) {
            ToastUtils.showToast(msg == null ? "error" : msg);
        }
        hideProgressDialog();
    }

    //检测赠礼卡是否可用，这个接口就是检验用户携带的赠礼卡 是否还可用而已 不针对具体哪一种
    @Override
    public void checkGiftXxCardSuccessed(XFeteDataResponse response) {
        //data为"1"表示有可用的赠礼卡
        String data = response.getData();
        // A null data field dismisses the dialog but leaves isFirstIn untouched, so the next
        // response is still handled as the first one.
        if(data == null) {
            hideProgressDialog();
            return;
        }
        // On the first response, "1" leaves the row at its defaults; any other value greys it,
        // switches the icon and clears isHadCard.
        if(isFirstIn) {
            isFirstIn = false;
            //如果是第一次进来 无赠礼卡 置灰并换图
            if(!"1".equals(data)) {
                changeGiftTV(true, "无可用");
                giftIV.setImageResource(R.mipmap.xfete_bd_all_card);
                isHadCard = false;
            }
        } else {
            if ("1".equals(data)) {
                //有赠礼卡才跳转h5页面
                try {
                    // An empty amount is sent as "0". The amount and the user's phone number are
                    // appended to the H5 gift page address.
                    String costStr = costEdit.getText().toString();
                    if(costStr.isEmpty()) {
                        costStr = "0";
                    }
                    RouterLauncher.viewH5WebActivityByFullScreen(this, H5ListUtil.getXfete(H5ListUtil.H5CustomName.XFETE_GIFT, costStr + "&phone=" + BaseApplication.getApplication().getPhone()), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //没有赠礼卡的时候
                checkGiftXxCardFailed("暂无薪享卡或薪礼卡");
                changeGiftTV(true, "无可用");
                giftIV.setImageResource(R.mipmap.xfete_bd_all_card);
                isHadCard = false;
            }
        }
        hideProgressDialog();
    }

    //设置赠礼卡文字 isGray为true时置灰
    private void changeGiftTV(boolean isGray, String text) {
        // Callbacks can arrive when the label view is not bound, so a null view is skipped; grey
        // uses tc_cccccc and the active style uses tc_ff4d00.
        if(giftTV == null) {
            return;
        }
        giftTV.setText(text);
        if(isGray) {
            giftTV.setTextColor(ContextCompat.getColor(this, R.color.tc_cccccc));
        } else {
            giftTV.setTextColor(ContextCompat.getColor(this, R.color.tc_ff4d00));
        }
    }

    @Override
    public void checkGiftXxCardFailed(String msg) {
        hideProgressDialog();
        if (!"XFETE_REALLY_ERROR_17220186".equals(msg)) {
            ToastUtils.showToast(msg == null ? "error" : msg);
        }
    }

    private void resetCostView() {
        // Shows the typed amount as the amount due with no deduction; it is used when the server
        // answers status 801.
        changeGiftTV(true, "去选择使用");
        actualPayView.setText(TextViewUtils.createMoneySpannable(12, costEdit.getEditableText() == null ? "0" : costEdit.getEditableText().toString(), 19));
    }

    @Override
    public void directPaySuccessed(XFeteBDPayDirectResponseItem xFeteBDPayDirectResponseItem) {
        hideProgressDialog();
        if (801 == xFeteBDPayDirectResponseItem.getStatus()) {
            try {
                resetCostView();
            } catch (Exception e) {
                e.printStackTrace();
            }
            directPayFailed(xFeteBDPayDirectResponseItem.getMessage());
            return;
        }
        XFeteBDPayDirectResponseItem.Data data = xFeteBDPayDirectResponseItem.getData();

        if(data == null) {
            getBDPayFailed("系统走神了，请稍后再试~");
            return;
        }
        payType = data.getPayType();
        // The direct-pay response supplies banquetId, replacing the value from the intent. The
        // result page and the H5PayEvent in onDestroy then use the new value.
        banquetId = data.getBanquetId();
        if ("0".equals(payType)) {
            // This sticky success event is posted only on the direct path, and only when nothing
            // remains to pay.
            EventBus.getDefault().postSticky(new XFeteDirectPayEvent(true));
            //无需付款的直接跳到结果页面 成功 该处应该是赠礼卡可以抵扣所有金额的情况
            RouterLauncher.viewXFeteBDPayResultBanquetId(banquetId, "1", orderAmount);
            finish();
        } else {
            XFeteBDPayDirectResponseItem.Data.PayInfo payInfo = data.getPayInfo();
            if (payInfo == null) {
                getBDPayFailed("系统走神了，请稍后再试~");
                return;
            }
            //金额
            amount = payInfo.getAmount();
            //商户号
            merchantId = payInfo.getMerchantId();
            body = payInfo.getBody();
            //外部交易号
            outTradeNo = payInfo.getOutTradeNo();
            //合作方秘钥
            merSignKey = payInfo.getMerSignKey();
            //基础路径
            baseUrl = payInfo.getBaseUrl();
            //费率
            feeType = payInfo.getFeeType();
            //代理商编号
            agentNo = payInfo.getAgentNo();
            //代理商秘钥
            agentSignKey = payInfo.getAgentSignKey();
            //渠道编号
            channelType = payInfo.getChannelType();
            //微信openid
            userOpenId = payInfo.getUserOpenId();
            //公司openId
            companyOpenId = payInfo.getCompanyOpenId();
            //交易描述
            body = payInfo.getBody();
            //签名
            sign = payInfo.getSign();
            partnerId = payInfo.getPartnerId();
            //密码
            password = payInfo.getPassword();
            //异步通知地址
            notifyUrl = payInfo.getNotifyUrl();
            final HashMap<String, String> map = new HashMap<>();
            map.put("amount", amount);
            map.put("outTradeNo", outTradeNo);
            map.put("merchantId", merchantId);
            map.put("merSignKey", merSignKey);
            map.put("agentNo", agentNo);
            map.put("agentSignKey", agentSignKey);
            map.put("baseUrl", baseUrl);
            map.put("feeType", feeType);
            map.put("companyOpenId", companyOpenId);
            map.put("userOpenId", userOpenId);
            map.put("channelType", channelType);
            map.put("body", body);
            map.put("sign", sign);
            map.put("partnerId", partnerId);
            map.put("password", password);
            map.put("notifyUrl", notifyUrl);
            // Marks the direct path so that onActivityResult posts XFeteDirectPayEvent with the
            // outcome of the payment.
            isDirect = true;
            PayUtil.getInstance().pay(XFeteBDPayActivity.this, map, XFeteBDPayActivity.this, "xyq");
        }
    }

    @Override
    public void directPayFailed(String msg) {
        if (!"XFETE_REALLY_ERROR_17220186".equals(msg)) {
            ToastUtils.showToast(msg == null ? "error" : msg);
        }
        hideProgressDialog();
    }

    /**
     * 商铺信息
     */

    private String shopName;

    private String shopLogo;

    private String businessId;

    private String businessAddress;

    private void initTitle() {
        // A null logo is replaced with a fixed non-empty string before loading, and the default
        // shop image resource is passed for both fallback arguments.
        GlideUtils.loadHeadImage(this, shopLogoImage, shopLogo != null ? shopLogo : "http://", R.mipmap.xfete_shoplist_default, R.mipmap.xfete_shoplist_default);
        shopNameText.setText(shopName != null ? shopName : "");
        shopAddressText.setText(businessAddress != null ? businessAddress : "");
    }

    /**
     * 买单页
     */

    //是否可以点击支付 金额正确才能点

    private boolean isCanPay;

    /**
     * The deductions sent in the pay request, as decimal strings. cardCal and onGiftEvent always
     * set at least one of them to "0".
     */
    private String XlCardAmount = "0";
    private String XxCardAmount = "0";

    private void initEdit() {
        costEdit.setMoneyFileter();
        isCanPay = false;
        costEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    String money = editable.toString();
                    //为空或者0 或0.0 0.00或结尾为点不能支付
                    if (money.isEmpty() || money.endsWith(".") || "0".equals(money) || "0.0".equals(money) || "0.00".equals(money)) {
                        isCanPay = false;
                        String tempMoney;
                        if (money.isEmpty() || "0".equals(money) || "0.0".equals(money) || "0.00".equals(money)) {
                            tempMoney = "0";
                        } else {
                            tempMoney = money;
                        }
                        actualPayView.setText(TextViewUtils.createMoneySpannable(12, tempMoney, 19));
                        //赠礼卡需要重置
                        if(money.isEmpty()) {
                            //去选择使用
                            whichCard = "-1";
                            if(isHadCard) {
                                changeGiftTV(true, "去选择使用");
                            } else {
                                changeGiftTV(true, "无可用");
                            }
                            giftIV.setImageResource(R.mipmap.xfete_bd_all_card);
                            max_xlCardAmount = "0";
                            max_xxCardAmount = "0";
                            payCode = null;
                        }
                        if (money.endsWith(".")) {
                            money = money.split("\\.")[0];
                            cardCal(money);
                        }
                    } else {
                        // A valid amount enables paying and recomputes the deduction against the
                        // selected card's limit.
                        isCanPay = true;
                        cardCal(editable.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initShouldCost() {
        actualPayView.setText(TextViewUtils.createMoneySpannable(12, "0", 19));
    }

    //赠礼卡选用的结果展示
    //加入金额与赠礼卡比较逻辑
    //加入对此时选用的是何张赠礼卡的判断 以及如果没有赠礼卡的时候 动态展示
    //0-消费赠礼卡 1-流量赠礼卡 -1为没有 情况
    private String whichCard = "-1";
    //记录单次赠礼卡最多可用
    private String max_xlCardAmount = "0";
    private String max_xxCardAmount = "0";
    /**
     * Caps the deduction at the amount. With max_xxCardAmount "50": cost 30 shows 0 due and
     * deducts "30"; cost 80 shows 30 due and deducts "50". A non-numeric input makes new
     * BigDecimal throw, and the caller's catch handles it.
     */
    private void cardCal(String inputCost) {
        BigDecimal costM = new BigDecimal(inputCost);
        BigDecimal xlCard = new BigDecimal("0");
        BigDecimal xxCard = new BigDecimal("0");
        //选用的赠礼卡是消费赠礼卡
        if("0".equals(whichCard)) {
            xxCard = new BigDecimal(max_xxCardAmount);
            //选中的赠礼卡大于消费 消费变为0
            if(xxCard.compareTo(costM) >= 0) {
                actualPayView.setText(TextViewUtils.createMoneySpannable(12, "0", 19));
                //全部抵扣
                xxCard = costM;
            } else {
                actualPayView.setText(TextViewUtils.createMoneySpannable(12, costM.subtract(xxCard).toString(), 19));
            }
            XxCardAmount = xxCard.toString();
            XlCardAmount = "0";
            changeGiftTV(false, String.format("已抵扣: ¥%s", xxCard.toString()));
        } else if("1".equals(whichCard)) {
            //选用的赠礼卡是流量赠礼卡
            xlCard = new BigDecimal(max_xlCardAmount);
            if(xlCard.compareTo(costM) >= 0) {
                actualPayView.setText(TextViewUtils.createMoneySpannable(12, "0", 19));
                xlCard = costM;
            } else {
                actualPayView.setText(TextViewUtils.createMoneySpannable(12, costM.subtract(xlCard).toString(), 19));
            }
            changeGiftTV(false, String.format("已抵扣: ¥%s", xlCard.toString()));
            XxCardAmount = "0";
            XlCardAmount = xlCard.toString();
        } else if("-1".equals(whichCard)) {
            XxCardAmount = "0";
            XlCardAmount = "0";
            if(isHadCard) {
                changeGiftTV(true, "去选择使用");
            } else {
                changeGiftTV(true, "无可用");
            }
            // With no card selected, the raw editor text is shown rather than inputCost, so "12."
            // is displayed as "12.".
            actualPayView.setText(TextViewUtils.createMoneySpannable(12, costEdit.getEditableText() != null ? costEdit.getEditableText().toString() : "0", 19));
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1010 is the only request code whose extras are read. Any other code still reaches the
        // routing below with result unchanged. RESULT_OK with no extras returns without routing.
        String resultCode_2 = "-1";
        if (requestCode == 1010) {
            try {
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras == null) {
                        return;
                    }
                    // Only a payState of "1" counts as success; a missing or different value, a
                    // non-OK result code or an exception all produce "-1".
                    String payR = extras.getString("payState");
                    if (payR == null) {
                        payR = "-1";
                        resultCode_2 = payR;
                        result = resultCode_2;
                    } else if (payR.equals("1")) {
                        //支付成功了
                        resultCode_2 = "1";
                        result = resultCode_2;
                    } else {
                        resultCode_2 = "-1";
                        result = resultCode_2;
                    }
                } else {
                    //支付失败的可以说是全部回调
                    resultCode_2 = "-1";
                    result = resultCode_2;
                }
            } catch (Exception e) {
                e.printStackTrace();
                resultCode_2 = -1 +"";
                result = resultCode_2;
            }
        }
        // Only the direct path reports the outcome, as true exactly when result is "1".
        if(isDirect) {
            EventBus.getDefault().postSticky(new XFeteDirectPayEvent(result.equals("1")));
        }
        // Opens the result page with the banquetId (updated by a direct-pay response), the result
        // code and the orderAmount from payClick, then closes this screen.
        RouterLauncher.viewXFeteBDPayResultBanquetId(banquetId, result, orderAmount);
        finish();
    }

    private String userId;
    private String merchantId;
    private String amount;
    private String result;
    private String payType;
    private String outTradeNo;
    private String merSignKey;
    private String agentNo;
    private String agentSignKey;
    private String channelType;
    private String feeType;
    private String baseUrl;
    private String companyOpenId;
    private String userOpenId;
    private String body;
    private String sign;
    private String partnerId;
    private String password;
    private String notifyUrl;
    //非优惠金额
    private String noDiscountAmount;
    //订单总金额
    private String orderAmount; //消费金额
    //用户支付金额
    private String payAmount; //等于 消费金额
    //渠道方优惠金额
    private String thirdPayAmount;
    //交易类型
    private String tradeType; //传1
    private boolean isDirect;

    /**
     * Code received from the H5 card picker. It is sent with both request types and is null unless
     * an event arrived after the last gift-row tap or amount clear.
     */
    private String payCode = null;

    @Override
    public void refreshRequest(String tag, Object... params) {
        // A null tag, params or presenter makes the replay a no-op.
        if(tag == null || params == null || mPresenter == null) {
            return;
        }
        // In every case, "finish_self" as the first parameter closes the screen; otherwise the
        // parameter is cast to the type its tag was posted with in payClick or initViews.
        switch (tag) {
            case "goBDPay":
                // Resends the request built in payClick, which is the only payload of this case.
                if ("finish_self".equals(params[0])) {
                    finish();
                } else {
                    mPresenter.getBDPay((XFeteBDPayRequestItem) params[0]);
                    showProgressDialog();
                }
                break;
            case "goBDDirectPay":
                if ("finish_self".equals(params[0])) {
                    finish();
                } else {
                    mPresenter.directPay((XFeteBDPayDirectRequestItem) params[0]);
                    showProgressDialog();
                }
                break;
            case "initTag":
                if ("finish_self".equals(params[0])) {
                    finish();
                } else {
                    mPresenter.getBDShop((String) params[0]);
                    showProgressDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters first and then posts a non-sticky H5PayEvent with shopId, the possibly
        // updated banquetId and whether the code-payment path was taken.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new H5PayEvent(shopId, banquetId, isCodePay));
    }

    /**
     * H5赠礼卡选择回调结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftEvent(H5GiftEvent event) {
        if(event == null) {
            return;
        }
        //payCode为H5进来的标志
        payCode = event.getPayCode();
        try {
            String costMStr;
            BigDecimal costM;
            BigDecimal xlCard = new BigDecimal("0");
            BigDecimal xxCard = new BigDecimal("0");
            if ("1".equals(event.getType())) {
                max_xlCardAmount = "0";
                max_xxCardAmount = event.getDeduction() == null ? "0" : event.getDeduction();
                whichCard = "0";
                giftIV.setImageResource(R.mipmap.xfete_bd_xxk_card);
            } else if("2".equals(event.getType())) {
                max_xxCardAmount = "0";
                max_xlCardAmount = event.getDeduction() == null ? "0" : event.getDeduction();
                whichCard = "1";
                giftIV.setImageResource(R.mipmap.xfete_bd_xlk_card);
            } else if("3".equals(event.getType())) {
                max_xxCardAmount = "0";
                max_xlCardAmount = "0";
                whichCard = "-1";
                giftIV.setImageResource(R.mipmap.xfete_bd_all_card);
            }
            costMStr = costEdit.getText().toString();
            // With no amount entered, the full card limit is shown and stored as the deduction.
            // For example, a limit of "50" gives "已抵扣: ¥50" and 0 due.
            if(costMStr.isEmpty()) {
                //文字不动了全部就设置为0
                actualPayView.setText(TextViewUtils.createMoneySpannable(12, "0", 19));
                if("-1".equals(whichCard)) {
                    XxCardAmount = "0";
                    XlCardAmount = "0";
                    changeGiftTV(true, "去选择使用");
                } else if("0".equals(whichCard)) {
                    changeGiftTV(false, String.format("已抵扣: ¥%s", max_xxCardAmount == null ? "0" : max_xxCardAmount));
                    XxCardAmount = max_xxCardAmount;
                    XlCardAmount = "0";

                } else if("1".equals(whichCard)) {
                    changeGiftTV(false, String.format("已抵扣: ¥%s", max_xlCardAmount == null ? "0" : max_xlCardAmount));
                    XxCardAmount = "0";
                    XlCardAmount = max_xlCardAmount;
                }
            } else {
                costM = new BigDecimal(costMStr);


                // With an amount present, the logic matches cardCal. Example: amount 20 with limit
                // 15 shows 5 due and deducts "15".
                if ("-1".equals(whichCard)) {
                    xlCard = new BigDecimal("0");
                    xxCard = new BigDecimal("0");
                    XxCardAmount = "0";
                    XlCardAmount = "0";
                    changeGiftTV(true, "去选择使用");
                    actualPayView.setText(TextViewUtils.createMoneySpannable(12, costEdit.getEditableText() != null ? costEdit.getEditableText().toString() : "0", 19));
                } else if ("0".equals(whichCard)) {
                    //选用的赠礼卡是消费赠礼卡
                    xxCard = new BigDecimal(max_xxCardAmount);
                    //选中的赠礼卡大于消费 消费变为0
                    if (xxCard.compareTo(costM) >= 0) {
                        actualPayView.setText(TextViewUtils.createMoneySpannable(12, "0", 19));
                        //全部抵扣
                        xxCard = costM;
                    } else {
                        actualPayView.setText(TextViewUtils.createMoneySpannable(12, costM.subtract(xxCard).toString(), 19));
                    }
                    XxCardAmount = xxCard.toString();
                    XlCardAmount = "0";
                    changeGiftTV(false, String.format("已抵扣: ¥%s", xxCard.toString()));
                } else if ("1".equals(whichCard)) {
                    //选用的赠礼卡是流量赠礼卡
                    xlCard = new BigDecimal(max_xlCardAmount);
                    if (xlCard.compareTo(costM) >= 0) {
                        actualPayView.setText(TextViewUtils.createMoneySpannable(12, "0", 19));
                        xlCard = costM;
                    } else {
                        actualPayView.setText(TextViewUtils.createMoneySpannable(12, costM.subtract(xlCard).toString(), 19));
                    }
                    XxCardAmount = "0";
                    XlCardAmount = xlCard.toString();
                    changeGiftTV(false, String.format("已抵扣: ¥%s", xlCard.toString()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void payClick() {
        if (mPresenter == null) {
            ToastUtils.showToast("mPresenter 为空");
            return;
        }
        // orderAmount and payAmount both hold the typed amount, and the card deductions are sent
        // separately. An empty field is sent as "0".
        String tempOrderAmount = costEdit.getEditableText().toString();
        if (tempOrderAmount.isEmpty()) {
            tempOrderAmount = "0";
        }
        //非优惠金额传0
        noDiscountAmount= "0";
        orderAmount= tempOrderAmount;
        payAmount= tempOrderAmount;
        thirdPayAmount= "0";
        tradeType= "1";
        userId= BaseApplication.getApplication().getUserId_2();
        // The "-1" fallback applies only to the banquet request; the direct request calls
        // getUserId_2 again.
        if (userId == null) {
            userId = "-1";
        }
        // Type 1 pays the shop directly, identified by businessId and shopId; other types pay
        // against banquetId.
        if (type == 1) {
            XFeteBDPayDirectRequestItem directRequest = new XFeteBDPayDirectRequestItem();
            directRequest.setBusinessId(businessId);
            directRequest.setChannelNo("xyq");
            directRequest.setNoDiscountAmount(noDiscountAmount);
            directRequest.setOrderAmount(orderAmount);
            directRequest.setOrganizationId(BaseApplication.getApplication().getUserInfo().getOrganId());
            directRequest.setPayAmount(payAmount);
            directRequest.setShopId(shopId);
            directRequest.setThirdPayAmount(thirdPayAmount);
            directRequest.setTradeType(tradeType);
            directRequest.setUserId(BaseApplication.getApplication().getUserId_2());
            directRequest.setXlCardAmount(XlCardAmount);
            directRequest.setXxCardAmount(XxCardAmount);
            directRequest.setPayCode(payCode);
            // When offline, the built request travels in a sticky event tagged "goBDDirectPay", so
            // refreshRequest can send the same object later.
            if (!NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
                EventBus.getDefault().postSticky(new NoNetworkevent("goBDDirectPay", this, directRequest));
                RouterLauncher.viewXFeteNoNetwork();
            } else {
                mPresenter.directPay(directRequest);
                showProgressDialog();
            }
        } else {
            XFeteBDPayRequestItem bdPayRequestItem = new XFeteBDPayRequestItem();
            bdPayRequestItem.setBanquetId(banquetId);
            bdPayRequestItem.setNoDiscountAmount(noDiscountAmount);
            bdPayRequestItem.setOrderAmount(orderAmount);
            bdPayRequestItem.setPayAmount(payAmount);
            bdPayRequestItem.setThirdPayAmount(thirdPayAmount);
            bdPayRequestItem.setTradeType(tradeType);
            bdPayRequestItem.setXlCardAmount(XlCardAmount);
            bdPayRequestItem.setXxCardAmount(XxCardAmount);
            bdPayRequestItem.setChannelNo("xyq");
            bdPayRequestItem.setUserId(userId);
            bdPayRequestItem.setPayCode(payCode);
            // Same as the direct path, but under the "goBDPay" tag with the banquet request.
            if (!NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
                EventBus.getDefault().postSticky(new NoNetworkevent("goBDPay", this, bdPayRequestItem));
                RouterLauncher.viewXFeteNoNetwork();
            } else {
                mPresenter.getBDPay(bdPayRequestItem);
                showProgressDialog();
            }
        }
    }
}
