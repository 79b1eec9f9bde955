/*
 * Bridges a web page's "platformReward" call into a native reward payment. The constructor
 * registers the bridge handler, which stores the page's callback and calls showSendAward; that
 * parses the JSON, checks both accounts through RedSendViewModel and shows the reward dialog.
 * Confirming it asks for an electronic ticket, and its response opens the password screen of
 * FuliRedEnvelopeHelper. The host activity must pass its onActivityResult here, which sends the
 * reward and, on success, answers the stored callback. The ids, callback, dialogs and loading
 * indicator are shared fields across these asynchronous steps.
 */
package com.telneria.im.redpacket.redSend;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.telneria.im.R;
import com.telneria.im.net.ApiException;
import com.telneria.im.redpacket.base.CommonResponse;
import com.telneria.im.redpacket.bean.AwardSendData;
import com.telneria.im.redpacket.bean.RedSendViewModel;
import com.telneria.im.redpacket.bean.UserPitchAccountVerifyData;
import com.telneria.im.redpacket.dialog.AwardSendDialog;
import com.telneria.im.redpacket.dialog.LoadingDialog;
import com.telneria.im.redpacket.dialog.ToastDialog;
import com.telneria.im.redpacket.dialog.commonBase.CommonBusinessDialog;
import com.telneria.im.redpacket.dialog.listener.OnBtnConfirmListener;
import com.telneria.im.redpacket.route.RedH5Route;
import com.telneria.im.redpacket.utils.JsonUtils;
import com.telneria.im.redpacket.utils.ToastUtils;
import com.telneria.im.utils.ResUtil;
import com.lansavio.library.FuliRedEnvelopeHelper;
import com.lansavio.library.ui.bean.FuliPwdBean;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * class name: AwardSendHelp
 * class describe: 转账辅助类
 */
public class AwardSendHelp implements CommonResponse{
    /**
     * Taken from the web view's context, so the web view must sit in an Activity or the cast
     * fails.
     */
    private Activity mAPPActivity;
    private AwardSendDialog mAwardSendDialog;
    /**
     * Request type codes passed into the asynchronous calls and switched on in onTypeResponse to
     * tell the ticket response (0) from the send result (10).
     */
    public static final int ElectronicTicket=0,AwardSendType=10;
    /**
     * Set by showSendAward and read later by sendAward, so a new web request overwrites the values
     * of one still in progress.
     */
    private String mRewardId,mReceiverId,mBusinessTypeId;
    private int mBusinessType;
    /**
     * Callback of the current web request; cleared when the reward dialog is dismissed, so only a
     * success before that dismissal reaches the page.
     */
    private CallBackFunction mAwardCallBackFunction;
    public LoadingDialog mLoadingDialog;

