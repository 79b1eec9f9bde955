/*
 * Shows a payment result screen and routes the user onward from it. initParams fills the four
 * extras, substituting defaults when they are missing. initViews then inflates the success or
 * failure stub based on result and wires click handling. initViews reads result, so it depends on
 * initParams having set it. The activity is registered with EventBus in initData and unregistered
 * in onDestroy. While registered, a sticky failed direct-pay event sets isDirect and relabels the
 * failure view. onClick either opens an H5 order-details page or just closes.
 */
package com.telneria.xfete.module_bd.view;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.telneria.lib_common.base.BaseActivity;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.h5.util.H5ListUtil;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.TextViewUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.moudle_xfete_common.event.XFeteDirectPayEvent;
import com.telneria.xfete.module_bd.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/p_fete_module_db/XFeteBDPayResult")
public class XFeteBDPayResult extends BaseActivity implements View.OnClickListener {

    private ViewStub successView;
    private ViewStub failView;
    private TextView tvTitleName;
    private ImageView ivReturn;
    private TextView tvSuccessBtn;
    private TextView tvFailBtn;
    private TextView tvSuccessCostNum;
    private AntiShake mAntiShake = new AntiShake();
    @Autowired(name = "xfete_banquet_id")
    String banquetId;
    @Autowired(name = "xfete_pay_result")
    String result;
    @Autowired(name = "xfete_pay_num")
    String payNum;
    @Autowired(name = "xfete_is_code")
    String isCode;
    // 是否直接支付
    private boolean isDirect = false;
    private TextView tvFailText;

    @Override
    public void onClick(View v) {
        // The back arrow finishes without the anti-shake check. Its id matches neither button
        // below, so nothing else follows.
        if (v.getId() == R.id.xfete_common_title_left) {
            finish();
        }
        // When mAntiShake.check returns true for this view id, handling stops before any
        // navigation or finish.
        if (mAntiShake.check(v.getId())) {
            return;
        }
        if (v.getId() == R.id.xfete_bd_pay_result_success_btn || v.getId() == R.id.xfete_bd_pay_result_fail_btn) {
            // isDirect becomes true only after a failed direct-pay event arrives. In that case
            // either button simply closes the screen.
            if(!isDirect){
                // Only "1" selects the by-UM details page. Any other value, including the default
                // "-1", selects the plain one. The query fragment joins banquetId and the
                // organization id: banquetId "88" with organ id 5 gives "88&organizationId=5".
                if ("1".equals(isCode)){
                    //1 有码
                    RouterLauncher.viewH5WebActivityByFullScreenSingleTask(this, H5ListUtil.getXfete(H5ListUtil.H5CustomName.XFETE_ORDER_DETAILS_BY_UM, banquetId + "&organizationId=" + BaseApplication.getApplication().getUserInfo().getOrganId()), false);
                }else {
                    //其他 没码
                    RouterLauncher.viewH5WebActivityByFullScreenSingleTask(this, H5ListUtil.getXfete(H5ListUtil.H5CustomName.XFETE_ORDER_DETAILS, banquetId + "&organizationId=" + BaseApplication.getApplication().getUserInfo().getOrganId()), false);
                }
            }
            // Finishes after navigation too, so the result screen never stays on the back stack.
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_bd_main_pay_result;
    }

    @Override
    protected int getActionBarId() {
        return R.id.xfete_bd_main_pay_result_top;
    }

    @Override
    protected void initParams(Bundle extras) {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
        successView = findViewById(R.id.xfete_bd_pay_result_success_part);
        failView = findViewById(R.id.xfete_bd_pay_result_fail_part);
        tvTitleName = findViewById(R.id.xfete_common_title_name);
        ivReturn = findViewById(R.id.xfete_common_title_left);
        // These values overwrite whatever autowiring set. With no extras at all, result is "-1",
        // so the failure view is shown.
        if(getIntent().getExtras() == null){
            banquetId = "-1";
            result = "-1";
            payNum = "";
            isCode = "-1";
        }else {
            // Bundle.getString with a default never returns null, which keeps the equals call in
            // initViews from throwing.
            banquetId = getIntent().getExtras().getString("xfete_banquet_id", "-1");
            result = getIntent().getExtras().getString("xfete_pay_result", "-1");
            payNum = getIntent().getExtras().getString("xfete_pay_num", "");
            isCode = getIntent().getExtras().getString("xfete_is_code", "-1");
        }
    }

    @Override
    protected void initViews() {
        tvTitleName.setText("支付结果");
        // Only the exact string "1" counts as success. "-1", "0" or any other value shows the
        // failure view.
        if (result.equals("1")) {
            View success = successView.inflate();
            if (success == null) {
                return;
            }
            tvSuccessCostNum = success.findViewById(R.id.xfete_bd_pay_result_success_num);
            tvSuccessBtn = success.findViewById(R.id.xfete_bd_pay_result_success_btn);
            // The amount row is hidden when payNum is null or empty; otherwise the text comes from
            // TextViewUtils.createMoneySpannable.
            if (tvSuccessCostNum == null || payNum == null || payNum.isEmpty()) {
                if (tvSuccessCostNum != null) {
                    tvSuccessCostNum.setVisibility(View.GONE);
                }
            } else {
                tvSuccessCostNum.setText(TextViewUtils.createMoneySpannable(15, payNum, 29));
            }
        } else {
            View view = failView.inflate();
            if (view == null) {
                return;
            }
            tvFailBtn = view.findViewById(R.id.xfete_bd_pay_result_fail_btn);
            tvFailText = view.findViewById(R.id.xfete_bd_pay_result_fail_text2);
        }

        // Only one stub was inflated, so at most one of these two buttons is non-null.
        if (tvSuccessBtn != null) {
            tvSuccessBtn.setOnClickListener(this);
        }
        if (tvFailBtn != null) {
            tvFailBtn.setOnClickListener(this);
        }
        if (ivReturn != null) {
            ivReturn.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // EventBus throws if a subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Being sticky, this also receives an event posted before registration. Removing it stops the
     * same event from reaching a later instance of this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventDirectPay(XFeteDirectPayEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Successful direct payments change nothing on this screen.
        if(event.isSuccess()){
            return;
        }
        this.isDirect = true;
        // On the success layout these views are null, so only isDirect changes.
        if (tvFailBtn != null && tvFailText != null) {
            tvFailBtn.setText("返回");
            tvFailText.setText("请重新支付");
        }
    }

    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from being delivered to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
