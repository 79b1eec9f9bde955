/*
 * Sends the user to the wallet H5 pages of FuliRedEnvelopeHelper after fetching a ticket from the
 * middle-stage API. The account jump methods read the real-name and account-open flags and show a
 * two-button dialog. Its confirm button calls getElectronicTicket, and the returned ticket is
 * passed to openWalletAccount; jumpElectronicBalanceH5 skips the dialog and calls openWallet.
 * getElectronicTicket and getShopTicket differ only in the client id they pass to getTicket.
 * getTicket builds the JSON body, runs the request on the io scheduler and delivers the result on
 * the main thread. A failed request shows a toast before the caller's failure callback runs.
 */
package com.telneria.im.redpacket.route;

import android.app.Activity;
import android.text.TextUtils;

import com.telneria.im.IM;
import com.telneria.im.ImGlobalVariables;
import com.telneria.im.R;
import com.telneria.im.api.BusinessSingleObserver;
import com.telneria.im.api.MidRetrofitApi;
import com.telneria.im.net.ApiException;
import com.telneria.im.net.OkHttpHelper;
import com.telneria.im.redpacket.base.CommonResponse;
import com.telneria.im.redpacket.bean.UserPitchAccountVerifyData;
import com.telneria.im.redpacket.dialog.SimpleTwoButtonDialog;
import com.telneria.im.redpacket.dialog.commonBase.CommonBusinessDialog;
import com.telneria.im.redpacket.dialog.listener.OnBtnConfirmListener;
import com.telneria.im.redpacket.utils.ToastUtils;
import com.telneria.im.utils.ResUtil;
import com.lansavio.library.FuliRedEnvelopeHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 红包H5跳转类
 */
public class RedH5Route {
    public static final String ElectronicUrlChildAccount = "account_list";
    /**
     * The holder class is loaded on the first getInstance call, so INSTANCE is created lazily and
     * only once, under the JVM's class-initialisation locking.
     */
    private static class SingletonHolder {
        public static RedH5Route INSTANCE = new RedH5Route();
    }

    public static RedH5Route getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 跳转到专属红包账户列表页面
     */
    public void jumpElectronicAccountH5(UserPitchAccountVerifyData.DataBean dataBean, final Activity activity){
        /**
         * 是否绑定实名账户
         */
        String isRealName = dataBean.getIsRealName();
        /**
         * 是否开通资金账户
         */
        String isOpenAccount = dataBean.getIsOpenAccount();
        // A flag counts as not done when it is empty or parses to zero: "0" and "0.0" give true,
        // and "1" gives false. Text that is not numeric makes Double.valueOf throw
        // NumberFormatException.
        boolean auditOrBindTopWithdrawalCard = TextUtils.isEmpty(isRealName) || Double.valueOf(isRealName)==0;
        boolean activeOrOpenTopWithdrawalAccount = TextUtils.isEmpty(isOpenAccount) || Double.valueOf(isOpenAccount)==0;

        // The real-name check wins. The account-open dialog appears only when real-name is done,
        // and when both flags are done no dialog is shown at all.
        if(auditOrBindTopWithdrawalCard)
        {
            // Only this dialog sets a cancel button text; the account-open dialog below leaves it
            // unset.
            SimpleTwoButtonDialog.newInstance(activity)
                    .setTitle(ResUtil.getString(R.string.red_send_user_verify_title))
                    .setContentText(ResUtil.getString(R.string.red_send_user_verify_content))
                    .setCancleButText(ResUtil.getString(R.string.red_send_user_verify_real_cancel))
                    .setSureButText(ResUtil.getString(R.string.red_send_user_verify_reai_sure))
                    .setSureBtnListener(new OnBtnConfirmListener<CommonBusinessDialog>() {
                        @Override
                        public void onClick(CommonBusinessDialog dialog) {

                           // The type -1 is only echoed back to the callbacks. The ticket arrives
                           // on the main thread and is handed to openWalletAccount together with
                           // the activity captured by the enclosing method.
                           getInstance().getElectronicTicket(-1, new CommonResponse<String>() {
                               @Override
                               public void onTypeResponse(int type, String data) {
                                   FuliRedEnvelopeHelper.getInstance().openWalletAccount(activity, data);
                               }

                               @Override
                               public void onDataFailException(int type, ApiException e) {

                               }
                           });

                            // Runs right after the request starts, so the dialog closes without
                            // waiting for the ticket.
                            dialog.dismissDialog();
                        }
                    })
                    .setShowPaddingLine(true)
                    .showDialog();
        }
        else if (activeOrOpenTopWithdrawalAccount)
        {
            SimpleTwoButtonDialog.newInstance(activity)
                    .setTitle(ResUtil.getString(R.string.red_send_user_account_verify_title))
                    .setContentText(ResUtil.getString(R.string.red_send_user_account_verify_content))
                    .setSureButText(ResUtil.getString(R.string.red_send_user_account_verify_sure))
                    .setSureBtnListener(new OnBtnConfirmListener<CommonBusinessDialog>() {
                        @Override
                        public void onClick(CommonBusinessDialog dialog) {

                           getInstance().getElectronicTicket(-1, new CommonResponse<String>() {
                               @Override
                               public void onTypeResponse(int type, String data) {
                                   FuliRedEnvelopeHelper.getInstance().openWalletAccount(activity, data);
                               }

                               @Override
                               public void onDataFailException(int type, ApiException e) {

                               }
                           });


                            dialog.dismissDialog();
                        }
                    })
                    .setShowPaddingLine(true)
                    .showDialog();
        }

    }

