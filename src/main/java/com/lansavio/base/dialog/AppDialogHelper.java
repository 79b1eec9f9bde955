/*
 * Extends Dialog with two families of builders. Text dialogs fill a layout with title, message,
 * confirm and cancel views; view dialogs put a caller-supplied view above confirm and cancel
 * buttons. The overloads fill in defaults (the ok and cancel string resources, centered text, -1
 * for colors) and funnel into one full showDialog and one full showViewDialog. Each full call runs
 * setContentView again and reassigns the view fields, so a dialog can be rebuilt with new content.
 * An empty text hides its view, and a button with no listener just dismisses.
 */
package com.lansavio.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansavio.base.R;
import com.lansavio.base.utils.CheckEmptyUtil;
import com.lansavio.base.utils.ScreenUtil;

public class AppDialogHelper extends Dialog {
    private TextView viewDialogTitle;
    private TextView viewDialogMessage;
    private TextView viewDialogCancel;
    private TextView viewDialogConfirm;
    /**
     * Container in view_dialog_2_fuli that holds the caller's view; only the showViewDialog path
     * sets it.
     */
    private LinearLayout contentLayout;

    public AppDialogHelper(Context context) {
        // Uses the DialogStyle theme by default; the second constructor lets callers pass their
        // own theme.
        super(context, R.style.DialogStyle);
    }

