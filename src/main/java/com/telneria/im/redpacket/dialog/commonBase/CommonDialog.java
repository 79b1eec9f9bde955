/*
 * Dialog whose content view can slide in from one screen edge and slide out toward an edge, fading
 * at the same time. It can only be made through the nested Builder. The Builder gathers settings
 * in an AlertParams, constructs the dialog with the chosen entry and exit edges, and then applies
 * those settings through the dialog's AlertController. Text, visibility and click calls are passed
 * through to that controller. Every setContentView override records the content view so the slide
 * animations have a view to move. dismiss waits for the exit slide to end before the real
 * dismissal is posted.
 */
package com.telneria.im.redpacket.dialog.commonBase;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.telneria.im.R;

/**
 * 自定义对话框
 * 1，主要作用是dialog的样式去实现。
 */
public class CommonDialog extends Dialog {
    private AlertController mAlertContro;
    private View mContentView;
    /**
     * Duration in milliseconds shared by the entry and exit animation sets.
     */
    private static final int mAnimationDuration = 260;
    /**
     * True from the start to the end of the exit slide; dismiss ignores calls while it is set.
     */
    private boolean mIsAnimating = false;
    /**
     * -1 means no entry slide; other values are matched against Gravity.TOP, BOTTOM, LEFT and
     * RIGHT, and a value matching none of them gives no slide.
     */
    private int mAnimalGravity = -1;
    private int mQuitAnimalGravity = -1;

    //只能通过构造者的方式去获取
    private CommonDialog(Context context, int themeResId, int mAnimalGravity, int mQuitAnimalGravity) {
        super(context, themeResId);
        mAlertContro = new AlertController(this);
        this.mAnimalGravity = mAnimalGravity;
        // An exit edge of -1 falls back to the entry edge; for example, animateFormBottom alone
        // slides in from the bottom and back out to the bottom.
        this.mQuitAnimalGravity = mQuitAnimalGravity != -1 ? mQuitAnimalGravity : mAnimalGravity;
    }

    public <T extends View> T getView(int viewId) {
        // Delegates to the controller, so lookups search the dialog window rather than only
        // mContentView.
        return mAlertContro.getView(viewId);
    }

    public TextView getTextView(int viewId) {
        return (TextView) mAlertContro.getView(viewId);
    }

    public void setText(int viewId, CharSequence charSequence) {
        mAlertContro.setText(viewId, charSequence);
    }

    public void setViewVisible(int viewId, boolean isVisible) {
        mAlertContro.setViewVisible(viewId, isVisible);
    }

    public void setOnclickListener(int viewId, View.OnClickListener listener) {
        mAlertContro.setOnclickListener(viewId, listener);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflated with no parent so the root view itself can be stored and animated; the root's
        // layout attributes therefore have no parent to apply to.
        mContentView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        super.setContentView(mContentView);
    }

