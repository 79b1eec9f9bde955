/*
 * Builds and sends a money red packet to one person or a group, from amount entry through password
 * confirmation to the send request. initView reads a JSON map from the launch intent to fix the
 * business type, scene, target ID and an optional packet cap. Group scenes then fetch members
 * through RedSendViewModel, and every reply comes back to onTypeResponse, which branches on the
 * request-type constant it was sent with. Each edit of the amount or count runs updateRedPayView,
 * which normalizes the amount text, shows the total, sets the error tip and then enables the send
 * button from that tip's visibility. Sending is a chain: the button requests an electronic ticket,
 * its token opens password entry, onActivityResult receives the password bean, and sendRed posts
 * the order. The static mId links this instance to the shared view-model state so that only the
 * instance owning it releases it.
 */
package com.telneria.im.redpacket.redSend;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telneria.im.R;
import com.telneria.im.net.ApiException;
import com.telneria.im.redpacket.base.BaseActivity;
import com.telneria.im.redpacket.base.CommonResponse;
import com.telneria.im.redpacket.bean.GroupMemberItem;
import com.telneria.im.redpacket.bean.RedSendData;
import com.telneria.im.redpacket.bean.RedSendViewModel;
import com.telneria.im.redpacket.dialog.LoadingDialog;
import com.telneria.im.redpacket.dialog.RedSendRecordDialog;
import com.telneria.im.redpacket.dialog.ToastDialog;
import com.telneria.im.redpacket.dialog.commonBase.CommonBusinessDialog;
import com.telneria.im.redpacket.dialog.listener.OnBtnConfirmListener;
import com.telneria.im.redpacket.redReceive.RedEnvelopeRecordActivity;
import com.telneria.im.redpacket.route.RedH5Route;
import com.telneria.im.redpacket.rxbinding.RxViewUtils;
import com.telneria.im.redpacket.utils.ImageViewUtils;
import com.telneria.im.redpacket.utils.JsonUtils;
import com.telneria.im.redpacket.utils.KeyboardHelper;
import com.telneria.im.redpacket.utils.ToastUtils;
import com.telneria.im.redpacket.views.ClearableEditText;
import com.telneria.im.redpacket.views.DecimalEditText;
import com.telneria.im.redpacket.views.EasyButton;
import com.telneria.im.redpacket.views.EasyFrameLayout;
import com.telneria.im.redpacket.views.EasyRelativeLayout;
import com.telneria.im.redpacket.views.SingleLineFilter;
import com.telneria.im.sharedpreferences.Remember;
import com.telneria.im.utils.ResUtil;
import com.lansavio.library.FuliRedEnvelopeHelper;
import com.lansavio.library.ui.bean.FuliPwdBean;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Implements CommonResponse so that RedSendViewModel and RedH5Route can report results to
 * onTypeResponse and failures to onDataFailException.
 */
public class RedSendActivity extends BaseActivity implements CommonResponse {
    /**
     * Shown in the total label whenever the amount is empty or cannot be parsed.
     */
    public static String DefaulevealtMoney = "0.00";//显示的默认金额
    /**
     * The lowest total that still enables the send button; updateRedPayView also passes it as a
     * placeholder amount when the amount field is empty.
     */
    public static Double MinDefaulMoney = 0.01d;//默认最小金额

    /**
     * Limit on the total paid in one send, checked in checkIsShowErrorTip.
     */
    public static int MaxTotaleMoney = 20000;//支付 最大金额
    /**
     * Limit on any single packet; for personal packets it is applied to the whole amount.
     */
    public static int MaxSingleMoney = 200;//单个 最大金额
    public static double MinSingleMoney = 0.01d;    //单个 最小金额
    /**
     * Static and mutable: initView overwrites it from "repacketNum" when present, so a value set
     * by one launch stays in effect for later launches in the same process.
     */
    public static  int MaxRedNum = 300;
    /**
     * Number of avatar slots in the receiver container; onActivityResult reads this many children
     * from it.
     */
    public static int MaxShowRedSend = 3;             //选择领取人显示的最大个数
    /**
     * An amount made of 7 or more digits is cut to its first 6.
     */
    public static int MaxmumIntegerDigits=6;//整数最多显示的位数
    public static int MaximumFractionDigits=2;//最多显示的小数位数

    /**
     * The three request-type constants are passed with each request and come back in
     * onTypeResponse to choose the branch.
     */
    public static final int RedSendType = 1;                //点击发送 请求的接口type
    public static final int GetGroupMemberType = 2;      //获取群成员 请求的接口type
    public static final int ElectronicTicket = 0;        //获取 电子券 token
    public static final String RedSendH5Parameter = "RedSendH5Parameter";
    public static final int RedSelectReceiveRequestCode = 11001;
    public static final int RedSelectThemeRequestCode = 11011;

    /**
     * These values are also sent as the "type" parameter in sendRed.
     */
    public static final int PersonalRedType = 3;//个人红包
    public static final int NormalGroupRedType = 1;//普通 群红包
    public static final int ExclusiveGroupRedType = 2;//专属 群红包
    /**
     * Set from the scene in initView, then changed by the radio group for group scenes.
     */
    private int mRedType = NormalGroupRedType;

    private RadioGroup mRgpRedType;         //单选按钮组 变量
    private TextView mTvMoneyErrorTip;      //金额错误提示

