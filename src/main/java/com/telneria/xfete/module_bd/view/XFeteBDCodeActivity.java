/*
 * Shows a shop's payment barcode and QR code, keeps them fresh, and follows a payment started from
 * them to its result page. A handler timer posts a refresh event every three minutes. The activity
 * receives that event itself through EventBus and turns it into a presenter code request, and the
 * answers come back through the view callbacks. Alongside this, resultCallback polls payment
 * status: each failed or undecided answer sends another request until isNeedStopCheck is set by
 * onPause, a final answer or the password step. A status that asks for a password opens the SDK
 * keyboard. The password is sent and polling resumes, and each final outcome opens the result page
 * and closes the activity.
 */
package com.telneria.xfete.module_bd.view;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenex.slSdk.SLSDK;
import com.obrenex.slSdk.listener.SLCallBackListener;
import com.telneria.im.utils.DpAndPxUtils;
import com.telneria.lib_common.base.BaseMVPActivity;
import com.telneria.lib_common.base.BaseResponse;
import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.lib_common.ui.custom.view.RoundedImageView;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.moudle_xfete_common.event.XFeteDirectPayEvent;
import com.telneria.moudle_xfete_common.scan.WeakHandler;
import com.telneria.moudle_xfete_common.utils.XFeteLogUtil;
import com.telneria.xfete.module_bd.R;
import com.telneria.xfete.module_bd.XFeteBDInterface;
import com.telneria.xfete.module_bd.XFeteCodeRefreshEvent;
import com.telneria.xfete.module_bd.adapter.XFeteBDBaiTiaoAdapter;
import com.telneria.xfete.module_bd.model.XFeteBDBaiTiaoRequestItem;
import com.telneria.xfete.module_bd.model.XFeteBDBaiTiaoResponseItem;
import com.telneria.xfete.module_bd.model.XFeteBDCodeRequestItem;
import com.telneria.xfete.module_bd.model.XFeteBDCodeResponseItem;
import com.telneria.xfete.module_bd.model.XFeteBDPwdForCodeRequestItem;
import com.telneria.xfete.module_bd.model.XFeteBDPwdForCodeResponseItem;
import com.telneria.xfete.module_bd.model.XFeteBDResultCallbackResponseItem;
import com.telneria.xfete.module_bd.presenter.XFeteBDCodePresenter;
import com.telneria.xfete.module_bd.widget.BaiTiaoDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/p_fete_code/XFete_CodeActivity")
public class XFeteBDCodeActivity extends BaseMVPActivity<XFeteBDInterface.IXFeteBDCodeView, XFeteBDCodePresenter> implements XFeteBDInterface.IXFeteBDCodeView {
    /**
     * Owns every scheduled refresh. Clearing all its callbacks is how the timer is stopped or
     * restarted.
     */
    private WeakHandler handler = new WeakHandler();

    /**
     * Reschedules itself after each post, so one chain keeps refreshing every 180 s until the
     * handler is cleared.
     */
    private Runnable codeRefreshTask = new Runnable() {
        @Override
        public void run() {
            XFeteLogUtil.e("tilme = " + System.currentTimeMillis());
            EventBus.getDefault().post(new XFeteCodeRefreshEvent(""));
            handler.postDelayed(codeRefreshTask, 180 * 1000);
        }
    };

    /**
     * Filled from intent extras by the generated ARouter injector. Not private, so that injector
     * can assign them.
     */
    String shopId;
    boolean isDirectPay;

    private RoundedImageView ewmIV;
    private RoundedImageView txmIV;
    private TextView btTTV;
    private TextView edTV;
    private RelativeLayout btRL;
    private RelativeLayout rlSelectedBaitiao;
    private ConstraintLayout rootLayout;
    private TextView sureTV;
    private ImageView returnIV;
    private Group codeGroupLayout;
    private Group txmGroupLayout;
    private Group hintGroup;
    private Group codeGroup;
    private RoundedImageView ewmIV2;
    private TextView payNumTV;
    private FrameLayout flTxm;
    private RelativeLayout rlEwmDividerBt;
    private Group noBaitiaoGroup;
    private AntiShake mAntiShake = new AntiShake();
    /**
     * isTxmShow is true while the landscape barcode view is up. isInPwd makes the password
     * keyboard open at most once. isNeedStopCheck ends the result-poll loop.
     */
    private boolean isTxmShow = false;
    private boolean isInPwd = false;
    private boolean isNeedStopCheck = false;
    private BaiTiaoDialog baiTiaoDialog;
    /**
     * Set when a timer refresh is requested, so that the next barcode also refreshes the enlarged
     * landscape image and number.
     */
    private boolean isCodeRefreshing=false;

