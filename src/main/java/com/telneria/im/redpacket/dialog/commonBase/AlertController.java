/*
 * Wraps one CommonDialog and its Window so that views inside the dialog's content can be found by
 * id and given text, visibility and click listeners. The nested AlertParams holds every setting
 * gathered before the dialog exists. Its apply method runs against a controller in a fixed order:
 * it installs the content view, then the stored texts and listeners, then the window size,
 * position, touch flags and animation style. Lookups go through the Window, so they find views
 * only after a content view has been set.
 */
package com.telneria.im.redpacket.dialog.commonBase;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 自定义对话框控制类
 * 1，主要作用是view的控制
 */
public class AlertController {
    private CommonDialog mAlertDialog;
    private Window mWindow;

    public AlertController(CommonDialog alertDialog) {
        this.mAlertDialog = alertDialog;
        // The Window is read once here and cached; getView and AlertParams.apply both use this
        // cached window, not a fresh lookup.
        mWindow = mAlertDialog.getWindow();
    }

    public CommonDialog getDialog() {
        return this.mAlertDialog;
    }

    public Window getWindow() {
        return this.mWindow;
    }

    /**
     * Searches the window's whole view tree; the result is cast to whatever type the caller
     * assigns it to, so a mismatched type fails at the caller.
     */
    public <T extends View> T getView(int viewId) {
        return mWindow.findViewById(viewId);
    }

    public void setText(int viewId, CharSequence charSequence) {
        // Null or empty text is skipped, leaving whatever text the layout already gave that view.
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        TextView tv = getView(viewId);
        // An id that is not in the current content is ignored.
        if (tv != null) {
            tv.setText(charSequence);
        }
    }

    public void setViewVisible(int viewId, boolean isVisible) {
        View view = getView(viewId);
        // GONE is used for hidden, so the view also gives up its layout space.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setOnclickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Holds the settings that CommonDialog.Builder fills in; both SparseArrays are keyed by view
     * id, so a second entry for the same id replaces the first.
     */
    public static class AlertParams {
        public Context mContext;
        public int mThemeResId;

        public View mView = null;
        /**
         * -1 means no layout resource; either this or mView must be set before apply.
         */
        public int mViewLayoutResId = -1;

        public SparseArray<CharSequence> mTextArray = new SparseArray<>();
        public SparseArray<View.OnClickListener> mClickArray = new SparseArray<>();

        public int mXPosition = 0;
        public int mYPosition = 0;
        public int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int mGravity = Gravity.CENTER;
        public int mAnimations = 0;

        public boolean mCancelable = true;
        public boolean mCanceledOnTouchOutside = false;
        public boolean mCanTouchOutside = false;

        public DialogInterface.OnDismissListener mOnDismissListener;
        public DialogInterface.OnShowListener mOnShowListener;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnKeyListener mOnKeyListener;

        public AlertParams(Context context, int themeResId) {
            this.mContext = context;
            this.mThemeResId = themeResId;
        }

        /**
         * 将设置的参数应用到dialog。
         * 如果要使用动画，mAnimations必须要有值，否则不做操作。
         *
         * @param alertController
         */
        public void apply(AlertController alertController) {
            //1，设置布局文件和布局view
            if (mViewLayoutResId == -1 && mView == null) {
                // Fails before touching the dialog when neither content source was given, since
                // every later step needs the content views.
                throw new NullPointerException("mViewLayoutResId 或 mView 必须有一个值");
            }
            // Content is set first so that the text and listener loops below can find their target
            // views by id.
            if (mViewLayoutResId != -1) {
                alertController.getDialog().setContentView(mViewLayoutResId);
            }
            if (mView != null) {
                alertController.getDialog().setContentView(mView);
            }
            //2，设置内容文字
            int textCount = mTextArray.size();
            for (int i = 0; i < textCount; i++) {
                // Each stored text goes through setText, so empty entries leave the layout's text
                // alone.
                alertController.setText(mTextArray.keyAt(i), mTextArray.valueAt(i));
            }
            //3，设置点击事件
            int clickCount = mClickArray.size();
            for (int i = 0; i < clickCount; i++) {
                alertController.setOnclickListener(mClickArray.keyAt(i), mClickArray.valueAt(i));
            }
            //获取window， 里面存着dialog的所有参数
            Window window = alertController.getWindow();
            //设置位置
            WindowManager.LayoutParams params = window.getAttributes();
            // Width and height default to WRAP_CONTENT; x and y are offsets that the window
            // manager reads relative to gravity, which defaults to CENTER.
            params.width = this.mWidth;
            params.height = this.mHeight;
            params.x = this.mXPosition;
            params.y = this.mYPosition;
            params.gravity = this.mGravity;

            // Both flags are only added here, never cleared: touches outside the dialog pass to
            // the windows behind it, and the dialog still receives an outside-touch event.
            if (mCanTouchOutside) {
                // 允许外部区域接收触摸事件
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            }

            //不为0时设置窗口动画
            if (mAnimations != 0) {
                // With 0 the theme's own window animations stay in effect.
                window.setWindowAnimations(mAnimations);
            }
            //重新设置参数
            window.setAttributes(params);
        }
    }
}