    private DecimalEditText mEtMoney;                //增加小数点的EditText 变量
    /**
     * Set just before updateRedPayView rewrites the amount field, so the text-change event that
     * rewrite causes is skipped once instead of running the update again.
     */
    private boolean mIsUserText = false;

    private TextView mTvRedMoney;           //红包总金额 变量
    private LinearLayout mLlySpellContent;  //固定金额 隐藏右侧被遮挡的内容 变量
    private EasyButton mSpellTip;           //一直展示 小Tip
    private TextView mTvMoneyTytle;           //单个金额 标题文字

    private TextView mTvSwithTypeTip;       //切换 领取方式 提示 变量
    private TextView mTvSwithType;          //切换 领取方式 文字 变量

    private EasyRelativeLayout mRllyRedNumberContetn;  //群红包 红包个数容器 变量
    private EditText mEtRedNumber;          //群红包 红包个数输入框 变量
    private TextView mTvGroupNum;           //群红包 显示群成员人数 变量
    private int mGroupNum = MaxRedNum;

    private EasyButton mBtnSendRed;         //发送红包 按钮 变量
    private TextView mTvRedSendSelect;      //发送红包 选择 文字 变量
    private LinearLayout mLlySendSelectContainer;   //发送红包 选择 的 容器 变量
    private TextView mTvSelectPersonNum;     //发送红包 选择 多个候选人时 总人数显示 变量

    private ClearableEditText mEtMoneyDetail;//红包寄语 输入框 变量
    private RelativeLayout mRllyParent;         //跟布局 变量

    public LoadingDialog mLoadingDialog;           //加载Dialog 显示变量

    private EasyFrameLayout mRedThemeSelect;        //选择红包主题 变量
    private TextView mTvThemeHint;          //红包主题 显示 变量
    /**
     * Indexed by mSelectRedThemePosition; the same index is sent as redCoverTheme.
     */
    private String[] mSelectRedThemeHint = new String[]{"普通红包", "新春快乐", "鼠年大吉", "黄金万两", "五谷丰登", "鼠兆丰年"};
    private int mSelectRedThemePosition = 0;

    private TextView mTvUnreceivedHint;     //下面 退回的金额 未领取完毕 提示 变量
    private TextView mTvUnreceivedHint2;    //群红包 下面 退回的金额 未领取完毕 提示 变量

    private List<GroupMemberItem> mGroupContacts;    //群成员变量
    private List<GroupMemberItem> mRedSelectContacts;    //红包领取 选择器 选择的联系人
    private String mRedSendToID;                         //红包发送对象 群/个人 id

    private String mFid;//原H5传进来的  发红包人ID
    private int mBusType;
    private int mScene;   // 1: 单人  2：群
    /**
     * Static ID for this instance, stored in RedSendViewModel so onDestroy can tell whether the
     * shared state still belongs to this screen.
     */
    public static String mId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_activity_red_send;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Clears any group-member list left by an earlier screen before this instance claims the
        // shared state with a new ID.
        releaseRedSend();
        mId = UUID.randomUUID().toString();
        RedSendViewModel.setId(mId);
        mLoadingDialog = LoadingDialog.newInstance(this);
        mRgpRedType = (RadioGroup) findViewById(R.id.rgp_red_type);
        mTvMoneyErrorTip = (TextView) findViewById(R.id.tv_money_error_tip);

        mEtMoney = (DecimalEditText) findViewById(R.id.et_money);
        /*初始化先获取输入框焦点*/
        mEtMoney.requestFocus();

        mTvRedMoney = (TextView) findViewById(R.id.tv_red_money);

        mLlySpellContent = (LinearLayout) findViewById(R.id.lly_spell_content);
        mSpellTip = (EasyButton) findViewById(R.id.tv_spell_tip);
        mTvMoneyTytle = (TextView) findViewById(R.id.tv_money_tytle);


        mTvSwithTypeTip = (TextView) findViewById(R.id.tv_swith_type_tip);
        mTvSwithType = (TextView) findViewById(R.id.tv_swith_type);

        mRllyRedNumberContetn = (EasyRelativeLayout) findViewById(R.id.rlly_red_number_contetn);
        mEtRedNumber = (EditText) findViewById(R.id.et_red_number);
        mTvGroupNum = (TextView) findViewById(R.id.tv_group_num);
        mBtnSendRed = (EasyButton) findViewById(R.id.btn_send_red);

        mTvRedSendSelect = (TextView) findViewById(R.id.tv_red_send_select);
        mLlySendSelectContainer = (LinearLayout) findViewById(R.id.lly_send_select_container);
        mTvSelectPersonNum = (TextView) findViewById(R.id.tv_select_person_num);

        mEtMoneyDetail = (ClearableEditText) findViewById(R.id.et_money_detail);
        mEtMoneyDetail.setFilters(new InputFilter[]{SingleLineFilter.newlineCharFilter()});
        mRllyParent = (RelativeLayout) findViewById(R.id.rlly_parent);

        // The theme index saved by the last theme selection is used directly as an array index.
        mSelectRedThemePosition = Remember.getInt("SelectRedTheme", 0);
        mRedThemeSelect = (EasyFrameLayout) findViewById(R.id.redThemeSelect);
        mTvThemeHint = (TextView) findViewById(R.id.tv_theme_hint);
        mTvThemeHint.setText(mSelectRedThemeHint[mSelectRedThemePosition]);