    private AwardSendHelp(BridgeWebView webView){
        mAPPActivity= (Activity) webView.getContext();
        mLoadingDialog=LoadingDialog.newInstance(mAPPActivity);
        //打赏发送回调
        webView.registerHandler("platformReward", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Each web call replaces the stored callback before the flow starts.
                mAwardCallBackFunction=function;
                showSendAward(data);
            }
        });
    }


    public static AwardSendHelp newInstance(BridgeWebView webView){
        return new AwardSendHelp(webView);
    }


    /**
     * 展示转账对话框
     */
    public void showSendAward(String jsonStr) {
        if(TextUtils.isEmpty(jsonStr)){
            ToastUtils.show(ResUtil.getString(R.string.red_handle_fail));
            return;
        }
        // Each of the four keys must be present, as toString and the cast run without a null
        // check; the code expects businessType to arrive as a Double.
        Map map=JsonUtils.parseJson2Ob(jsonStr,Map.class);
        mRewardId=map.get("rewardId").toString();//打赏id
        mReceiverId=map.get("receiverId").toString();//收款id
        mBusinessType=((Double)map.get("businessType")).intValue();//业务类型
        mBusinessTypeId=map.get("businessTypeId").toString();//业务类型id
        // The two ids are checked after toString, so an empty string stops here with a toast.
        if(TextUtils.isEmpty(mRewardId)||TextUtils.isEmpty(mReceiverId)){
            ToastUtils.show(ResUtil.getString(R.string.red_handle_fail));
            return;
        }
        // The loading indicator shown here is hidden in both the success and the failure branch of
        // the verification call.
        wapShowDialog();
        // Both ids go in one comma-joined string, for example "r1" and "u2" become "r1,u2".
        RedSendViewModel.redPitchUserAccountVerify(-1, mRewardId + "," + mReceiverId, new CommonResponse<List<UserPitchAccountVerifyData.DataBean>>() {
            @Override
            public void onTypeResponse(int type, List<UserPitchAccountVerifyData.DataBean> accounts) {
                wapDismissDialog();
                if (accounts == null || accounts.isEmpty()) {
                    ToastUtils.show(ResUtil.getString(R.string.red_handle_fail));
                    return;
                }
                // Checks the rewarder first: both flags must be non-empty and numerically
                // non-zero, so "1" or "1.0" passes and "0" fails; a failing rewarder is sent to
                // the account H5 page. An id absent from the list counts as passing.
                for (UserPitchAccountVerifyData.DataBean bean : accounts) {
                    if (mRewardId.equals(bean.getId())) {
                        String isRealName = bean.getIsRealName();
                        String isOpenAccount = bean.getIsOpenAccount();
                        boolean verified = !TextUtils.isEmpty(isRealName) && !TextUtils.isEmpty(isOpenAccount) && Double.valueOf(isRealName) != 0 && Double.valueOf(isOpenAccount) != 0;
                        if (!verified) {
                            RedH5Route.getInstance().jumpAwardElectronicAccountH5(bean, mAPPActivity);
                            return;
                        }
                        break;
                    }
                }

                // Checks the receiver the same way, but a failure only shows a toast and no page
                // is opened.
                for (UserPitchAccountVerifyData.DataBean bean : accounts) {
                    if (mReceiverId.equals(bean.getId())) {
                        String isRealName = bean.getIsRealName();
                        String isOpenAccount = bean.getIsOpenAccount();
                        boolean verified = !TextUtils.isEmpty(isRealName) && !TextUtils.isEmpty(isOpenAccount) && Double.valueOf(isRealName) != 0 && Double.valueOf(isOpenAccount) != 0;
                        if (!verified) {
                            ToastUtils.show(ResUtil.getString(R.string.red_receive_verify_content));
                            return;
                        }
                        break;
                    }
                }
                // The dialog and its listeners are built once and reused for later requests.
                if (mAwardSendDialog == null) {
                    mAwardSendDialog = AwardSendDialog.newInstance(mAPPActivity)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Dismissal drops the page callback and clears the dialog's
                                    // inputs.
                                    mAwardCallBackFunction = null;
                                    mAwardSendDialog.resetDialog();
                                }
                            }).setOnAwardSendListener(new OnBtnConfirmListener() {
                                @Override
                                public void onClick(CommonBusinessDialog dialog) {
                                    wapShowDialog();
                                    // The ticket result arrives in onTypeResponse under type
                                    // ElectronicTicket, because this object is the response
                                    // handler.
                                    RedH5Route.getInstance().getElectronicTicket(ElectronicTicket, AwardSendHelp.this);
                                }
                            });
                }
                // Reset before every show as well as on dismiss.
                mAwardSendDialog.resetDialog();
                mAwardSendDialog.showDialog();
            }

            @Override
            public void onDataFailException(int type, ApiException e) {
                // A verification failure only hides the loading indicator; no toast is shown and
                // the page callback is not answered.
                wapDismissDialog();
            }
        });
    }

    @Override
    public void onTypeResponse(int type, Object data) {
        wapDismissDialog();
        switch (type){
            case ElectronicTicket:
                // The ticket comes back as a String and is passed with the typed amount and a
                // label to the password screen, whose result returns through onActivityResult.
                FuliRedEnvelopeHelper.getInstance().open(mAPPActivity,(String)data, mAwardSendDialog.getAwardSendMoney(), "打赏");
                break;
            case AwardSendType://转账发送
                try {
                    AwardSendData.DataBean bean = (AwardSendData.DataBean) data;
                    // On success the page gets
                    // {"code":10200,"isSuccess":true,"message":"成功","data":null}, then the dialog
                    // is dismissed, which also clears the callback.
                    if (bean.isSuccess()) {
                        if (mAwardCallBackFunction != null) {
                            Map map = new HashMap();
                            map.put("code", 10200);
                            map.put("isSuccess", true);
                            map.put("message", "成功");
                            map.put("data", null);
                            mAwardCallBackFunction.onCallBack(JsonUtils.parseObj2Json(map));
                        }
                        mAwardSendDialog.dismissDialog();
                        return;
                    }

                    // Codes "20003" and "30008" reopen the password screen in modes 1 and 3 with
                    // the server message; any other code shows that message in a dialog.
                    switch (bean.getCode()) {
                        case "20003":
                            FuliRedEnvelopeHelper.getInstance().openByToken(mAPPActivity, bean.getFuliPwdBean(), 1, bean.getMsg());
                            break;
                        case "30008":
                            FuliRedEnvelopeHelper.getInstance().openByToken(mAPPActivity, bean.getFuliPwdBean(), 3, bean.getMsg());
                            break;
                        default:
                            ToastDialog.newInstance(mAPPActivity).setContentText(bean.getMsg()).showDialog();
                            break;
                    }
                }catch (Exception e){
                    // A failed cast or any other exception while handling the send result ends in
                    // the generic failure toast.
                    ToastUtils.show(ResUtil.getString(R.string.red_handle_fail));
                }
                break;
        }
    }

    @Override
    public void onDataFailException(int type, ApiException e) {
        // Failure handler for both request types; it only hides the loading indicator.
        wapDismissDialog();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the red envelope request code with RESULT_OK sends the reward; a cancelled password
        // screen leaves the dialog open and sends nothing.
        if (requestCode == FuliRedEnvelopeHelper.REQUEST_CODE_OPEN_RED_ENVELOPE && resultCode == Activity.RESULT_OK) {
            // The password bean is read from the extras under its class's simple name.
            FuliPwdBean fuliPwdBean = data.getParcelableExtra(FuliPwdBean.class.getSimpleName());
            wapShowDialog();
            sendAward(fuliPwdBean);
        }
    }

    /**
     * 发送打赏
     */
    private void sendAward(FuliPwdBean bean) {
        // Builds the request from the stored ids, the dialog's amount and content, and the
        // password bean's fields; the amount text is parsed, so "12.50" becomes 12.5 and
        // non-numeric text throws NumberFormatException.
        Map<String, Object> map = new HashMap<>();
        map.put("rewardId", mRewardId);
        map.put("receiverId", mReceiverId);
        map.put("businessType", mBusinessType);
        map.put("businessTypeId", mBusinessTypeId);
        map.put("amount",Double.parseDouble(mAwardSendDialog.getAwardSendMoney()));
        map.put("rewardContent",mAwardSendDialog.getAwardContent());
        map.put("password", bean.getPassword());
        map.put("encryptType", bean.getEncryptType());
        map.put("plugRandomKey", bean.getPlugRandomKey());
        map.put("acctCode", bean.getAcctCode());
        map.put("acctType", bean.getAcctType());
        RedSendViewModel.awardSend(AwardSendType, map, bean, this);
    }

    private void wapShowDialog(){
        // Recreated if absent so either helper can run before the constructor's instance exists or
        // after it is cleared.
        if(mLoadingDialog==null){
            mLoadingDialog=LoadingDialog.newInstance(mAPPActivity);
        }
        mLoadingDialog.show();
    }

    private void wapDismissDialog(){
        if(mLoadingDialog!=null){
            mLoadingDialog.dismissDialog();
        }
    }

}