    /**
     * 跳转到专属红包账户列表页面
     */
    public void jumpAwardElectronicAccountH5(UserPitchAccountVerifyData.DataBean dataBean, final Activity activity){
        /**
         * 是否绑定实名账户
         */
        String isRealName = dataBean.getIsRealName();
        /**
         * 是否开通资金账户
         */
        String isOpenAccount = dataBean.getIsOpenAccount();
        // The flow is the same as jumpElectronicAccountH5, but the dialogs use the award_ string
        // resources.
        boolean auditOrBindTopWithdrawalCard = TextUtils.isEmpty(isRealName) || Double.valueOf(isRealName)==0;
        boolean activeOrOpenTopWithdrawalAccount = TextUtils.isEmpty(isOpenAccount) || Double.valueOf(isOpenAccount)==0;

        // As above, the real-name dialog takes priority, and nothing is shown when both flags are
        // done.
        if(auditOrBindTopWithdrawalCard)
        {
            SimpleTwoButtonDialog.newInstance(activity)
                    .setTitle(ResUtil.getString(R.string.award_send_user_verify_title))
                    .setContentText(ResUtil.getString(R.string.award_send_user_verify_content))
                    .setCancleButText(ResUtil.getString(R.string.award_send_user_verify_real_cancel))
                    .setSureButText(ResUtil.getString(R.string.award_send_user_verify_reai_sure))
                    .setSureBtnListener(new OnBtnConfirmListener<CommonBusinessDialog>() {
                        @Override
                        public void onClick(CommonBusinessDialog dialog) {
                            // On success, the ticket opens the wallet account page for the
                            // captured activity.
                            getInstance().getElectronicTicket(-1, new CommonResponse<String>() {
                                @Override
                                public void onTypeResponse(int type, String data) {
                                    FuliRedEnvelopeHelper.getInstance().openWalletAccount(activity, data);
                                }

                                @Override
                                public void onDataFailException(int type, ApiException e) {

                                }
                            });


                            dialog.dismissDialog();
                        }
                    })
                    .setShowPaddingLine(true)
                    .showDialog();
        }
        else if (activeOrOpenTopWithdrawalAccount)
        {
            SimpleTwoButtonDialog.newInstance(activity)
                    .setTitle(ResUtil.getString(R.string.award_send_user_account_verify_title))
                    .setContentText(ResUtil.getString(R.string.award_send_user_account_verify_content))
                    .setSureButText(ResUtil.getString(R.string.award_send_user_account_verify_sure))
                    .setSureBtnListener(new OnBtnConfirmListener<CommonBusinessDialog>() {
                        @Override
                        public void onClick(CommonBusinessDialog dialog) {

                            getInstance().getElectronicTicket(-1, new CommonResponse<String>() {
                                @Override
                                public void onTypeResponse(int type, String data) {
                                    FuliRedEnvelopeHelper.getInstance().openWalletAccount(activity, data);
                                }

                                @Override
                                public void onDataFailException(int type, ApiException e) {

                                }
                            });


                            dialog.dismissDialog();
                        }
                    })
                    .setShowPaddingLine(true)
                    .showDialog();
        }

    }