        mTvUnreceivedHint = (TextView) findViewById(R.id.tv_unreceived_hint);
        mTvUnreceivedHint2 = (TextView) findViewById(R.id.tv_unreceived_hint2);
        // The values in the parsed map are read as Double, so each numeric field is cast and
        // truncated to int.
        Map map = JsonUtils.parseJson2Ob(getIntent().getStringExtra(RedSendH5Parameter), Map.class);
        mBusType = ((Double) map.get("busType")).intValue();
        mScene = ((Double) map.get("scene")).intValue();
        // Scene 1 starts as a personal packet; any other scene starts as a normal group packet.
        mRedType = mScene == 1 ? PersonalRedType : NormalGroupRedType;
        mFid =  map.get("fid").toString();
        mRedSendToID = map.get("toId").toString();

        // When "repacketNum" is missing, the null result makes intValue throw, and the catch keeps
        // the current static cap.
        try {
            MaxRedNum = ((Double) map.get("repacketNum")).intValue();
        } catch (Exception e) {
            //未传入个数上限时 保留当前值
        }
        updateRedTypeView();

    }

    /**
     * Shows and hides sections by type: the radio group only for groups, the receiver picker only
     * for exclusive packets, the count row and member count only for normal groups, and the theme
     * picker for normal and personal packets.
     */
    private void updateRedTypeView() {
        // A personal packet always uses the single-amount layout, because the radio group and the
        // mode switch are hidden for it.
        if (mRedType == PersonalRedType) {
            mLlySpellContent.setVisibility(View.GONE);
            mTvMoneyTytle.setVisibility(View.VISIBLE);
        }
        mRgpRedType.setVisibility(mRedType == PersonalRedType ? View.GONE : View.VISIBLE);
        findViewById(R.id.rlly_select_content).setVisibility(mRedType == PersonalRedType || mRedType == NormalGroupRedType ? View.GONE : View.VISIBLE);
        findViewById(R.id.lly_swith_type_contetn).setVisibility(mRedType == PersonalRedType ? View.GONE : View.VISIBLE);
        mRllyRedNumberContetn.setVisibility(mRedType == PersonalRedType ? View.GONE : mRedType == NormalGroupRedType ? View.VISIBLE : View.GONE);
        mTvGroupNum.setVisibility(mRllyRedNumberContetn.getVisibility());
        mRedThemeSelect.setVisibility(mRedType == NormalGroupRedType || mRedType == PersonalRedType ? View.VISIBLE : View.GONE);
        mTvUnreceivedHint.setVisibility(mRedType == NormalGroupRedType ? View.GONE : View.VISIBLE);
        mTvUnreceivedHint2.setVisibility(mRedType == NormalGroupRedType ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Personal packets fetch no members, so both contact lists stay null, which is why later
        // code checks mRedSelectContacts for null.
        if (mRedType != PersonalRedType) {
            mGroupContacts = new ArrayList<>();
            mRedSelectContacts = new ArrayList<>();
            RedSendViewModel.getGroupMember(GetGroupMemberType, mRedSendToID, this);
        }
    }

    /**
     * When true (lucky draw) the amount field holds the total; when false (fixed) it holds the
     * amount of one packet.
     */
    private boolean mIsLuckRed = true; //是否 拼手气

    @Override
    protected void initEventListener() {
        setClickListeners(new int[]{R.id.im_btn_back, R.id.tv_swith_type, R.id.iv_help, R.id.rlly_parent, R.id.redThemeSelect});
        //选择 红包类型
        mRgpRedType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked ID other than normal_red means an exclusive packet.
                mRedType = R.id.normal_red == checkedId ? NormalGroupRedType : ExclusiveGroupRedType;
                updateRedTypeView();
                updateRedPayView();
            }
        });

        //红包总金额 改变
        Observable
                .merge(
                        RxViewUtils.textChanges(mEtMoney),
                        RxViewUtils.textChanges(mEtRedNumber)
                )
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        // Both the amount and the count fields feed this one subscriber, so
                        // changing either one recomputes the total and the error tip.
                        if (mIsUserText) {
                            mIsUserText = false;
                            return;
                        } else {
                            updateRedPayView();
                        }
                    }
                });

        //发送 红包按钮
        RxViewUtils
                .clickWithCheck(this, mBtnSendRed)
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        // The loading dialog stays up until onTypeResponse or onDataFailException
                        // dismisses it.
                        wapShowDialog();
                        // The ticket token comes back in onTypeResponse under ElectronicTicket and
                        // starts password entry.
                        RedH5Route.getInstance().getElectronicTicket(ElectronicTicket, RedSendActivity.this);
                    }
                });

        //跳转到 选择 领取人页面
        Observable
                .merge(
                        RxViewUtils.clicksWithCustom(this, R.id.tv_red_send_select),
                        RxViewUtils.clicksWithCustom(this, R.id.lly_send_select_container)
                )
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<View>() {
                    // throttleFirst lets only one tap per second open the picker, even when both
                    // views are tapped.
                    @Override
                    public void accept(View view) throws Exception {
                        Intent redReceiveSelectIntent = new Intent(RedSendActivity.this, RedReceiveSelectActivity.class);
                        redReceiveSelectIntent.putExtra("mRedSendSelfID", mFid);
                        redReceiveSelectIntent.putExtra("mRedSendToID", mRedSendToID);
                        startActivityForResult(redReceiveSelectIntent, RedSelectReceiveRequestCode);
                    }
                });

        //设置 整个布局的 触摸事件
        findViewById(R.id.scroll_red_contetn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the scroll view still handles the touch after the keyboard
                // hides.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    hideKeyboard();
                }
                return false;
            }
        });
    }

    /**
     * Normalizes the typed amount, then computes the total, the error tip and the button state in
     * that order; the button check reads the tip, so the order matters.
     */
    private void updateRedPayView() {
        String stEditText = mEtMoney.getText().toString();
        // With no amount but a count typed, the edge-flag call can only show the count-over-cap
        // tip, for example 400 packets against a cap of 300.
        if (TextUtils.isEmpty(stEditText)) {
            //群红包发生的显示 默认的 边框异常以及显示0.00
            if (!TextUtils.isEmpty(mEtRedNumber.getText())) {
                checkIsShowErrorTip(true, MinDefaulMoney, MinDefaulMoney);
            }
            mTvRedMoney.setText(DefaulevealtMoney);
            mBtnSendRed.setEnabled(false);
            return;
        }
        String spellLengthDecimal = null;
        try {
            // More than two decimals: "12.345" is floored to "12.34".
            if (stEditText.matches("\\d*\\.\\d{3,}")) {//小数点位数超过指定位
                spellLengthDecimal = getFitDecimalMoney(Double.valueOf(stEditText));
            }
            // Seven or more digits with no dot: "1234567" becomes "123456".
            if(stEditText.matches("^\\d{7,}$")){//总长度超过指定位 数 设置
                spellLengthDecimal=stEditText.substring(0, MaxmumIntegerDigits);
            }
            if (!TextUtils.isEmpty(spellLengthDecimal)) {
                mIsUserText = true;
                // The cursor is saved before setText and then clamped to the shorter text, so it
                // doesn't jump to the start or go past the end.
                int selectionEnd = mEtMoney.getSelectionStart();
                mEtMoney.setText(spellLengthDecimal);
                mEtMoney.setSelection(Math.min(selectionEnd, mEtMoney.getText().length()));
            }
            // Read again because the field may have just been rewritten.
            Double enteredMoney = Double.valueOf(mEtMoney.getText().toString());
            //校验金额 是否 正确
            Double totalMoney = showFitTypeMoney(enteredMoney);
            checkIsShowErrorTip(false, totalMoney, enteredMoney);
            checkBtnSendRedEnable(totalMoney);
        } catch (Exception e) {
            mTvRedMoney.setText(DefaulevealtMoney);
            mBtnSendRed.setEnabled(false);
        }
    }

    /**
     * 根据 领取类型 做对应的显示
     */
    private Double showFitTypeMoney(Double money) {
        switch (mRedType) {
            case PersonalRedType:
                break;
            case NormalGroupRedType: {
                //普通 群红包 固定金额时 总额 = 单个金额 * 个数
                String stRedNumber = mEtRedNumber.getText().toString();
                if (!TextUtils.isEmpty(stRedNumber)) {
                    // In lucky mode the typed amount is already the total; without a count it is
                    // returned unchanged.
                    money = mIsLuckRed ? money : money * Integer.parseInt(stRedNumber);
                }
            }
            break;
            case ExclusiveGroupRedType: {
                //专属群红包 固定金额时 总额 = 单个金额 * 人数
                boolean visibleSelect = mLlySendSelectContainer.getVisibility() == View.VISIBLE;
                boolean isNullSelection = mRedSelectContacts == null || mRedSelectContacts.isEmpty();
                // With no receivers shown, the typed amount is returned as the total.
                if (!visibleSelect || isNullSelection) break;
                money = mIsLuckRed ? money : money * mRedSelectContacts.size();
            }
            break;
        }
        // "#.00" needs no integer digit, so 0.5 formats as ".50"; the next steps strip leading
        // zeros and add one "0" below 1, giving "0.50". Locale.US keeps the dot as separator,
        // since sendRed parses this text back as a number.
        String stMoney = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(money);
        /*因为要求最多显示到.00  所以会出现 00.00的情况，所以处理下*/
        stMoney = stMoney.replaceAll("^(0+)","");
        if (stMoney.contains(".")) {//包含小数点
            if (money < 1) {//小于1元
                stMoney = "0" + stMoney;
            }
        }
        mTvRedMoney.setText(stMoney);
        return money;
    }

    /**
     * 检查金额及红包个数 是否需要显示错误提示
     */
    private void checkIsShowErrorTip(boolean isEdgeFlag, Double totalMoney, Double singleMoneyTemp) {
        // To start, lucky mode checks the total against MaxTotaleMoney and fixed mode checks the
        // single amount against MaxSingleMoney; the edge flag turns off both so that only the
        // count check can apply.
        boolean  isGtTotaleMoney = !isEdgeFlag && mIsLuckRed ? !(totalMoney <= MaxTotaleMoney) : false;
        boolean  isGtSingleMoney = !isEdgeFlag && !mIsLuckRed ? !(singleMoneyTemp <= MaxSingleMoney) : false;

        boolean isLtMinSingleMoney = false;

        boolean isOverRedSendFlag = false;
        switch (mRedType) {
            case PersonalRedType:
                // A personal packet checks its whole amount against the single-packet cap, for
                // example 250 fails against 200.
                isGtSingleMoney = !(totalMoney <= MaxSingleMoney);
                isGtTotaleMoney=false;
                isLtMinSingleMoney=false;
                break;
            case NormalGroupRedType: {
                //普通 群红包
                String stRedNumber = mEtRedNumber.getText().toString();
                if (!TextUtils.isEmpty(stRedNumber)) {
                    isOverRedSendFlag = Integer.parseInt(stRedNumber) > MaxRedNum;
                    if (!isEdgeFlag) {
                        if (!mIsLuckRed) {//不是拼手气
                            // Fixed mode: 150 packets of 150 make 22500, over 20000, so the total
                            // tip shows.
                            isGtTotaleMoney = !(Integer.parseInt(stRedNumber) * singleMoneyTemp <= MaxTotaleMoney);//单次支付总额不可超过最大金额
                            isLtMinSingleMoney = !(singleMoneyTemp >= MinSingleMoney);//单个红包金额不可低于最小金额
                        }
                        if (mIsLuckRed) {//拼手气
                            // Lucky mode checks the average packet: 1000 over 4 gives 250, over
                            // the single cap; 0.05 over 10 gives 0.005, under the 0.01 minimum. A
                            // count of "0" makes wapDivide throw, and updateRedPayView's catch
                            // then shows 0.00 and disables sending.
                            Double singleLuckMoney = wapDivide(totalMoney, Integer.parseInt(stRedNumber));
                            isGtSingleMoney = !(singleLuckMoney <= MaxSingleMoney);//单个红包金额不可超过最大金额
                            isLtMinSingleMoney = !(singleLuckMoney >= MinSingleMoney);//单个红包金额不可低于最小金额
                        }
                    }
                }
            }
            break;
            case ExclusiveGroupRedType: {
                //专属群红包
                if (mRedSelectContacts == null || mRedSelectContacts.isEmpty()) break;
                isOverRedSendFlag = mRedSelectContacts.size() > MaxRedNum;
                if (isEdgeFlag) break;
                if (!mIsLuckRed) {//不是拼手气
                    isGtTotaleMoney = !(mRedSelectContacts.size() * singleMoneyTemp <= MaxTotaleMoney);//单次支付总额不可超过最大金额
                    isLtMinSingleMoney = !(singleMoneyTemp >= MinSingleMoney);//单个红包金额不可低于最小金额
                }
                if (mIsLuckRed) {//拼手气
                    Double singleLuckMoney = wapDivide(totalMoney, mRedSelectContacts.size());
                    isGtSingleMoney = !(singleLuckMoney <= MaxSingleMoney);//单个红包金额不可超过最大金额
                    isLtMinSingleMoney = !(singleLuckMoney >= MinSingleMoney);//单个红包金额不可低于最小金额
                }
            }
            break;
        }
        // Priority is total over the limit, then single over the limit, then single under the
        // minimum; a count over the cap replaces any of these.
        String showErrorTip = isGtTotaleMoney ? "单次支付总额不可超过" + MaxTotaleMoney + "元" :
                isGtSingleMoney ? "单个红包金额不可超过" + MaxSingleMoney + "元" :
                        isLtMinSingleMoney ? "单个红包金额不可低于" + MinSingleMoney + "元" : "";
        showErrorTip = isOverRedSendFlag ? "一次最多可发" + MaxRedNum + "个红包" : showErrorTip;

        if (!TextUtils.isEmpty(showErrorTip)) {
            mTvMoneyErrorTip.setText(showErrorTip);
            mTvMoneyErrorTip.setVisibility(View.VISIBLE);
        } else {
            // Hidden with INVISIBLE, not GONE, because checkBtnSendRedEnable treats only INVISIBLE
            // as "no error".
            mTvMoneyErrorTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 检查发送按钮 是否可用
     */
    private void checkBtnSendRedEnable(Double totalMoney) {
        // Relies on the tip visibility that checkIsShowErrorTip has just set.
        boolean isBtnEnableMoney = totalMoney >= MinDefaulMoney;
        boolean isBtnReminderVisible = mTvMoneyErrorTip.getVisibility() == View.INVISIBLE;
        boolean isEnableBtn = false;
        switch (mRedType) {
            case PersonalRedType:
                isEnableBtn = isBtnEnableMoney && isBtnReminderVisible;
                break;
            case NormalGroupRedType: {
                String stRedNumber = mEtRedNumber.getText().toString();
                boolean isBtnEnableGroup = !TextUtils.isEmpty(stRedNumber);
                isEnableBtn = isBtnEnableMoney && isBtnReminderVisible && isBtnEnableGroup;
            }
            break;
            case ExclusiveGroupRedType: {
                boolean isBtnEnableGroupVisibility = mLlySendSelectContainer.getVisibility() == View.VISIBLE;
                boolean isBtnEnableSelection = mRedSelectContacts != null && !mRedSelectContacts.isEmpty();
                isEnableBtn = isBtnEnableMoney && isBtnReminderVisible && isBtnEnableGroupVisibility && isBtnEnableSelection;
            }
            break;
        }
        mBtnSendRed.setEnabled(isEnableBtn);
    }

    /**
     * Converts the amount field when the mode switches so that it keeps the same meaning.
     * mIsLuckRed has already been flipped: to lucky, a single 2.5 over 4 packets becomes a total
     * of "10.00"; to fixed, a total of 10 over 3 becomes a single "3.33" (floored). setText then
     * fires the text watcher, which recomputes the display.
     */
    private void redMoneyFitSwithType() {
        String stRedMoney = mEtMoney.getText().toString();
        if (TextUtils.isEmpty(stRedMoney)) {
            return;
        }
        Double redMoneyTemp = Double.parseDouble(stRedMoney);
        switch (mRedType) {
            case PersonalRedType:
                break;
            case NormalGroupRedType: {
                //普通 群红包
                String stRedNumber = mEtRedNumber.getText().toString();
                if (TextUtils.isEmpty(stRedNumber)) {
                    // With no count there is nothing to convert; the text is written back only to
                    // trigger the recompute.
                    mEtMoney.setText(stRedMoney);
                } else {
                    redMoneyTemp = mIsLuckRed ? redMoneyTemp * Integer.parseInt(stRedNumber) : redMoneyTemp / Integer.parseInt(stRedNumber);
                    mEtMoney.setText(getFitDecimalMoney(redMoneyTemp));
                }
            }
            break;
            case ExclusiveGroupRedType: {
                //专属群红包
                boolean visibleSelect = mLlySendSelectContainer.getVisibility() == View.VISIBLE;
                boolean isNullSelection = mRedSelectContacts == null || mRedSelectContacts.isEmpty();
                if (!visibleSelect || isNullSelection) {
                    mEtMoney.setText(stRedMoney);
                    break;
                }
                redMoneyTemp = mIsLuckRed ? redMoneyTemp * mRedSelectContacts.size() : redMoneyTemp / mRedSelectContacts.size();
                mEtMoney.setText(getFitDecimalMoney(redMoneyTemp));
            }
            break;
        }
    }

    @Override
    protected void onClick(View view, final int id) {
        if (id == R.id.tv_swith_type) {
            hideKeyboard();
            //切换 红包领取类型
            mIsLuckRed = !mIsLuckRed;
            mLlySpellContent.setVisibility(mIsLuckRed ? View.VISIBLE : View.GONE);
            mTvMoneyTytle.setVisibility(mIsLuckRed ? View.GONE : View.VISIBLE);
            mTvSwithTypeTip.setText(mIsLuckRed ? "当前为拼手气，" : "当前为固定金额，");
            mTvSwithType.setText(mIsLuckRed ? "改为固定金额方式" : "改为拼手气方式");
            redMoneyFitSwithType();
        } else if (id == R.id.iv_help) {
            //显示领取记录
            RedSendRecordDialog
                    .newInstance(this)
                    .setReceiveRecordBtnListener(
                            new OnBtnConfirmListener() {
                                @Override
                                public void onClick(CommonBusinessDialog dialog) {
                                    Intent intentReceive = new Intent(RedSendActivity.this, RedEnvelopeRecordActivity.class);
                                    intentReceive.putExtra("TabIndex", RedEnvelopeRecordActivity.TAB_RECEIVE);
                                    startActivity(intentReceive);
                                    dialog.dismissDialog();
                                }
                            }
                    )
                    .setSentRecordBtnListener(
                            new OnBtnConfirmListener() {
                                @Override
                                public void onClick(CommonBusinessDialog dialog) {
                                    Intent intentSent = new Intent(RedSendActivity.this, RedEnvelopeRecordActivity.class);
                                    intentSent.putExtra("TabIndex", RedEnvelopeRecordActivity.TAB_SENT);
                                    startActivity(intentSent);
                                    dialog.dismissDialog();
                                }
                            }
                    ).showDialog();
        } else if (id == R.id.rlly_parent) {
            hideKeyboard();
        } else if (id == R.id.redThemeSelect) {
            // The chosen theme index comes back in onActivityResult with result code 11012.
            startActivityForResult(new Intent(this, RedSelectThemeActivity.class), RedSelectThemeRequestCode);
        }
    }

    private void hideKeyboard() {
        if (KeyboardHelper.isKeyboardVisible(this)) {
            KeyboardHelper.hideKeyboard(mRllyParent);
        }
    }

    @Override
    public void onTypeResponse(int type, Object data) {
        // Each response, success or not, closes the loading dialog first.
        wapDismissDialog();
        switch (type) {
            case ElectronicTicket:
                // Passes the ticket token and the shown total to password entry; its result
                // returns to onActivityResult under REQUEST_CODE_OPEN_RED_ENVELOPE.
                FuliRedEnvelopeHelper.getInstance().open(this, (String) data, mTvRedMoney.getText().toString());
                break;
            case RedSendType:
                try {
                    RedSendData.DataBean redSendListBean = (RedSendData.DataBean) data;
                    // A successful send closes this screen.
                    if (redSendListBean.isSuccess()) {
                        finish();
                    } else {
                        // Two response codes reopen the helper with the returned password bean, in
                        // modes 1 and 3 respectively; any other code shows the server message in a
                        // dialog.
                        switch (redSendListBean.getCode()) {
                            case "20003":
                                FuliRedEnvelopeHelper.getInstance().openByToken(this, redSendListBean.getFuliPwdBean(), 1, redSendListBean.getMsg());
                                break;
                            case "30008":
                                FuliRedEnvelopeHelper.getInstance().openByToken(this, redSendListBean.getFuliPwdBean(), 3, redSendListBean.getMsg());
                                break;
                            default:
                                ToastDialog.newInstance(this).setContentText(redSendListBean.getMsg()).showDialog();
                                break;
                        }
                    }
                } catch (Exception e) {//解析异常
                    // A cast or read failure on the response shows a generic failure toast.
                    ToastUtils.show(ResUtil.getString(R.string.red_handle_fail));
                }
                break;
            case GetGroupMemberType:
                // Cleared before refilling so a repeated response doesn't duplicate members; this
                // list supplies the user IDs for normal group sends.
                mGroupContacts.clear();
                List<GroupMemberItem> contacts = (List<GroupMemberItem>) data;//后台返回的联系人数据
                mTvGroupNum.setText("本群" + contacts.size() + "人");
                mGroupContacts.addAll(contacts);//添加群成员数据
                break;
        }
    }

    @Override
    public void onDataFailException(int type, ApiException e) {
        wapDismissDialog();
    }

    /**
     * Recreates the dialog if it is missing, so the send flow can always show progress.
     */
    private void wapShowDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.newInstance(this);
        }
        mLoadingDialog.show();
    }

    private void wapDismissDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Password entry finished: the returned bean carries the password fields that sendRed adds
        // to the request.
        if (requestCode == FuliRedEnvelopeHelper.REQUEST_CODE_OPEN_RED_ENVELOPE &&
                resultCode == RESULT_OK) {
            FuliPwdBean fuliPwdBean = data.getParcelableExtra(FuliPwdBean.class.getSimpleName());
            wapShowDialog();
            sendRed(fuliPwdBean);
        } else if (requestCode == RedSelectReceiveRequestCode && resultCode == RedReceiveSelectActivity.RESULT_CODE) {
            try {
                if (mRedSelectContacts != null) {
                    mRedSelectContacts.clear();
                }
                mRedSelectContacts.addAll(JsonUtils.parseJson2Obj(data.getStringExtra("SelectPersons"), new TypeToken<List<GroupMemberItem>>() {
                }));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even when parsing fails, so the views match whatever list remains.
                if (mRedSelectContacts != null && !mRedSelectContacts.isEmpty()) {
                    // For example, 5 chosen members show 3 avatars and the label "5人".
                    int selectSize = Math.min(mRedSelectContacts.size(), MaxShowRedSend);
                    /*先全部隐藏 再显示需要显示的*/
                    for (int i = 0; i < MaxShowRedSend; i++) {
                        // All slots are hidden first so that a smaller selection leaves no old
                        // avatars behind.
                        mLlySendSelectContainer.getChildAt(i).setVisibility(View.GONE);
                    }
                    /*显示需要显示的*/
                    for (int i = 0; i < selectSize; i++) {
                        View view = mLlySendSelectContainer.getChildAt(i);
                        view.setVisibility(View.VISIBLE);
                        // Each slot holds an avatar image at child 0 and a text button at child 1.
                        if (view instanceof FrameLayout) {
                            FrameLayout frameLayout = (FrameLayout) view;
                            GroupMemberItem groupMemberItem = mRedSelectContacts.get(i);
                            ImageView ivFrameLayoutAvatar = (ImageView) frameLayout.getChildAt(0);
                            EasyButton easyButton = (EasyButton) frameLayout.getChildAt(1);
                            // Without an avatar URL the button shows the last two characters of
                            // the user name instead, so "abcdef" shows "ef".
                            easyButton.setVisibility(TextUtils.isEmpty(groupMemberItem.getAvatar()) ? View.VISIBLE : View.INVISIBLE);
                            ivFrameLayoutAvatar.setVisibility(TextUtils.isEmpty(groupMemberItem.getAvatar()) ? View.INVISIBLE : View.VISIBLE);
                            if (TextUtils.isEmpty(groupMemberItem.getAvatar())) {
                                String userNameNum = groupMemberItem.getUserName();
                                if (!TextUtils.isEmpty(userNameNum)) {
                                    userNameNum = userNameNum.substring(Math.max(0, userNameNum.length() - 2));
                                    easyButton.setText(userNameNum);
                                }
                            } else {
                                ImageViewUtils.getTransactionImage(ivFrameLayoutAvatar.getContext(), groupMemberItem.getAvatar(), ivFrameLayoutAvatar);
                            }
                        }
                    }
                    mTvSelectPersonNum.setText(mRedSelectContacts.size() + "人");
                    mTvRedSendSelect.setVisibility(View.GONE);
                    mLlySendSelectContainer.setVisibility(View.VISIBLE);
                } else {
                    mTvRedSendSelect.setVisibility(View.VISIBLE);
                    mLlySendSelectContainer.setVisibility(View.GONE);
                }
                // Exclusive totals and checks depend on the selection size, so the display is
                // recomputed.
                updateRedPayView();
            }
        }else if (requestCode == RedSelectThemeRequestCode && resultCode == 11012) {
            mSelectRedThemePosition=data.getIntExtra("SelectRedTheme",0);
            mTvThemeHint.setText(mSelectRedThemeHint[mSelectRedThemePosition]);
            // Saved so initView restores this theme on the next launch.
            Remember.putInt("SelectRedTheme",mSelectRedThemePosition);
        }
    }

    /**
     * 发送红包
     */
    private void sendRed(FuliPwdBean fuliPwdBean) {
        // Collects common fields, then type-specific fields, then the password fields from the
        // bean, and sends them all under RedSendType.
        Map<String, Object> params = new HashMap<>();
        params.put("busType", mBusType);
        params.put("scene", mScene);
        params.put("toId", mRedSendToID);
        params.put("type", mRedType);
        // Personal and fixed packets send 1; lucky group packets send 2.
        params.put("receiveWay", mRedType == PersonalRedType || !mIsLuckRed ? 1 : 2);
        // An empty greeting falls back to the field's hint text.
        params.put("greetings", TextUtils.isEmpty(mEtMoneyDetail.getText()) ? mEtMoneyDetail.getHint().toString() : mEtMoneyDetail.getText().toString());
        params.put("url", "");
        // The total is parsed from the label, so it is the two-decimal value formatted by
        // showFitTypeMoney.
        params.put("totalAmount", Double.parseDouble(mTvRedMoney.getText().toString()));
        switch (mRedType) {
            case PersonalRedType: {

                params.put("redCoverTheme", mSelectRedThemePosition);
                params.put("quantity", 1);
                // A personal packet is one packet whose single amount equals the total, sent to
                // the target ID only.
                params.put("singleAmount", Double.parseDouble(mTvRedMoney.getText().toString()));
                params.put("userIds", new String[]{mRedSendToID});
            }
            break;
            case NormalGroupRedType: {
                params.put("redCoverTheme", mSelectRedThemePosition);
                int redNumber = Integer.parseInt(mEtRedNumber.getText().toString());
                params.put("quantity", redNumber);
                // In fixed mode the amount field holds the per-packet value, so it is sent as
                // singleAmount.
                if (redNumber > 0 && !mIsLuckRed) {
                    params.put("singleAmount", Double.valueOf(mEtMoney.getText().toString()));
                }
                List<String> userIdNormal = new ArrayList<>();
                // A normal group packet lists every fetched member as a possible receiver.
                for (GroupMemberItem item : mGroupContacts) {//群成员
                    userIdNormal.add(item.getUserId());
                }
                params.put("userIds", userIdNormal.toArray());
            }
            break;
            case ExclusiveGroupRedType: {
                // An exclusive packet has one packet per chosen member and sends no cover theme.
                params.put("quantity", mRedSelectContacts.size());
                if (!mIsLuckRed) {
                    params.put("singleAmount", Double.valueOf(mEtMoney.getText().toString()));
                }
                List<String> userIds = new ArrayList<>();
                for (GroupMemberItem item : mRedSelectContacts) {//已选群成员
                    userIds.add(item.getUserId());
                }
                params.put("userIds", userIds.toArray());
            }
            break;
        }
        params.put("password", fuliPwdBean.getPassword());
        params.put("encryptType", fuliPwdBean.getEncryptType());
        params.put("plugRandomKey", fuliPwdBean.getPlugRandomKey());
        params.put("acctCode", fuliPwdBean.getAcctCode());
        params.put("acctType", fuliPwdBean.getAcctType());
        RedSendViewModel.redSend(RedSendType, params, fuliPwdBean, this);
    }

    /**
     * 返回两位小数点的 数据
     */
    private String getFitDecimalMoney(Double money) {
        // Always gives exactly two decimals, floored and without grouping: 12.349 becomes "12.34"
        // and 5 becomes "5.00".
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
        //最少小数位
        decimalFormat.setMinimumFractionDigits(MaximumFractionDigits);
        //最多小数位
        decimalFormat.setMaximumFractionDigits(MaximumFractionDigits);
        //整数部分不分组
        decimalFormat.setGroupingSize(0);
        //小数位舍去方式（RoundingMode.FLOOR）
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);

        return decimalFormat.format(money);
    }

    /**
     * 因为 两个double类型的值相除有可能有无限循环小数，所以这里需要我们自己设置位数
     */
    public double wapDivide(double dividend, double divisor) {
        // Double.toString keeps the short decimal form, not the exact binary expansion. The
        // quotient is rounded half-up to 6 places, so 10 over 3 gives 3.333333; a zero divisor
        // throws ArithmeticException.
        BigDecimal bigDividend = new BigDecimal(Double.toString(dividend));
        BigDecimal bigDivisor = new BigDecimal(Double.toString(divisor));
        int devideDecimalDigits=6;//设置除法的小数位数
        //四舍五入
        return bigDividend.divide(bigDivisor,devideDecimalDigits, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared state only if it still carries this instance's ID, so that closing an
        // older screen does not clear data owned by a newer one.
        if(mId.equals(RedSendViewModel.getId())){
            releaseRedSend();
        }
    }

    /**
     * Static so initView can call it before this instance sets its ID; any exception is printed
     * and ignored.
     */
    public static void releaseRedSend(){
        try {
            RedSendViewModel.recycleGroupMemberList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