    public AppDialogHelper(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AppDialogHelper(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void showDialog( String message, String confirmText, View.OnClickListener confirmClickListener) {
        // The cancel text is null here, so only the confirm button shows, and with the message
        // centered.
        showDialog(message, confirmText, confirmClickListener, null, null);
    }

    public void showDialog(String message, boolean showGravityCenter, String confirmText, View.OnClickListener confirmClickListener) {
        // No title and no cancel button; only the gravity of the message can be chosen.
        showDialog(null, message, showGravityCenter, confirmText, confirmClickListener, null, null);
    }

    public void showDialog(String message, String confirmText, View.OnClickListener confirmClickListener, String cancelText, View.OnClickListener cancelClickListener) {
        showDialog(null, message, confirmText, confirmClickListener, cancelText, cancelClickListener);
    }

    public void showPromptDialog(String title, String message, View.OnClickListener confirmClickListener, View.OnClickListener cancelClickListener) {
        // The ok and cancel button labels come from string resources; a null listener makes that
        // button just dismiss.
        showDialog(title, message, getContext().getString(R.string.ok), confirmClickListener, getContext().getString(R.string.cancel), cancelClickListener);
    }

    public void showPromptDialog(int title, int message, View.OnClickListener confirmClickListener, View.OnClickListener cancelClickListener) {
        // The int arguments are string resource ids resolved through getString, not raw text.
        showDialog(getContext().getString(title), getContext().getString(message), getContext().getString(R.string.ok), confirmClickListener, getContext().getString(R.string.cancel), cancelClickListener);
    }

    public void showDialog(String title, String message, String confirmText, View.OnClickListener confirmClickListener, String cancelText, View.OnClickListener cancelClickListener) {
        // Centers the message by default.
        showDialog(title, message, true, confirmText, confirmClickListener, cancelText, cancelClickListener);
    }

    public void showDialog(String title, String message, boolean showGravityCenter, String confirmText, View.OnClickListener confirmClickListener, String cancelText, View.OnClickListener cancelClickListener) {
        // Re-inflates the layout on each call, so fields and visibilities from a previous call do
        // not carry over.
        setContentView(R.layout.view_dialog_1_fuli);
        viewDialogTitle = findViewById(R.id.view_dialog_title);
        viewDialogMessage = findViewById(R.id.view_dialog_message);
        viewDialogCancel = findViewById(R.id.view_dialog_cancel);
        viewDialogConfirm = findViewById(R.id.view_dialog_confirm);
        // Any empty text hides its view with GONE, and a dialog can end up with no title, no
        // message or neither button.
        if (CheckEmptyUtil.isEmpty(title)) {
            viewDialogTitle.setVisibility(View.GONE);
        } else {
            viewDialogTitle.setText(title);
        }
        if (CheckEmptyUtil.isEmpty(message)) {
            viewDialogMessage.setVisibility(View.GONE);
        } else {
            viewDialogMessage.setText(message);
        }
        // Center suits short messages; otherwise the text starts at the top-left for long content.
        if (showGravityCenter) {
            viewDialogMessage.setGravity(Gravity.CENTER);
        } else {
            viewDialogMessage.setGravity(Gravity.TOP|Gravity.LEFT);
        }
        if (CheckEmptyUtil.isEmpty(confirmText)) {
            viewDialogConfirm.setVisibility(View.GONE);
        } else {
            viewDialogConfirm.setText(confirmText);
        }
        if (CheckEmptyUtil.isEmpty(cancelText)) {
            viewDialogCancel.setVisibility(View.GONE);
        } else {
            viewDialogCancel.setText(cancelText);
        }
        // When exactly one button shows, it gets the common_dialog_confirm_bg_2 background; with
        // both shown, or neither, each keeps its own background.
        if (viewDialogCancel.getVisibility() == View.VISIBLE && viewDialogConfirm.getVisibility() == View.GONE) {
            viewDialogCancel.setBackgroundResource(R.drawable.common_dialog_confirm_bg_2);
        } else if (viewDialogCancel.getVisibility() == View.GONE && viewDialogConfirm.getVisibility() == View.VISIBLE) {
            viewDialogConfirm.setBackgroundResource(R.drawable.common_dialog_confirm_bg_2);
        } else {
            viewDialogCancel.setBackgroundResource(R.drawable.common_dialog_cancel_bg);
            viewDialogConfirm.setBackgroundResource(R.drawable.common_dialog_confirm_bg);
        }
        // A given listener replaces the default dismiss, so a caller that passes one must dismiss
        // the dialog itself when it should close.
        viewDialogConfirm.setOnClickListener(view -> {
            if (confirmClickListener != null) {
                confirmClickListener.onClick(view);
            } else {
                dismiss();
            }
        });
        viewDialogCancel.setOnClickListener(view -> {
            if (cancelClickListener != null) {
                cancelClickListener.onClick(view);
            } else {
                dismiss();
            }
        });
        // Back presses and touches outside do not close the dialog; only a button handler can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The message height is known only after layout, so the final window height is set from
        // this callback.
        viewDialogMessage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so it runs once; the setLayout call below would otherwise trigger
                // more layouts and more resizes.
                viewDialogMessage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int screenHeight = ScreenUtil.getScreenHeight(getContext());
                int messageHeight = viewDialogMessage.getMeasuredHeight();
                // Clamps the window height to the message's measured height within
                // (screenHeight/3, screenHeight/2]; for example with a 1920 screen the bounds are
                // 640 and 960, so 500 becomes 640, 800 stays 800 and 1200 becomes 960.
                int maxHeight = screenHeight / 2;
                int minHeight = screenHeight / 3;
                int height = messageHeight;
                if (messageHeight > maxHeight) {
                    height = maxHeight;
                } else if (messageHeight <= minHeight) {
                    height = minHeight;
                }
                // Width is three quarters of the screen in integer math, e.g. 1080 * 3 / 4 = 810.
                getWindow().setLayout(ScreenUtil.getScreenWidth(getContext()) * 3/4, height);
            }
        });
        // Initial size, before the listener above runs: the same width and a third of the screen
        // height.
        getWindow().setLayout(ScreenUtil.getScreenWidth(getContext()) * 3/4, ScreenUtil.getScreenHeight(getContext()) / 3);
        // Unlike the showViewDialog variants, this builder shows the dialog itself.
        show();
    }

    public void showViewDialog(View view) {
        // Only replaces the content view; it neither sizes the window nor calls show().
        setContentView(view);
    }

    public void showViewDialog(View view, View.OnClickListener confirmClickListener) {
        // Default labels with a null cancel listener, so cancel just dismisses; -1 colors keep the
        // layout's text colors.
        showViewDialog(view, getContext().getString(R.string.ok), confirmClickListener, getContext().getString(R.string.cancel), null);
    }

    public AppDialogHelper showViewDialog(View view, String confirmText, View.OnClickListener confirmClickListener, String cancelText, View.OnClickListener cancelClickListener) {
        // -1 for both colors means neither button's text color is changed.
        return showViewDialog(view, confirmText, -1,  confirmClickListener, cancelText, -1, cancelClickListener);
    }

    public AppDialogHelper showViewDialog(View view, int confirmColor, View.OnClickListener confirmClickListener) {
        return showViewDialog(view, confirmColor, confirmClickListener, null);
    }

    public AppDialogHelper showViewDialog(View view, int confirmColor, int cancelColor, View.OnClickListener confirmClickListener) {
        return showViewDialog(view, confirmColor, confirmClickListener, cancelColor, null);
    }

    public AppDialogHelper showViewDialog(View view, int confirmColor, View.OnClickListener confirmClickListener, View.OnClickListener cancelClickListener) {
        // Cancel keeps its default color via -1, while labels still come from the ok and cancel
        // string resources.
        return showViewDialog(view, confirmColor, confirmClickListener, -1, cancelClickListener);
    }

    public AppDialogHelper showViewDialog(View view, int confirmColor, View.OnClickListener confirmClickListener, int cancelColor, View.OnClickListener cancelClickListener) {
        return showViewDialog(view, getContext().getString(R.string.ok), confirmColor, confirmClickListener, getContext().getString(R.string.cancel), cancelColor, cancelClickListener);
    }

    public AppDialogHelper showViewDialog(View view, String confirmText, int confirmColor, View.OnClickListener confirmClickListener, String cancelText, int cancelColor, View.OnClickListener cancelClickListener) {
        // The layout is inflated again on each call, so the button fields and contentLayout point
        // to the new views.
        setContentView(R.layout.view_dialog_2_fuli);
        viewDialogCancel = findViewById(R.id.view_dialog_cancel);
        viewDialogConfirm = findViewById(R.id.view_dialog_confirm);
        contentLayout = findViewById(R.id.view_dialog_content);
        // Empties the container before adding, so only the given view shows; a null view leaves it
        // empty. addView throws IllegalStateException if the view already has a parent.
        contentLayout.removeAllViews();
        if (view != null) {
            contentLayout.addView(view);
        }
        // Only positive values are treated as color resource ids, so -1 or 0 keeps the layout's
        // color.
        if (confirmColor > 0) {
            viewDialogConfirm.setTextColor(contentLayout.getContext().getResources().getColor(confirmColor));
        }
        if (CheckEmptyUtil.isEmpty(confirmText)) {
            viewDialogConfirm.setVisibility(View.GONE);
        } else {
            viewDialogConfirm.setText(confirmText);
        }
        if (cancelColor > 0) {
            viewDialogCancel.setTextColor(contentLayout.getContext().getResources().getColor(cancelColor));
        }
        if (CheckEmptyUtil.isEmpty(cancelText)) {
            viewDialogCancel.setVisibility(View.GONE);
        } else {
            viewDialogCancel.setText(cancelText);
        }
        // As in showDialog, a supplied listener replaces dismiss and must close the dialog itself.
        viewDialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != confirmClickListener) {
                    confirmClickListener.onClick(view);
                } else {
                    dismiss();
                }
            }
        });
        viewDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != cancelClickListener) {
                    cancelClickListener.onClick(view);
                } else {
                    dismiss();
                }
            }
        });
        // Width is three quarters of the screen; the height wraps the content, with no clamping as
        // in showDialog.
        getWindow().setLayout(ScreenUtil.getScreenWidth(getContext()) * 3/4, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Returns the dialog without showing it, so callers chain show() or change it first.
        return this;
    }
}