    /**
     * 跳转到专属红包账户列表页面
     */
    public void jumpElectronicAccountH5(final Activity activity){
        // Performs no flag checks and always shows the account-open dialog, for callers that
        // already know the account is not open.
        SimpleTwoButtonDialog.newInstance(activity)
                .setTitle(ResUtil.getString(R.string.red_send_user_account_verify_title))
                .setContentText(ResUtil.getString(R.string.red_send_user_account_verify_content))
                .setSureButText(ResUtil.getString(R.string.red_send_user_account_verify_sure))
                .setSureBtnListener(new OnBtnConfirmListener<CommonBusinessDialog>() {
                    @Override
                    public void onClick(CommonBusinessDialog dialog) {
                       getInstance().getElectronicTicket(-1, new CommonResponse<String>() {
                           @Override
                           public void onTypeResponse(int type, String data) {
                               FuliRedEnvelopeHelper.getInstance().openWalletAccount(activity, data);
                           }

                           @Override
                           public void onDataFailException(int type, ApiException e) {

                           }
                       });

                        dialog.dismissDialog();
                    }
                })
                .setShowPaddingLine(true)
                .showDialog();
    }

    /**
     * 跳转到专属红包账户余额明细页面
     */
    public void jumpElectronicBalanceH5(final Activity activity){
        // Fetches the ticket straight away with no dialog, and opens the wallet page instead of
        // the account page.
        getInstance().getElectronicTicket(-1, new CommonResponse<String>() {
            @Override
            public void onTypeResponse(int type, String data) {
                FuliRedEnvelopeHelper.getInstance().openWallet(activity, data);
            }

            @Override
            public void onDataFailException(int type, ApiException e) {

            }
        });
    }

    /**
     * 获取专属红包申请ticket
     */
    public void getElectronicTicket(final int type, final CommonResponse commonResponse){
        // The client id comes from ImGlobalVariables; only this id separates the electronic ticket
        // from the shop ticket.
        getTicket(ImGlobalVariables.share().obtainRedElectronicClientId(), type, commonResponse);
    }

    /**
     * 获取商城ticket
     */
    public void getShopTicket(final int type, final CommonResponse commonResponse){
        getTicket(ImGlobalVariables.share().obtainRedShopClientId(), type, commonResponse);
    }

    /**
     * 接口请求
     */
    public static void getTicket(String bClientId, final int type, final CommonResponse commonResponse) {
        // The request body has the form {"bClientId": id, "data": {"supportApp": "1",
        // "webVersion": ..., "channel": "im"}}. The inner map built here becomes the nested data
        // object.
        Map map = new HashMap();
        map.put("supportApp", "1");
        map.put("webVersion", IM.WEBVERSION);
        map.put("channel", "im");

        Map taskMap = new HashMap();
        taskMap.put("bClientId", bClientId);
        taskMap.put("data", map);

        // The JSONObject map constructor wraps the nested map as a nested JSON object, and
        // toString gives the string sent as the request body.
        JSONObject jsonObject = new JSONObject(taskMap);

        // The network call runs on the io scheduler, and the observer is switched to the main
        // thread so callbacks can touch views and start H5 pages.
        MidRetrofitApi.getMiddlestageApiService().getWapTicket(OkHttpHelper.getJsonRequestBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessSingleObserver<Object>() {
                    @Override
                    public void doSuccess(Object data) {
                        // The success payload is cast to Map, and the ticket entry is passed on
                        // unchanged; it is null when the key is absent. Because commonResponse is
                        // a raw type, callers declared as CommonResponse<String> receive it typed
                        // as String.
                        Map ticketData = (Map) data;
                        Object ticket = ticketData.get("ticket");
                        //请求网络完成回调
                       if(commonResponse!=null){
                           commonResponse.onTypeResponse(type,ticket);
                       }
                    }

                    @Override
                    public void doError(ApiException ex) {
                        // The toast is shown first, then the caller's failure callback gets the
                        // same type and exception.
                        RedH5Route.showWapExceptionInfo(ex);
                        commonResponse.onDataFailException(type,ex);
                    }
                });


    }

    /**
     * 请求获取ticket失败提示
     */
    private static void showWapExceptionInfo(ApiException ex) {
        String message=null;
        // A null or empty server message is replaced by the generic red_handle_fail string, so the
        // toast never shows empty text.
        if(TextUtils.isEmpty(ex.message)){
            message=ResUtil.getString(R.string.red_handle_fail);
        }else{
            message=ex.message;
        }
        ToastUtils.show(message);

    }
}