    @Override
    public void setContentView(View view) {
        // Kept even for views passed in directly, so the slide animations work for both ways of
        // setting content.
        mContentView = view;
        super.setContentView(mContentView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContentView = view;
        super.setContentView(mContentView, params);
    }

    @Override
    public void show() {
        // The window is shown first and the entry slide then starts on its content; with no entry
        // edge the dialog simply appears.
        super.show();
        if (mAnimalGravity != -1) {
            startShowAnimal();
        }
    }

    @Override
    public void dismiss() {
        // Repeated dismiss calls during the exit slide are dropped, so the real dismissal happens
        // once, from the animation's end.
        if (mIsAnimating) {
            return;
        }
        // The choice depends on the entry edge: with no entry edge the dialog closes at once, even
        // if an exit edge was set.
        if (mAnimalGravity != -1) {
            stopAnimate();
        } else {
            super.dismiss();
        }
    }

    private void startShowAnimal() {
        if (mContentView == null) {
            return;
        }
        TranslateAnimation translateAnimation = null;
        // RELATIVE_TO_SELF values are fractions of the content view's own size; for TOP, Y runs
        // from -1 (one full height above) to 0 (its resting place).
        switch (mAnimalGravity) {
            case Gravity.TOP:
                translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                        TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
                break;
            case Gravity.BOTTOM:
                translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
                break;
            case Gravity.LEFT:
                translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
                break;
            case Gravity.RIGHT:
                translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
                break;
        }
        if (translateAnimation != null) {
            // The fade runs from fully transparent to fully opaque alongside the slide.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            // Passing true makes both animations share the set's interpolator, so both last 260 ms
            // and slow down toward the end.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setInterpolator(new DecelerateInterpolator());
            animationSet.setDuration(mAnimationDuration);
            animationSet.setFillAfter(true);//保持动画结束的状态
            mContentView.startAnimation(animationSet);
        }
    }

    private void stopAnimate() {
        if (mContentView == null) {
            return;
        }
        TranslateAnimation translateAnimation = null;
        // Mirrors startShowAnimal: the view leaves its resting offset 0 and moves to -1 or 1 of
        // its own size; for example, RIGHT moves X from 0 to 1, one full width to the right.
        switch (mQuitAnimalGravity) {
            case Gravity.TOP:
                translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1f);
                break;
            case Gravity.BOTTOM:
                translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f);
                break;
            case Gravity.LEFT:
                translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
                break;
            case Gravity.RIGHT:
                translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
                break;
        }
        if (translateAnimation != null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setInterpolator(new DecelerateInterpolator());
            animationSet.setDuration(mAnimationDuration);
            // fillAfter keeps the content off-screen and transparent until the posted dismissal
            // closes the window, so it does not snap back first.
            animationSet.setFillAfter(true);//保持动画结束的状态
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Set when the animation actually begins, which is what blocks further dismiss
                    // calls.
                    mIsAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mIsAnimating = false;
                    // The real dismissal is posted to the view's message queue, so it runs after
                    // this callback returns, and any exception it throws is swallowed.
                    mContentView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Calls Dialog.dismiss directly, bypassing this class's override,
                                // which would otherwise start the exit animation again.
                                CommonDialog.super.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mContentView.startAnimation(animationSet);
        } else {
            // An exit edge matching none of the four cases closes the dialog at once, for example
            // a custom pair whose dismiss edge is CENTER.
            super.dismiss();
        }
    }

    /**
     * Collects content, text, listener, window and animation settings; only build turns them into
     * a CommonDialog.
     */
    public static class Builder {
        private final AlertController.AlertParams P;
        /**
         * The entry and exit edges go straight to the CommonDialog constructor rather than through
         * AlertParams; -1 means none.
         */
        public int mAnimalGravity = -1;
        public int mQuitAnimalGravity = -1;

        public Builder(Context context) {
            // Without an explicit theme the dialog uses R.style.im_dialog.
            this(context, R.style.im_dialog);
        }

        public Builder(Context context, int themeResId) {
            P = new AlertController.AlertParams(context, themeResId);
        }

        ////////////////////////////////////////////////////////////////////////////////////////////////
        ///////////////////////////////////////      设置对话框内容      //////////////////////////////////
        ////////////////////////////////////////////////////////////////////////////////////////////////

        /**
         * 设置view的布局文件id
         *
         * @param resId
         * @return
         */
        public Builder setContentView(int resId) {
            this.P.mViewLayoutResId = resId;
            // Clearing the other source keeps exactly one content source, so apply sets content
            // once.
            this.P.mView = null;
            return this;
        }

        /**
         * 设置view
         *
         * @param view
         * @return
         */
        public Builder setContentView(View view) {
            //清空之前设置的布局id，防止冲突
            this.P.mViewLayoutResId = -1;
            this.P.mView = view;
            return this;
        }

        /**
         * 设置内容文字
         *
         * @param viewId
         * @param charSequence
         * @return
         */
        public Builder setText(int viewId, CharSequence charSequence) {
            // A later call for the same view id replaces earlier text; empty text is stored but
            // skipped when applied.
            this.P.mTextArray.put(viewId, charSequence);
            return this;
        }

        /**
         * 设置点击监听
         *
         * @param viewId
         * @param listener
         * @return
         */
        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            // Listeners are attached only in apply, after the content exists; a repeated id keeps
            // the last listener.
            this.P.mClickArray.put(viewId, listener);
            return this;
        }

        ////////////////////////////////////////////////////////////////////////////////////////////////
        ///////////////////       设置对话框的相关参数         //////////////////////////////////////////////
        ////////////////////////////////////////////////////////////////////////////////////////////////

        public Builder setWidthAndHeight(int width, int height) {
            this.P.mWidth = width;
            this.P.mHeight = height;
            return this;
        }

        public Builder fullWidthAndHeight(int width, int height) {
            this.P.mWidth = WindowManager.LayoutParams.MATCH_PARENT;
            this.P.mHeight = WindowManager.LayoutParams.MATCH_PARENT;
            return this;
        }

        public Builder setWidth(int width) {
            this.P.mWidth = width;
            return this;
        }

        public Builder fullWidth() {
            this.P.mWidth = WindowManager.LayoutParams.MATCH_PARENT;
            return this;
        }


        public Builder setHeight(int height) {
            this.P.mHeight = height;
            return this;
        }

        public Builder fullHeight() {
            this.P.mHeight = WindowManager.LayoutParams.MATCH_PARENT;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.P.mGravity = gravity;
            return this;
        }

        public Builder animateFormTop() {
            // Window gravity is set too, so the window rests against the top edge and its content
            // slides in from above.
            this.P.mGravity = Gravity.TOP;
            mAnimalGravity = Gravity.TOP;
            return this;
        }

        public Builder animateFormBottom() {
            this.P.mGravity = Gravity.BOTTOM;
            mAnimalGravity = Gravity.BOTTOM;
            return this;
        }

        public Builder animateFormLeft() {
            this.P.mGravity = Gravity.LEFT;
            mAnimalGravity = Gravity.LEFT;
            return this;
        }

        public Builder animateFormRight() {
            this.P.mGravity = Gravity.RIGHT;
            mAnimalGravity = Gravity.RIGHT;
            return this;
        }

        public Builder animateQuitToLeft() {
            // Changes only the exit edge; dismiss uses it only when an entry edge is also set.
            mQuitAnimalGravity = Gravity.LEFT;
            return this;
        }

        public Builder animateFormCustom(int show, int dismiss) {
            // show becomes both the window gravity and the entry edge; dismiss becomes the exit
            // edge, and -1 for dismiss reuses show.
            this.P.mGravity = show;
            mAnimalGravity = show;
            mQuitAnimalGravity = dismiss;
            return this;
        }

        public Builder addDefaultScaleAnimation() {
            // Sets a window animation style, which is separate from the content-view slides driven
            // by the entry and exit edges.
            this.P.mAnimations = R.style.dialog_scale_anim;
            return this;
        }

        // 会覆盖 addDefaultScaleAnimation 设置的动画
        public Builder setAnimationStyle(int resId) {
            this.P.mAnimations = resId;
            return this;
        }

        public Builder setPosition(int x, int y) {
            this.P.mXPosition = x;
            this.P.mYPosition = y;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.P.mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean can) {
            this.P.mCanceledOnTouchOutside = can;
            return this;
        }

        public Builder setCanClickListenerOutside(boolean can) {
            // Only stored here; AlertParams.apply turns it into the two window touch flags.
            this.P.mCanTouchOutside = can;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.P.mOnShowListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.P.mOnCancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.P.mOnDismissListener = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            this.P.mOnKeyListener = listener;
            return this;
        }

        private CommonDialog create() {
            // The edges are fixed at construction, before apply, because the constructor resolves
            // the exit-edge fallback.
            CommonDialog dialog = new CommonDialog(P.mContext, P.mThemeResId, mAnimalGravity, mQuitAnimalGravity);
            // 将设置的属性应用到dialog
            P.apply(dialog.mAlertContro);
            // These run after apply, so they are set last; null show, cancel and dismiss listeners
            // are passed on, while a null key listener is skipped.
            dialog.setCancelable(P.mCancelable);
            dialog.setCanceledOnTouchOutside(P.mCanceledOnTouchOutside);
            dialog.setOnShowListener(P.mOnShowListener);
            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnDismissListener(P.mOnDismissListener);
            if (P.mOnKeyListener != null) {
                dialog.setOnKeyListener(P.mOnKeyListener);
            }
            return dialog;
        }

        public CommonDialog build() {
            // The only public way to obtain a CommonDialog, since both the constructor and create
            // are private.
            return create();
        }
    }
}
