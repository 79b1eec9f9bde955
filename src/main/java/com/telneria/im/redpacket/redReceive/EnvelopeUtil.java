/*
 * Drives the red-envelope receive flow from an Activity. queryEnvelopeInfo fetches envelope
 * details on an IO thread, and on the main thread dealEnvelopeWithCode turns the returned business
 * code into a dialog, a detail screen, a toast or an electronic-account H5 page. The coupon
 * methods first get a shop ticket through RedH5Route and then call the coupon endpoints with it.
 * clickToReceiveCoupon chains into the coupon-detail lookup, which ends by showing
 * DiscountCouponDialog. A PictureDialog loading indicator is created at the start and passed down
 * the chain, so the step that ends it can dismiss it. Each show* helper builds one dialog, shows
 * it and returns it.
 */
package com.telneria.im.redpacket.redReceive;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.telneria.im.R;
import com.telneria.im.api.BusinessSingleObserver;
import com.telneria.im.api.MidRetrofitApi;
import com.telneria.im.imagepreview.tool.ui.ToastUtil;
import com.telneria.im.net.ApiException;
import com.telneria.im.redpacket.base.CommonResponse;
import com.telneria.im.redpacket.bean.RedSendViewModel;
import com.telneria.im.redpacket.bean.UserPitchAccountVerifyData;
import com.telneria.im.redpacket.redReceive.bean.ClickToReceiveCoupon;
import com.telneria.im.redpacket.redReceive.bean.DirectReceiveCouponInfo;
import com.telneria.im.redpacket.redReceive.bean.EnterprisePacketInfo;
import com.telneria.im.redpacket.redReceive.bean.EnvelopeInfo;
import com.telneria.im.redpacket.redReceive.bean.OpenInfo;
import com.telneria.im.redpacket.redReceive.callback.ReceiveCouponCallback;
import com.telneria.im.redpacket.redReceive.dialog.CashCouponDialog;
import com.telneria.im.redpacket.redReceive.dialog.DiscountCouponDialog;
import com.telneria.im.redpacket.redReceive.dialog.EnterpriseEnvolopeDialog;
import com.telneria.im.redpacket.redReceive.dialog.ErrorMessageDialog;
import com.telneria.im.redpacket.redReceive.dialog.ExclusiveEnvelopeDialog;
import com.telneria.im.redpacket.redReceive.dialog.ExpiredOrLootedDialog;
import com.telneria.im.redpacket.redReceive.dialog.SpecialEnvelopeDialog;
import com.telneria.im.redpacket.redReceive.dialog.UniversalEnvelopeDialog;
import com.telneria.im.redpacket.route.RedH5Route;
import com.telneria.im.redpacket.utils.LoadingUtils;
import com.telneria.im.redpacket.utils.ToastUtils;
import com.telneria.im.utils.ResUtil;
import com.luck.picture.lib.dialog.PictureDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class EnvelopeUtil {

    /**
     * Private, so the class is used only through its static methods.
     */
    private EnvelopeUtil() {
    }

    /**
     * 查询红包详情
     */
    public static void queryEnvelopeInfo(final Activity activity, final OpenInfo openInfo) {
        // Shown before the request starts, and both the success and error callbacks dismiss it.
        final PictureDialog loadingDialog = LoadingUtils.showLoading(activity);
        // Runs on an IO thread and delivers results on the main thread, which the toasts and
        // dialogs in the callbacks need. The type is turned into a String by concatenation to
        // match the endpoint argument.
        MidRetrofitApi.getMiddlestageApiService().getEnvelopeInfo(openInfo.id, openInfo.type + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessSingleObserver<EnvelopeInfo>() {
                    @Override
                    public void doSuccess(EnvelopeInfo envelopeInfo) {
                        // Dismissed before dispatching, so the indicator is gone whatever branch
                        // the code selects, including codes that show nothing.
                        loadingDialog.dismiss();
                        // A successful call still covers many outcomes: the business code in the
                        // body, together with data, picks the UI action in dealEnvelopeWithCode.
                        dealEnvelopeWithCode(activity, envelopeInfo.code, envelopeInfo.data, openInfo);
                    }

                    @Override
                    public void doError(ApiException e) {
                        ToastUtil.getInstance()._short(activity.getApplicationContext(), e.message);
                        loadingDialog.dismiss();
                    }
                });
    }


    /**
     * 直接领取优惠券
     */
    public static void receiveCouponDirectly(final ReceiveCouponCallback callback) {
        // A shop ticket is requested first, and the coupon call runs only once a ticket arrives. A
        // ticket failure reaches the caller through the same onReceiveFailed as a coupon failure.
        RedH5Route.getInstance().getShopTicket(0, new CommonResponse<String>() {
            @Override
            public void onTypeResponse(int responseCode, String ticket) {
                // No loading dialog is used here. The callback is the only channel, receiving
                // either the coupon data or a failure message.
                MidRetrofitApi.getMiddlestageApiService().receiveCouponDirectly(ticket)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BusinessSingleObserver<DirectReceiveCouponInfo>() {
                            @Override
                            public void doSuccess(DirectReceiveCouponInfo directReceiveCouponInfo) {
                                // A successful call is not enough on its own. A body that reports
                                // no success or carries no data becomes an ApiException with code
                                // 1000 and the server message, and is handled by doError, so the
                                // caller sees a single failure path.
                                if (!directReceiveCouponInfo.isSucccess() || directReceiveCouponInfo.data == null) {
                                    doError(new ApiException(1000, directReceiveCouponInfo.message, new Throwable()));
                                    return;
                                }
                                // callback may be null; the request still runs and the result is
                                // dropped.
                                if (callback != null) {
                                    callback.onReceiveCouponSuccess(directReceiveCouponInfo.data);
                                }
                            }

                            @Override
                            public void doError(ApiException e) {
                                if (callback != null) {
                                    callback.onReceiveFailed(e.getMessage());
                                }
                            }
                        });
            }

            @Override
            public void onDataFailException(int responseCode, ApiException apiException) {
                if (callback != null) {
                    callback.onReceiveFailed(apiException.getMessage());
                }
            }
        });
    }


    /**
     * 点击领取优惠券，成功后查询优惠券详情
     */
    public static void clickToReceiveCoupon(final Activity activity, final String couponId) {
        // Created here and handed down to clickToCouponDetail and couponDetail, which dismiss it
        // when the chain ends.
        final PictureDialog loadingDialog = LoadingUtils.showLoading(activity);
        RedH5Route.getInstance().getShopTicket(0, new CommonResponse<String>() {
            @Override
            public void onTypeResponse(int responseCode, String ticket) {
                MidRetrofitApi.getMiddlestageApiService().clickToReceiveCoupon(couponId, ticket)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BusinessSingleObserver<ClickToReceiveCoupon>() {
                            @Override
                            public void doSuccess(ClickToReceiveCoupon clickToReceiveCoupon) {
                                // The flow moves on to the detail lookup only when next2Detail()
                                // is true; that lookup fetches its own ticket and reuses this
                                // loading dialog. Otherwise the response message goes through
                                // doError, the same as a request error.
                                if (clickToReceiveCoupon.next2Detail()) {
                                    clickToCouponDetail(activity, loadingDialog, couponId);
                                } else {
                                    doError(new ApiException(1000, clickToReceiveCoupon.message, new Throwable()));
                                }
                            }

                            @Override
                            public void doError(ApiException e) {
                                // Skips all UI work once the Activity is null or finishing,
                                // because the response can arrive after the user has left.
                                if (activity == null || activity.isFinishing()) {
                                    return;
                                }
                                loadingDialog.dismiss();
                                ToastUtil.getInstance()._short(activity.getApplicationContext(), e.message);
                            }
                        });
            }

            @Override
            public void onDataFailException(int responseCode, ApiException apiException) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                loadingDialog.dismiss();
                ToastUtil.getInstance()._short(activity.getApplicationContext(), apiException.message);
            }
        });

    }

    /**
     * 查询优惠券详情
     */
    public static void clickToCouponDetail(final Activity activity, final String couponId) {
        // Public entry for showing coupon details directly. It creates its own loading dialog and
        // delegates to the private overload that clickToReceiveCoupon also uses.
        final PictureDialog loadingDialog = LoadingUtils.showLoading(activity);
        clickToCouponDetail(activity, loadingDialog, couponId);
    }

    private static void clickToCouponDetail(final Activity activity, final PictureDialog loadingDialog, final String couponId) {
        // Each call requests its own ticket, so a receive followed by a detail lookup fetches two
        // tickets: one for receiving and one for the detail.
        RedH5Route.getInstance().getShopTicket(0, new CommonResponse<String>() {
            @Override
            public void onTypeResponse(int responseCode, String ticket) {
                couponDetail(activity, loadingDialog, couponId, ticket);
            }

            @Override
            public void onDataFailException(int responseCode, ApiException apiException) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                loadingDialog.dismiss();
                ToastUtil.getInstance()._short(activity.getApplicationContext(), apiException.message);
            }
        });
    }

    private static void couponDetail(final Activity activity, final PictureDialog loadingDialog, final String couponId, String ticket) {
        // Final step of both coupon-detail paths. On success the loading dialog is dismissed and
        // the coupon is shown in DiscountCouponDialog; on error a toast shows the message.
        MidRetrofitApi.getMiddlestageApiService().couponDetail(couponId, ticket)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessSingleObserver<DirectReceiveCouponInfo.CouponInfo>() {
                    @Override
                    public void doSuccess(DirectReceiveCouponInfo.CouponInfo discountCouponInfo) {
                        // Checked before dismissing or opening anything, so no dialog is attached
                        // to an Activity that is going away.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        loadingDialog.dismiss();
                        showDiscountCouponDialog(activity, discountCouponInfo);
                    }

                    @Override
                    public void doError(ApiException e) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        loadingDialog.dismiss();
                        ToastUtil.getInstance()._short(activity.getApplicationContext(), e.message);
                    }
                });
    }


    /**
     * 专属红包弹框
     *
     * @param canGet 能抢=true
     */
    public static ExclusiveEnvelopeDialog showExclusiveDialog(Activity activity, boolean canGet, EnvelopeInfo.DataBean info, OpenInfo openInfo) {
        // The dialog is already visible when returned; callers may keep the reference to attach
        // listeners or dismiss it.
        ExclusiveEnvelopeDialog exclusiveEnvelopeDialog = new ExclusiveEnvelopeDialog(activity, canGet, info, openInfo);
        exclusiveEnvelopeDialog.show();
        return exclusiveEnvelopeDialog;
    }

    /**
     * 通用红包弹框
     */
    public static UniversalEnvelopeDialog showUniversalDialog(Activity activity, EnvelopeInfo.DataBean info, OpenInfo openInfo) {
        UniversalEnvelopeDialog universalEnvelopeDialog = new UniversalEnvelopeDialog(activity, info, openInfo);
        universalEnvelopeDialog.show();
        return universalEnvelopeDialog;
    }

    /**
     * 过期或被抢光
     */
    public static ExpiredOrLootedDialog showExpireOrLootedDialog(Activity activity, boolean canGet, EnvelopeInfo.DataBean info) {
        // canGet is forwarded unchanged. dealEnvelopeWithCode passes true for code 6000101 and
        // false for 6000106.
        ExpiredOrLootedDialog expiredOrLootedDialog = new ExpiredOrLootedDialog(activity, canGet, info);
        expiredOrLootedDialog.show();
        return expiredOrLootedDialog;
    }

    /**
     * 非通用红包
     */
    public static SpecialEnvelopeDialog showSpecialDialog(Activity activity) {
        SpecialEnvelopeDialog specialEnvelopeDialog = new SpecialEnvelopeDialog(activity);
        specialEnvelopeDialog.show();
        return specialEnvelopeDialog;
    }

    /**
     * 企业付款
     */
    public static EnterpriseEnvolopeDialog showEnterpriseDialog(Activity activity, EnterprisePacketInfo info) {
        EnterpriseEnvolopeDialog enterpriseEnvolopeDialog = new EnterpriseEnvolopeDialog(activity, info);
        enterpriseEnvolopeDialog.show();
        return enterpriseEnvolopeDialog;
    }


    /**
     * 优惠券弹框
     */
    public static DiscountCouponDialog showDiscountCouponDialog(Activity activity, DirectReceiveCouponInfo.CouponInfo info) {
        // couponDetail opens this with the fetched coupon; any caller that already holds a
        // CouponInfo can open it as well.
        DiscountCouponDialog discountCouponDialog = new DiscountCouponDialog(activity, info);
        discountCouponDialog.show();
        return discountCouponDialog;
    }

    /**
     * 领现金弹框
     */
    public static CashCouponDialog showCashCouponDialog(Activity activity) {
        CashCouponDialog cashCouponDialog = new CashCouponDialog(activity);
        cashCouponDialog.show();
        return cashCouponDialog;
    }


    /**
     * 信息提示窗
     */
    public static ErrorMessageDialog showMessageDialog(Activity activity) {
        ErrorMessageDialog errorMessageDialog = new ErrorMessageDialog(activity);
        errorMessageDialog.show();
        return errorMessageDialog;
    }


    /**
     * 查看领取详情
     */
    public static void goViewDetailActivity(Activity activity, EnvelopeInfo.DataBean info) {
        // The bean travels as an extra under the key "info", so ViewDetailActivity has to read it
        // with that same key. DataBean must be a type putExtra accepts, such as Serializable or
        // Parcelable.
        Intent intent = new Intent(activity, ViewDetailActivity.class);
        intent.putExtra("info", info);
        activity.startActivity(intent);
    }


    /**
     * Maps the business code from queryEnvelopeInfo to one UI action on the main thread. Most
     * branches need the data bean and show a fixed toast instead when it is null. Codes 6000102,
     * 6000105 and 6000111 never read it, and unlisted codes fall to default.
     */
    private static void dealEnvelopeWithCode(final Activity activity, int code, EnvelopeInfo.DataBean info, OpenInfo openInfo) {
        switch (code) {
            case 10201://可领取
                if (isEnvelopeDataInfoEmpty(info)) {
                    // Every branch that needs info uses this same fixed toast text when info is
                    // null, then returns without opening anything.
                    ToastUtil.getInstance()._short(activity.getApplicationContext(), "\u672a\u83b7\u53d6\u5230\u7ea2\u5305\u76f8\u5173\u4fe1\u606f");
                    return;
                }
                // Types 1 and 3 share the universal dialog, and type 2 gets the exclusive dialog
                // with canGet true. For example, code 10201 with info.type 3 opens
                // UniversalEnvelopeDialog. A bean of any other type opens nothing.
                if (info.type == 1 || info.type == 3) {
                    showUniversalDialog(activity, info, openInfo);
                } else if (info.type == 2) {
                    showExclusiveDialog(activity, true, info, openInfo);
                }
                break;
            case 6000102://不存在
                ToastUtil.getInstance()._short(activity, "\u7ea2\u5305\u4e0d\u5b58\u5728");

                break;
            // 6000101 and 6000106 both open ExpiredOrLootedDialog and differ only in canGet: true
            // here, false below.
            case 6000101:
                if (isEnvelopeDataInfoEmpty(info)) {
                    ToastUtil.getInstance()._short(activity.getApplicationContext(), "\u672a\u83b7\u53d6\u5230\u7ea2\u5305\u76f8\u5173\u4fe1\u606f");
                    return;
                }
                showExpireOrLootedDialog(activity, true, info);

                break;
            case 6000106:
                if (isEnvelopeDataInfoEmpty(info)) {
                    ToastUtil.getInstance()._short(activity.getApplicationContext(), "\u672a\u83b7\u53d6\u5230\u7ea2\u5305\u76f8\u5173\u4fe1\u606f");
                    return;
                }
                showExpireOrLootedDialog(activity, false, info);
                break;
            // 6000104 falls through to 6000108, so both open the receive detail activity with the
            // same bean.
            case 6000104:
            case 6000108://查看领取详情
                if (isEnvelopeDataInfoEmpty(info)) {
                    ToastUtil.getInstance()._short(activity.getApplicationContext(), "\u672a\u83b7\u53d6\u5230\u7ea2\u5305\u76f8\u5173\u4fe1\u606f");
                    return;
                }
                goViewDetailActivity(activity, info);
                break;
            case 6000103://不能领取的专属红包
                if (isEnvelopeDataInfoEmpty(info)) {
                    ToastUtil.getInstance()._short(activity.getApplicationContext(), "\u672a\u83b7\u53d6\u5230\u7ea2\u5305\u76f8\u5173\u4fe1\u606f");
                    return;
                }
                // Same dialog as a claimable type 2 envelope, but with canGet false. For example,
                // code 6000103 with a non-null bean lands here.
                showExclusiveDialog(activity, false, info, openInfo);

                break;
            case 6000105://未实名
                // No account lookup is made. A fresh bean carrying only the real-name flag "0" is
                // handed to the H5 route as the account state.
                UserPitchAccountVerifyData.DataBean notRealNamedData = new UserPitchAccountVerifyData.DataBean();
                notRealNamedData.setIsRealName("0");
                RedH5Route.getInstance().jumpElectronicAccountH5(notRealNamedData, activity);
                break;
            case 6000111://已实名未开户
                // Same approach, with the real-name flag set to "1" and the open-account flag set
                // to "0".
                UserPitchAccountVerifyData.DataBean notOpenedData = new UserPitchAccountVerifyData.DataBean();
                notOpenedData.setIsRealName("1");
                notOpenedData.setIsOpenAccount("0");
                RedH5Route.getInstance().jumpElectronicAccountH5(notOpenedData, activity);
                break;
            // Any other code is ignored. The loading dialog was already dismissed, so the tap ends
            // with nothing on screen.
            default:
                break;
        }
    }


    //没有认证时跳转电子账户页
    private static void showNotVerifyDialog(final Activity activity, final OpenInfo openInfo) {
        RedSendViewModel.redPitchUserAccountVerify(-1, openInfo.fid, new CommonResponse<List<UserPitchAccountVerifyData.DataBean>>() {
            @Override
            public void onTypeResponse(int responseCode, List<UserPitchAccountVerifyData.DataBean> dataBeen) {
                if (dataBeen == null || dataBeen.isEmpty()) {
                    ToastUtils.show(ResUtil.getString(R.string.red_handle_fail));
                    return;
                }
                UserPitchAccountVerifyData.DataBean result = dataBeen.get(0);
                String isRealName = result.getIsRealName();
                String isOpenAccount = result.getIsOpenAccount();

                boolean isUnVerify = TextUtils.isEmpty(isRealName) || TextUtils.isEmpty(isOpenAccount)
                        || Double.valueOf(isRealName) == 0 || Double.valueOf(isOpenAccount) == 0;
                if (isUnVerify) {
                    RedH5Route.getInstance().jumpElectronicAccountH5(result, activity);
                }
            }

            @Override
            public void onDataFailException(int responseCode, ApiException apiException) {
            }
        });
    }

    /**
     * Only null counts as empty; a non-null bean with blank fields passes and reaches the dialogs
     * or detail screen.
     */
    private static boolean isEnvelopeDataInfoEmpty(EnvelopeInfo.DataBean dataBeen) {
        if (dataBeen == null) {
            return true;
        }
        return false;
    }

}
