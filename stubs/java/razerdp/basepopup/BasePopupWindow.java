// Stand-in for BasePopup 2.x (not served by a registry): only the members this app calls.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A full-screen PopupWindow with a dimmed background holding the view from onCreateContentView,
 * placed by the popup gravity. The show/dismiss animations run on that view; tapping the dimmed
 * area or the back key dismisses.
 */
public abstract class BasePopupWindow {
    private final Context mContext;
    private final View mContentView;
    private final FrameLayout mRoot;
    private final PopupWindow mPopupWindow;
    private int mGravity = Gravity.CENTER;
    private boolean mDismissing;

    public BasePopupWindow(Context context) {
        mContext = context;
        mRoot = new FrameLayout(context);
        mRoot.setBackgroundColor(0x99000000);
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mContentView = onCreateContentView();
        if (mContentView != null) {
            mContentView.setClickable(true);
            ViewGroup.LayoutParams given = mContentView.getLayoutParams();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    given != null ? given.width : ViewGroup.LayoutParams.MATCH_PARENT,
                    given != null ? given.height : ViewGroup.LayoutParams.WRAP_CONTENT, mGravity);
            mRoot.addView(mContentView, lp);
        }
        mPopupWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /** Inflates a layout for onCreateContentView (with a throw-away parent so its layout params apply). */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public View getContentView() {
        return mContentView;
    }

    public Context getContext() {
        return mContext;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        mGravity = gravity;
        if (mContentView != null && mContentView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) mContentView.getLayoutParams()).gravity = gravity;
            mContentView.requestLayout();
        }
        return this;
    }

    /**
     * This stub only shows over the activity's whole decor view and has no anchor, unlike
     * BasePopup 2.x, which also offers showPopupWindow(View) to place the popup against a given
     * anchor view.
     */
    public void showPopupWindow() {
        Activity activity = findActivity(mContext);
        if (activity == null || activity.isFinishing() || mPopupWindow.isShowing()) {
            return;
        }
        mDismissing = false;
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        Animation show = onCreateShowAnimation();
        if (show != null && mContentView != null) {
            mContentView.startAnimation(show);
        }
    }

    public void dismiss() {
        if (!mPopupWindow.isShowing() || mDismissing) {
            return;
        }
        Animation hide = onCreateDismissAnimation();
        if (hide == null || mContentView == null) {
            mPopupWindow.dismiss();
            return;
        }
        mDismissing = true;
        hide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDismissing = false;
                mPopupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mContentView.startAnimation(hide);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