    /**
     * Clearing first keeps a single refresh chain alive even when startTask runs again, as it does
     * on each resume and when the password keyboard opens.
     */
    private void startTask() {
        XFeteLogUtil.e("startTask");
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(codeRefreshTask, 3 * 60 * 1000);
    }

    private void stopTask() {
        XFeteLogUtil.e("stopTask");
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected XFeteBDCodePresenter createPresenter() {
        return new XFeteBDCodePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_bd_main_pay_code_activity;
    }

    @Override
    protected int getActionBarId() {
        return R.id.xfete_bd_code_top;
    }

    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }

    /**
     * Binds the views and wires their clicks. The initial visibilities are set afterwards in
     * initViews.
     */
    @Override
    protected void initParams(Bundle bundle) {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.LIGHT);

        ewmIV = findViewById(R.id.xfete_bd_code_ewm);
        txmIV = findViewById(R.id.xfete_bd_code_txm);
        btTTV = findViewById(R.id.xfete_bd_code_bt_title);
        edTV = findViewById(R.id.xfete_bd_code_bt_content);
        btRL = findViewById(R.id.xfete_bd_code_bt);
        // Same view as btRL. While it is INVISIBLE it gets no touches, so the credit-line list
        // opens only after a code response that carried a selected credit line.
        rlSelectedBaitiao = findViewById(R.id.xfete_bd_code_bt);
        rootLayout = findViewById(R.id.xfete_bd_code_root_layout);
        sureTV = findViewById(R.id.xfete_main_baitiao_hint_ok);
        returnIV = findViewById(R.id.xfete_bd_code_title_return);
        codeGroupLayout = findViewById(R.id.xfete_bd_main_pay_code_all_group);
        txmGroupLayout = findViewById(R.id.xfete_bd_main_pay_code_txm_group);
        hintGroup = findViewById(R.id.xfete_main_baitiao_hint_group);
        codeGroup = findViewById(R.id.xfete_main_baitiao_ewm_group);
        ewmIV2 = findViewById(R.id.xfete_main_baitiao_ewm_img);
        payNumTV = findViewById(R.id.xfete_main_baitiao_ewm_num);
        flTxm = findViewById(R.id.fl_txm);
        rlEwmDividerBt = findViewById(R.id.rl_ewm_divider_bt);
        noBaitiaoGroup = findViewById(R.id.xfete_bd_code_no_baitiao_group);

        btRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated quick taps on the same view id are dropped, so only one list request is
                // in flight.
                if (mAntiShake.check(view.getId())) return;
                if (null != mPresenter) {
                    XFeteBDBaiTiaoRequestItem item = new XFeteBDBaiTiaoRequestItem();
                    showProgressDialog();
                    mPresenter.getBaiTiaoList(item);
                }

            }
        });

        // Tapping the small barcode switches to landscape and shows the hint first. The enlarged
        // code itself appears only after the hint is confirmed with sureTV.
        txmIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isTxmShow = true;

                findViewById(R.id.xfete_bd_code_top).setBackgroundColor(Color.WHITE);

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                codeGroupLayout.setVisibility(View.GONE);
                txmGroupLayout.setVisibility(View.VISIBLE);

                rootLayout.setBackground(getResources().getDrawable(R.color.white));

                hintGroup.setVisibility(View.VISIBLE);
                codeGroup.setVisibility(View.GONE);
            }
        });

        sureTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintGroup.setVisibility(View.GONE);
                codeGroup.setVisibility(View.VISIBLE);

                // Uses the barcode and pay number cached by the last successful code response. If
                // no code has arrived yet, the image is left unchanged.
                Bitmap bitmap = stringToBitmap(barCode);
                if (null != bitmap) {
                    ewmIV2.setImageBitmap(bitmap);
                }
                payNumTV.setText(payNumber);
            }
        });
        returnIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        codeGroupLayout.setVisibility(View.VISIBLE);
        txmGroupLayout.setVisibility(View.GONE);
        rlSelectedBaitiao.setVisibility(View.INVISIBLE);
        flTxm.setVisibility(View.VISIBLE);
        rlEwmDividerBt.setVisibility(View.VISIBLE);
        noBaitiaoGroup.setVisibility(View.GONE);
    }

    /**
     * Registration must come before the post, because this activity is the subscriber that turns
     * the event into the first code request. The timer then fires again three minutes later.
     */
    @Override
    protected void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        XFeteLogUtil.e("initData");
        EventBus.getDefault().post(new XFeteCodeRefreshEvent(""));
        startTask();

    }

    /**
     * Status 413 swaps the barcode area for the no-credit-line group and keeps the old cached
     * codes. Otherwise the codes are cached and drawn, and the credit-line row is shown only when
     * the response names one.
     */
    @Override
    public void getCodeSucceeded(XFeteBDCodeResponseItem item) {
        if (413 == item.getStatus()) {
            flTxm.setVisibility(View.GONE);
            rlEwmDividerBt.setVisibility(View.INVISIBLE);
            noBaitiaoGroup.setVisibility(View.VISIBLE);
            hideProgressDialog();
            return;
        }

        XFeteBDCodeResponseItem.Data data = item.getData();

        if (null == data) {
            hideProgressDialog();
            return;
        }

        // Cached here because later requests read them: refreshes, the list dialog, the password
        // step and the poll all use them.
        lousQueryResponse = data.getLousQueryResponse();
        barCode = data.getBarCode();
        payNumber = data.getPayNumber();
        qrCode = data.getQrCode();

        Bitmap bitmap = stringToBitmap(barCode);
        if (null != bitmap) {
            txmIV.setImageBitmap(bitmap);
            // Only a timer refresh updates the enlarged view. A code requested from the list
            // dialog changes only the small images.
            if (isCodeRefreshing) {
                ewmIV2.setImageBitmap(bitmap);
                payNumTV.setText(payNumber);
                isCodeRefreshing=false;
            }
        }
        Bitmap qrBitmap = stringToBitmap(qrCode);
        if (null != qrBitmap) {
            ewmIV.setImageBitmap(qrBitmap);
        }

        if (null == lousQueryResponse) {
            hideProgressDialog();
            rlSelectedBaitiao.setVisibility(View.INVISIBLE);
            return;
        }
        rlSelectedBaitiao.setVisibility(View.VISIBLE);
        String title = "";
        // Example: bizKind "72" gives the title "消费预结". Any other kind leaves the title empty.
        if ("71".equals(lousQueryResponse.getBizKind())) {
            title = "因公白条";
        } else if ("72".equals(lousQueryResponse.getBizKind())) {
            title = "消费预结";
        }


        btTTV.setText(title);
        // A null amount clears the text rather than showing "￥null".
        edTV.setText(null != lousQueryResponse.getCanUseAmt() ? "￥" + lousQueryResponse.getCanUseAmt() : "");
        hideProgressDialog();
    }

    /**
     * Clearing isCodeRefreshing here keeps a stale flag from making some later code request
     * refresh the enlarged view.
     */
    @Override
    public void getCodeFailed(String errorMsg) {
        isCodeRefreshing=false;
        // An error message equal to this marker string gets no toast. A null message is toasted as
        // "error".
        if (!"XFETE_REALLY_ERROR_17220186".equals(errorMsg)) {
            ToastUtils.showToast(errorMsg == null ? "error" : errorMsg);
        }
        rlSelectedBaitiao.setVisibility(View.INVISIBLE);
        hideProgressDialog();
    }

    /**
     * A response with null data closes the progress dialog and shows nothing. An empty list is
     * reported by createDialog.
     */
    @Override
    public void getBaiTiaoListSucceeded(XFeteBDBaiTiaoResponseItem item) {
        hideProgressDialog();
        if (null != item.getData()) {
            createDialog(item.getData());
        }

    }

    @Override
    public void getBaiTiaoListFailed(String errorMsg) {
        if (!"XFETE_REALLY_ERROR_17220186".equals(errorMsg)) {
            ToastUtils.showToast(errorMsg == null ? "error" : errorMsg);
        }
        hideProgressDialog();
    }

    /**
     * Null until a password, poll or payment answer supplies it. Code requests and the result page
     * send whatever value it holds.
     */
    private String banquetId;

    @Override
    public void pwdForCodeSucceeded(XFeteBDPwdForCodeResponseItem item) {
        // A response with no data throws here and is caught. banquetId keeps its old value and
        // polling still continues.
        try {
            banquetId = item.getData().getBanquetId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != mPresenter && !isNeedStopCheck) {
            mPresenter.resultCallback(this.payNumber);
        }
    }

    @Override
    public void pwdForCodeFailed(String errorMsg) {
        hideProgressDialog();
        // The poll's failure answer may have opened the result already.
        if (isFinishing()) return;
        // The result page opens here, so the result poll stops as on the other failure paths.
        isNeedStopCheck = true;
        if (isDirectPay) {
            EventBus.getDefault().postSticky(new XFeteDirectPayEvent(false));
        }

        RouterLauncher.viewXFeteBDPayResultBanquetId(banquetId, "-1", "");
        finish();

    }

    @Override
    public void resultCallbackSucceeded(XFeteBDResultCallbackResponseItem item) {
        XFeteBDResultCallbackResponseItem.Data data = item.getData();
        if (null == data) {
            resultCallbackFailed("");
            return;
        }
        // Type 1 with result 1 is acted on once (isInPwd): it restarts the refresh timer, opens
        // the password keyboard and stops polling. Type 2 is final: result 1 reports success,
        // anything else reports failure, and both close the activity. Every other combination polls
        // again.
        if (!isInPwd && "1".equals(data.getType())) {
            if ("1".equals(data.getResult())) {
                startTask();
                showMiMa();
                banquetId = item.getData().getBanquetId();
                isNeedStopCheck = true;
                isInPwd = true;
            } else {
                resultCallbackFailed("");
            }
        } else if ("2".equals(data.getType()) && !isFinishing()) {
            isNeedStopCheck = true;
            banquetId = item.getData().getBanquetId();
            if ("1".equals(data.getResult())) {//成功
                if (isDirectPay) {
                    EventBus.getDefault().postSticky(new XFeteDirectPayEvent(true));
                }
                RouterLauncher.viewXFeteBDPayResultBanquetId(banquetId, "1", data.getOrderAmount());
                XFeteLogUtil.d("-----------------------------------------pay ok + " + banquetId);
                finish();
            } else {//失败
                if (isDirectPay) {
                    EventBus.getDefault().postSticky(new XFeteDirectPayEvent(false));
                }
                RouterLauncher.viewXFeteBDPayResultBanquetId(banquetId, "-1", "");
                finish();
            }
        } else if (!"2".equals(data.getType())) {
            resultCallbackFailed("");
        }
    }

    /**
     * Failures keep polling with the same pay number until isNeedStopCheck is set. This also
     * serves as the re-poll path for undecided answers from resultCallbackSucceeded.
     */
    @Override
    public void resultCallbackFailed(String errorMsg) {
        if (null != mPresenter && !isNeedStopCheck) {
            mPresenter.resultCallback(this.payNumber);
        }
    }

    /**
     * The top bar colour and orientation are reset before the branch, so both paths leave the
     * screen in portrait.
     */
    @Override
    public void onBackPressed() {
        XFeteLogUtil.e("onBackPressed +");
        findViewById(R.id.xfete_bd_code_top).setBackgroundColor(Color.parseColor("#0398FF"));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // From the landscape barcode view, back returns to the portrait code view and does not
        // leave the activity.
        if (isTxmShow) {
            isTxmShow = false;
            codeGroupLayout.setVisibility(View.VISIBLE);
            txmGroupLayout.setVisibility(View.GONE);
            rootLayout.setBackgroundColor(Color.parseColor("#fff8f8f8"));
            hintGroup.setVisibility(View.VISIBLE);
            codeGroup.setVisibility(View.GONE);
        } else {
            // The default back handling runs first. If the SDK password keyboard is still open,
            // the payment is then reported as failed and the result page opens.
            super.onBackPressed();
            XFeteLogUtil.e("onBackPressed + " + SLSDK.slPayPwdKeyBoardIsShowing());
            if (SLSDK.slPayPwdKeyBoardIsShowing()) {
                hideProgressDialog();
                if (isDirectPay) {
                    EventBus.getDefault().postSticky(new XFeteDirectPayEvent(false));
                }

                RouterLauncher.viewXFeteBDPayResultBanquetId(banquetId, "-1", "");
                finish();
            }
        }

    }

    /**
     * A finger lifted while the enlarged barcode is shown leaves the landscape view, the same way
     * back does. The hint view alone does not react.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isTxmShow && MotionEvent.ACTION_UP == event.getAction() && codeGroup.getVisibility() == View.VISIBLE) {
            findViewById(R.id.xfete_bd_code_top).setBackgroundColor(Color.parseColor("#0398FF"));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isTxmShow = false;
            codeGroupLayout.setVisibility(View.VISIBLE);
            txmGroupLayout.setVisibility(View.GONE);
            rootLayout.setBackgroundColor(Color.parseColor("#fff8f8f8"));
            hintGroup.setVisibility(View.VISIBLE);
            codeGroup.setVisibility(View.GONE);
            return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Stops both the code refresh and the result poll while the activity is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopTask();
        isNeedStopCheck = true;
    }

    /**
     * isNeedStopCheck is cleared just before, so the check below always passes. Polling restarts
     * on every resume, including the first, when payNumber may still be null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isNeedStopCheck = false;
        startTask();

        if (null != mPresenter && !isNeedStopCheck) {
            mPresenter.resultCallback(this.payNumber);
        }
    }

    /**
     * The timer is stopped before teardown, so no refresh event is posted for a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        stopTask();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 将Base64位编码的图片进行解码，并转换成Bitmap
     *
     * @param base64Data base64编码的数据
     */
    public static Bitmap stringToBitmap(String base64Data) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // For an input "header,payload", only "payload" is decoded, and any text after a
            // further comma is dropped. With no comma, index 1 is out of range, and a null input
            // throws; both are caught and null is returned.
            bitmapArray = Base64.decode(base64Data.split(",")[1], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Shared by the code callbacks, the enlarged view, the password step and the poll. All stay
     * null until the first successful code response.
     */
    private String payNumber;
    private String barCode;
    private String qrCode;
    /**
     * The credit line selected in the last code response. Its code and kind are resent on each
     * timer refresh.
     */
    private XFeteBDCodeResponseItem.Data.BaiTiaoBean lousQueryResponse;

    /**
     * @param size         创建的list的大小
     * @param selectedIndex 初次选择的item
     * @return 选中项为1、其余为0的列表
     */
    private List<Integer> createSelectList(int size, int selectedIndex) {
        // Example: size 3, selectedIndex 1 gives [0, 1, 0]. A selectedIndex outside 0..size-1
        // marks nothing.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (i == selectedIndex) {
                list.add(1);
                continue;
            }
            list.add(0);
        }
        return list;
    }

    /**
     * Builds the bottom-sheet credit-line chooser and shows it. Confirming an entry requests a new
     * code tied to that credit line.
     */
    private void createDialog(List<XFeteBDBaiTiaoResponseItem.BaiTiaoBean> baiTiaoBeanList) {

        // A null or empty list shows an error toast and no dialog.
        if (null == baiTiaoBeanList || 0 == baiTiaoBeanList.size()) {//==null 或者 长度=0 弹出错误提示框
            ToastUtils.showToast("获取白条失败");
            return;
        }


        // baiTiaoDialog is set back to null at the end of every call. So this branch always runs,
        // and each call builds a new dialog and adapter from the new list.
        if (null == baiTiaoDialog) {
            baiTiaoDialog = new BaiTiaoDialog(XFeteBDCodeActivity.this);
            //处理Dialog中的绑定事件和数据
            XFeteBDBaiTiaoAdapter bdBaiTiaoAdapter = new XFeteBDBaiTiaoAdapter();

            bdBaiTiaoAdapter.setListener(baiTiaoDialog);

            // i becomes the index of the entry that matches the current credit line. Example: with
            // no match in 3 entries, i ends at 3, and createSelectList marks nothing.
            int i = 0;
            for (XFeteBDBaiTiaoResponseItem.BaiTiaoBean baiTiaoBean : baiTiaoBeanList) {
                if (null != baiTiaoBean.getIousCode() && baiTiaoBean.getIousCode().equals(lousQueryResponse.getIousCode())) {
                    break;
                }
                i++;
            }

            //设置默认选中项
            bdBaiTiaoAdapter.setSelectList(createSelectList(baiTiaoBeanList.size(), i));
            bdBaiTiaoAdapter.setBaiTiaoBeanList(baiTiaoBeanList);
            baiTiaoDialog.setBaiTiaoAdapter(bdBaiTiaoAdapter);
            //设置一次Position
            baiTiaoDialog.changePosition(i);
            baiTiaoDialog.setClickCallbackListener(new BaiTiaoDialog.OrderClickCallbackListener() {

                @Override
                public void fromCancel(BaiTiaoDialog dialog) {
                }

                @Override
                public void fromSure(BaiTiaoDialog dialog, int position) {

                    // Uses the entry at the confirmed position, with the current shop and banquet.
                    // The dialog is dismissed whether or not a request was sent.
                    XFeteBDCodeRequestItem requestItem = new XFeteBDCodeRequestItem();
                    requestItem.setShopId(shopId);
                    requestItem.setBanquetId(banquetId);
                    requestItem.setIousCode(baiTiaoBeanList.get(position).getIousCode());
                    requestItem.setBizKind(baiTiaoBeanList.get(position).getBizKind());
                    if (null != mPresenter) {
                        showProgressDialog();
                        mPresenter.getCode(requestItem);
                    }

                    if (dialog != null) {
                        dialog.dismiss();
                    }

                }

                @Override
                public void changeItem(int position) {
                    // Moves the adapter's single selected mark to the tapped row.
                    bdBaiTiaoAdapter.changeItemSelected(position);
                }
            });
        }

        // Spans the full display width at 395 dp high, anchored at the bottom. A failure while
        // sizing the window is caught, and the dialog is still shown.
        if (!baiTiaoDialog.isShowing()) {
            try {
                Window window = baiTiaoDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams dialogLPs = window.getAttributes();
                dialogLPs.width = getWindowManager().getDefaultDisplay().getWidth();
                dialogLPs.height = DpAndPxUtils.dip2px(395);
                window.setAttributes(dialogLPs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            baiTiaoDialog.show();

        }

        //下次重新创建Dialog
        baiTiaoDialog = null;

    }


    /**
     * Opens the SDK password keyboard. Success sends the password and restarts polling. Failure
     * cancels the code payment and reports a failed payment.
     */
    private void showMiMa() {
        SLSDK.slOpenPayPwdKeyBoard(this, new SLCallBackListener() {
            @Override
            public void onCallbackSuccess(int resultCode, Object result) {
                //-------------------------处理密码------------------

                showProgressDialog();
                String pwd = null;
                // Only result code 1011 carries the password, as the "data" field of a JSON
                // string. Other codes and parse errors leave pwd null.
                if (1011 == resultCode) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) result);
                        pwd = jsonObject.optString("data");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A missing password goes down the same path as a keyboard failure.
                if (null == pwd) {
                    onCallbackFail("pwd is null");
                    return;
                }

                if (null != mPresenter) {
                    XFeteBDPwdForCodeRequestItem item = new XFeteBDPwdForCodeRequestItem();
                    item.setPassWord(pwd);
                    item.setPayNumber(payNumber);
                    mPresenter.pwdForCode(item);
                    // The flag was set when the keyboard opened. Clearing it lets the poll loop
                    // run again, so the final answer of the payment is caught.
                    isNeedStopCheck = false;
                    mPresenter.resultCallback(payNumber);
                }
            }

            // The cancel request is sent without waiting: both of its outcomes are ignored, and
            // the result page opens at once.
            @Override
            public void onCallbackFail(String error) {
                hideProgressDialog();
                //取消付款码支付
                RetrofitClient.getInstance()
                        .getAsync(BaseResponse.class, HttpConfig.RequestUrl.cancelCodePay(payNumber))
                        .subscribe(RxUtils.getDefaultSubscriber(new RxCallBack<BaseResponse>() {
                            @Override
                            public void onSucceed(BaseResponse baseResponse) {

                            }

                            @Override
                            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {

                            }
                        }));

                // Posted sticky, so a subscriber that registers after this activity has finished
                // still receives the outcome.
                if (isDirectPay) {
                    EventBus.getDefault().postSticky(new XFeteDirectPayEvent(false));
                }

                RouterLauncher.viewXFeteBDPayResultBanquetId(banquetId, "-1", "");
                finish();
            }
        });
    }

    /**
     * Handles both the first request from initData and each timer tick, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeRefresh(XFeteCodeRefreshEvent event) {
        isCodeRefreshing=true;
        XFeteBDCodeRequestItem requestItem = new XFeteBDCodeRequestItem();
        requestItem.setShopId(shopId);
        requestItem.setBanquetId(banquetId);
        // Before any credit line is known, the request carries only the shop and banquet ids.
        if (null != lousQueryResponse) {
            requestItem.setIousCode(lousQueryResponse.getIousCode());
            requestItem.setBizKind(lousQueryResponse.getBizKind());
        }

        // The progress dialog opened here is closed in getCodeSucceeded or getCodeFailed.
        if (null != mPresenter) {
            showProgressDialog();
            mPresenter.getCode(requestItem);
        }
    }
    //used view interface
    @Override
    protected XFeteBDInterface.IXFeteBDCodeView createView() {
        return this;
    }
}
