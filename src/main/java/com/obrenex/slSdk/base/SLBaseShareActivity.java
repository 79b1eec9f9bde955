/*
 * Base activity that looks for a product share code on the clipboard each time its window gains
 * focus and shows it in a share-code dialog. The clipboard text goes to SLSDK.slDecodeShareCode
 * with the subclass's host. On success the clipboard is cleared and the decoded JSON fills the
 * dialog. Subclasses supply the host, the dark-style flag, the detail-button drawables and the
 * navigation for the detail button. The resumed flag, set in onResume and cleared in onPause, lets
 * the decode callback show the dialog only while the activity is in the foreground.
 * shareCodeEnabled is read once in onCreate and gates both the clipboard check and the dismissal
 * in onDestroy.
 */
package com.obrenex.slSdk.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.obrenex.slSdk.R;
import com.obrenex.slSdk.SLSDK;
import com.obrenex.slSdk.exception.SLException;
import com.obrenex.slSdk.listener.SlShareListener;
import com.obrenex.slSdk.shareCode.model.SlCodeShareModel;
import com.obrenex.slSdk.shareCode.utils.SlShareCodeUtils;
import com.obrenex.slSdk.shareCode.view.SlShareCodeDialog;
import com.obrenex.slSdk.utils.StringUtils;

public abstract class SLBaseShareActivity extends AppCompatActivity {
    /**
     * Shared by the click listener and the show methods; the listener sets it to null after a
     * click, and the show methods then fetch an instance through getInstance again.
     */
    protected SlShareCodeDialog shareCodeDialog;
    private final String logTag = "SLBaseShareActivity -->";
    private boolean shareCodeEnabled = true;

    abstract public String getHost();

    // 是否开启口令分享
    public boolean hasShareCodePermission() {
        // Default keeps share-code handling on; the value is read only once in onCreate, so a
        // later change has no effect on an existing activity.
        return true;
    }

    abstract public Boolean isBlackStyle();
    abstract public Drawable normalDetailBtnBackgound();
    abstract public Drawable blackDetailBtnBackgound();
    abstract public void shareCodeJumpToDetails(String shareId);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareCodeEnabled = hasShareCodePermission();
        if (shareCodeDialog == null) {
            // 商品口令弹窗
            shareCodeDialog = SlShareCodeDialog.getInstance()
                    .setOnDismissListener(new SlShareCodeDialog.OnDismissListener() {
                        @Override
                        public void onShareClick(View v, SlShareCodeDialog dialog, String shareId) {
                            // Clearing first stops the same code being decoded and shown again
                            // when focus returns after the dialog closes.
                            clearClipboard();
                            dialog.dismiss();
                            // Only the detail button navigates; the close button gets nothing
                            // beyond the clearing and dismissal above.
                            if (v.getId() == R.id.tv_to_detail_page) {
                                shareCodeJumpToDetails(shareId);
                            } else if (v.getId() == R.id.iv_close) {
                            }
                            shareCodeDialog = null;
                        }
                    });
        }
    }

    private boolean resumed = false;

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Focus gain also happens after a dialog or another window closes, so the clipboard is
            // checked again each time; on recent Android versions only the app with input focus
            // may read the clipboard.
            checkClipboard();
        }
    }

    // 读取剪切板的商品口令分享内容
    private void checkClipboard() {
        if (!shareCodeEnabled) return ;

        try {
            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(Activity.CLIPBOARD_SERVICE);
            // 判断剪贴板是否有这条数据
            if (clipboard != null && clipboard.hasPrimaryClip()) {
                // 判断描述Item数据是否存在
                if (clipboard.getPrimaryClipDescription() != null
                        && clipboard.getPrimaryClipDescription().hasMimeType(
                        ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    // 检查是否是文本数据
                    ClipData primaryClip = clipboard.getPrimaryClip();
                    if (primaryClip == null) {
                        return;
                    }
                    // Only the first clip item is decoded.
                    ClipData.Item primaryClipItem = primaryClip.getItemAt(0);
                    if (TextUtils.isEmpty(primaryClipItem.getText())) {
                        return;
                    }

                    String text = primaryClipItem.getText().toString();
                    // Logs only the length, not the clipboard text.
                    Log.i(logTag, "剪切板文本长度: " + text.length());
                    // 解析口令
                    SLSDK.slDecodeShareCode(this, getHost(), text, new SlShareListener() {
                        @Override
                        public void onShareCodeSuccess(boolean success, String codePwd) {
                            Log.i(logTag, "============ slDecodeShareCode codePwd: " + codePwd);
                            // Left paused, the code stays on the clipboard and is shown when the
                            // window gains focus again.
                            if (!resumed) return;

                            // Cleared before showing, so the next focus gain does not decode the
                            // same code again.
                            clearClipboard();

                            // 展示商品分享口令的弹窗
                            showShareCodeDialogFromJson(codePwd);
                        }

                        // A failed decode is only logged and the clipboard is left as it is, so
                        // the decode is tried again at the next focus gain.
                        @Override
                        public void onShareCodeFail(SLException exception) {
                            // 解析出错
                            Log.e(logTag, "解析code异常， error： " + exception.getMessage());
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any exception from the clipboard or the decode call is printed and swallowed, so it
            // never reaches the activity lifecycle.
            e.printStackTrace();
        }
    }

    /**
     * 清除剪切板的商品口令分享内容
     */
    protected void clearClipboard() {
        Log.i("SLSDK", "清除粘贴板上的商品口令分享内容");
        SlShareCodeUtils.getInstance().clearClipboard(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With share codes disabled, no dialog can have been shown from the clipboard, so the
        // dismissal is skipped.
        if (shareCodeEnabled) {
            dismissShareCodeDialog();
        }
    }

    /**
     * 弹出商品口令弹窗
     */
    private void showShareCodeDialog(SlCodeShareModel shareModel) {
        // An open dialog is dismissed before show so the same fragment is not added twice under
        // "share_code_dialog".
        if (shareCodeDialog == null) {
            shareCodeDialog = SlShareCodeDialog.getInstance();
        }
        if (shareCodeDialog.isDialogShowing()) {
            shareCodeDialog.dismiss();
        }

        shareCodeDialog.setShareModel(shareModel)
                .setDarkTheme(isBlackStyle())
                .show(getSupportFragmentManager().beginTransaction(), "share_code_dialog");
    }

    private void showShareCodeDialogFromJson(String json) {
        // A null or empty decode result shows nothing.
        if (TextUtils.isEmpty(json)) return;

        if (shareCodeDialog == null) {
            shareCodeDialog = SlShareCodeDialog.getInstance();
        }
        if (shareCodeDialog.isDialogShowing()) {
            shareCodeDialog.dismiss();
        }

        // The JSON is turned into a map for the dialog, and both the normal and the dark drawables
        // are passed together with the current style flag.
        shareCodeDialog.setShareParams(StringUtils.getJsonHashMap(json))
                .setDarkTheme(isBlackStyle())
                .setShareButtonDrawables(normalDetailBtnBackgound(), blackDetailBtnBackgound())
                .show(getSupportFragmentManager().beginTransaction(), "share_code_dialog");
    }

    /**
     * 当Activity onDestroy时, 需要Dismiss ShareCodeDialog
     */
    protected void dismissShareCodeDialog() {
        // Dismisses only a dialog that is currently showing.
        if (shareCodeDialog != null && shareCodeDialog.isDialogShowing())
            shareCodeDialog.dismiss();
    }


}
