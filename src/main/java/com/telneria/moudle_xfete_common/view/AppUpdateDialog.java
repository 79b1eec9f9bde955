/*
 * Shows a centered app-update dialog with the new version, an optional size, release notes, an
 * update button and an optional close icon. Builder collects the values and listeners, and build()
 * passes itself to the private constructor. The constructor inflates the layout, binds the views
 * with ButterKnife and applies every value at once. A tap on update only calls the listener, so
 * the caller decides whether to download, dismiss or keep the dialog open.
 */
package com.telneria.moudle_xfete_common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telneria.lib_common.utils.ScreenUtils;
import com.telneria.moudle_xfete_common.R;

public class AppUpdateDialog extends Dialog {

    TextView mTvVersion;
    TextView mTvSize;
    TextView mTvContent;
    TextView mTvUpdate;
    ImageView mIvClose;

    private AppUpdateDialog(Context context, final Builder builder) {
        super(context, R.style.AppUpdateDialogStyle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.xfete_common_dialog_app_update, null);
        setContentView(contentView);

        // The back key and outside touches cannot close it; when the builder's cancelable flag is
        // false the close icon is hidden too, leaving no built-in way to dismiss.
        setCancelable(false);
        // Must run before any view field is used, since it fills mTvVersion and the others from
        // contentView.
        ButterKnife.bind(this, contentView);

        mIvClose.setVisibility(builder.cancelable ? View.VISIBLE : View.GONE);

        mTvVersion.setText("最新版本：V" + builder.appVersion);
        // TextUtils.isEmpty covers both null and "", so an unknown size hides the line; otherwise
        // a size such as 12.5 shows as 新版本大小：12.5M.
        if (TextUtils.isEmpty(builder.appSize)) {
            mTvSize.setVisibility(View.GONE);
        } else {
            mTvSize.setText("新版本大小：" + builder.appSize + "M");
        }
        mTvContent.setText(builder.content);
        mTvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (builder.updateClickListener != null) {
                    builder.updateClickListener.onClick(AppUpdateDialog.this, view);
                }
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before calling the cancel listener, so the listener runs with the
                // dialog already closing.
                dismiss();
                if (builder.cancelClickListener != null) {
                    builder.cancelClickListener.onClick(AppUpdateDialog.this, view);
                }
            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 69.6% of the screen: on a 1080-pixel-wide screen, 1080 × 0.696 = 751.68, which
        // is cast down to 751 pixels; the height follows the content.
        lp.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.696);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
    }

    public interface DialogButtonClickListener {
        void onClick(AppUpdateDialog updateDialog, View view);
    }

    public static class Builder {
        private Context context;

        private String appVersion;

        private String appSize;

        private String content;

        private DialogButtonClickListener updateClickListener;

        private DialogButtonClickListener cancelClickListener;

        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setAppSize(String appSize) {
            this.appSize = appSize;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setUpdateClickListener(DialogButtonClickListener updateClickListener) {
            this.updateClickListener = updateClickListener;
            return this;
        }

        public Builder setCancelClickListener(DialogButtonClickListener cancelClickListener) {
            this.cancelClickListener = cancelClickListener;
            return this;
        }

        public AppUpdateDialog build() {
            return new AppUpdateDialog(context, this);
        }

    }

}
