/*
 * Checks whether the app behind a Umeng share platform is installed before a share. When it is
 * missing, it shows a confirm dialog whose positive button opens a download page for QQ or WeChat.
 * QZONE and WEIXIN_CIRCLE count as installed when their host app (QQ or WEIXIN) is installed.
 * getPlatFormName supplies the platform name placed in the dialog text. ShareAdapter calls
 * checkInstall and stops the share when it returns false.
 */
package com.telneria.lib_common.utils.umeng.share;

import android.app.Activity;
import android.view.View;

import com.telneria.lib_common.R;
import com.telneria.lib_common.ui.custom.view.dialog.ConfirmDialog;
import com.telneria.lib_common.utils.ViewUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class AuthUtils {

    public static boolean checkInstall(final Activity activity,
            final SHARE_MEDIA share_media) {
        // The fallback checks below are needed because QZONE and WEIXIN_CIRCLE run inside the QQ
        // and WEIXIN apps, so a missing QZONE with QQ present still counts as installed.
        if (!UMShareAPI.get(activity).isInstall(activity, share_media)) {
            if (share_media.equals(SHARE_MEDIA.QZONE)) {
                if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
                    return true;
                }
            } else if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    return true;
                }
            }
            // The dialog is shown without blocking, and false is returned at once, so the caller
            // never waits for the user's choice.
            new ConfirmDialog(activity).setTitleRes(R.string.unbinduser_confirm_title)
                    .setContent(activity.getString(R.string.umeng_auth_third_download_content, getPlatFormName(share_media)))
                    .setPositiveText(activity.getString(R.string.umeng_auth_third_download_confirm))
                    .setPositiveListener(new ConfirmDialog.PositiveListener() {

                        @Override
                        public void onClick(View view, ConfirmDialog dlg) {
                            dlg.dismiss();
                            // Only the four QQ and WeChat platforms open a download page; for any
                            // other platform the button just closes the dialog.
                            switch (share_media) {
                                case QQ:
                                case QZONE:
                                    ViewUtils.viewUrl(activity,
                                            activity.getString(R.string.umeng_auth_third_download_qq_url));
                                    break;
                                case WEIXIN:
                                case WEIXIN_CIRCLE:
                                    ViewUtils.viewUrl(activity,
                                            activity.getString(R.string.umeng_auth_third_download_weixin_url));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).show();
            return false;
        }
        return true;
    }

    public static String getPlatFormName(SHARE_MEDIA platform) {

        String name;

        // WEIXIN_CIRCLE falls through to the same name as WEIXIN, and QZONE to the same name as
        // QQ; every other platform gets the generic name in default.
        switch (platform) {
            case QQ:
            case QZONE:
                name = "QQ";
                break;
            case WEIXIN:
            case WEIXIN_CIRCLE:
                name = "微信";
                break;
            default:
                name = "应用";
        }

        return name;
    }

}
