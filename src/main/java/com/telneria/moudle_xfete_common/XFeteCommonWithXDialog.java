/*
 * A centered dialog with a title, content text, left and right buttons and a close icon, all built
 * from an inflated layout in the constructor. The chained setters change text, colors, visibility
 * and size factors and return the same dialog, so calls can be strung together before showSelf.
 * showSelf sizes the window from the activity's display and shows it. Clicks on the three controls
 * go through onClick to protected hooks that pass them to an optional listener.
 */
package com.telneria.moudle_xfete_common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class XFeteCommonWithXDialog extends Dialog implements View.OnClickListener {

    /**
     * Set through setOnClickDialogListenter; while it is null, button and close-icon clicks do
     * nothing.
     */
    protected OnClickDialogListenter mCallbackListener;
    private TextView mRightBtn;
    private TextView mLeftBtn;
    private TextView mTitle;
    private ImageView ivX;
    private TextView mContent;

    //默认宽度比例
    private double widthScale = 0.72;
    //默认高度比例
    private double heightScale = 0.6;


    public XFeteCommonWithXDialog(Context context) {
        this(context, false, R.layout.xfete_common_dialog);
    }

    public XFeteCommonWithXDialog(Context context, boolean isOnlyOneBtn) {
        this(context, isOnlyOneBtn, R.layout.xfete_common_dialog);
    }

    /**
     * The layout passed here must contain views with the right, close and left ids, because those
     * are used at once; the title and content ids are only used by the later setters. With
     * isOnlyOneBtn, the left button is set to GONE, and so is the second divider if the layout has
     * one.
     */
    public XFeteCommonWithXDialog(Context context, boolean isOnlyOneBtn, int layoutRes) {
        super(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        mRightBtn = (TextView) (view.findViewById(R.id.xfete_common_dialog_right));
        mRightBtn.setOnClickListener(this);
        if (isOnlyOneBtn) {
            View viewById = view.findViewById(R.id.xfete_common_dialog_diver2);
            if (viewById != null) {
                viewById.setVisibility(View.GONE);
            }
        }
        ivX = view.findViewById(R.id.xfete_common_dialog_x);
        ivX.setOnClickListener(this);
        mLeftBtn = (TextView) (view.findViewById(R.id.xfete_common_dialog_left));
        mLeftBtn.setOnClickListener(this);
        mLeftBtn.setVisibility(isOnlyOneBtn ? View.GONE : View.VISIBLE);
        mTitle = view.findViewById(R.id.xfete_common_dialog_title);
        mContent = view.findViewById(R.id.xfete_common_dialog_content);

        setContentView(view);
    }

    public XFeteCommonWithXDialog setLeftBtnVisiblity(int visiblity) {
        mLeftBtn.setVisibility(visiblity);
        return XFeteCommonWithXDialog.this;
    }

    public XFeteCommonWithXDialog setXVisiblity(int visiblity) {
        ivX.setVisibility(visiblity);
        return XFeteCommonWithXDialog.this;
    }

    /**
     * Null or empty text hides the title instead of leaving an empty row; any other text makes it
     * visible again.
     */
    public XFeteCommonWithXDialog setTitleTxt(String title) {
        if (title != null && !title.isEmpty()) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        } else {
            mTitle.setVisibility(View.GONE);
        }
        return XFeteCommonWithXDialog.this;
    }

    /**
     * A resource id of 0 hides the title, since 0 is never a valid Android resource id.
     */
    public XFeteCommonWithXDialog setTitleTxt(int title) {
        if (title == 0) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }
        return XFeteCommonWithXDialog.this;
    }

    /**
     * Same rule as the title: null or empty text hides the content view.
     */
    public XFeteCommonWithXDialog setContentTxt(String content) {
        if (content != null && !content.isEmpty()) {
            mContent.setVisibility(View.VISIBLE);
            mContent.setText(content);
        } else {
            mContent.setVisibility(View.GONE);
        }
        return XFeteCommonWithXDialog.this;
    }

    public XFeteCommonWithXDialog setContentTxt(int content) {
        if (content == 0) {
            mContent.setVisibility(View.GONE);
        } else {
            mContent.setVisibility(View.VISIBLE);
            mContent.setText(content);
        }
        return XFeteCommonWithXDialog.this;
    }

    /**
     * Unlike the title and content setters, 0 or empty text leaves the button's current label
     * unchanged rather than hiding the button.
     */
    public XFeteCommonWithXDialog setLeftButtonText(int res) {
        if (res != 0) {
            mLeftBtn.setText(res);
        }
        return XFeteCommonWithXDialog.this;
    }

    public XFeteCommonWithXDialog setLeftButtonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mLeftBtn.setText(text);
        }
        return XFeteCommonWithXDialog.this;
    }

    public XFeteCommonWithXDialog setRightButtonText(int res) {
        if (res != 0) {
            mRightBtn.setText(res);
        }
        return XFeteCommonWithXDialog.this;
    }

    public XFeteCommonWithXDialog setRightButtonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mRightBtn.setText(text);
        }
        return XFeteCommonWithXDialog.this;
    }

    /**
     * Takes a color resource id, resolved through ContextCompat against the dialog's context, not
     * an ARGB value.
     */
    public XFeteCommonWithXDialog setRightBtnTextColor(int color) {
        mRightBtn.setTextColor(ContextCompat.getColor(getContext(), color));
        return XFeteCommonWithXDialog.this;
    }

    public XFeteCommonWithXDialog setLeftBtnTextColor(int color) {
        mLeftBtn.setTextColor(ContextCompat.getColor(getContext(), color));
        return XFeteCommonWithXDialog.this;
    }

    public XFeteCommonWithXDialog setContentTextColor(int color) {
        mContent.setTextColor(ContextCompat.getColor(getContext(), color));
        return XFeteCommonWithXDialog.this;
    }

    /**
     * @param scale [0,1]之间
     */
    public XFeteCommonWithXDialog setWidthScale(double scale) {
        // Stored without clamping and read only in showSelf, so it must be set before that call to
        // take effect.
        widthScale = scale;
        return XFeteCommonWithXDialog.this;
    }

    /**
     * @param scale [0,1]之间
     */
    public XFeteCommonWithXDialog setHeightScale(double scale) {
        // The height is later computed as this factor times the dialog's width, not the screen
        // height.
        heightScale = scale;
        return XFeteCommonWithXDialog.this;
    }
    
    /**
     * Does nothing if the dialog is already showing. The width is the display width times
     * widthScale, and the height is that width times heightScale: for a 1080-pixel display with
     * the defaults, 1080 × 0.72 = 777.6 truncates to 777, and 777 × 0.6 = 466.2 truncates to 466.
     * Any exception, for instance from a null activity, is printed and the dialog is not shown.
     */
    public void showSelf(Activity context) {
        try {
            WeakReference<Activity> activityWeakReference = new WeakReference<Activity>(context);
            if (isShowing()) {
                return;
            }
            Window window = getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams p = window.getAttributes();
            // 修改宽度
            p.width = (int) ((activityWeakReference.get()).getWindowManager().getDefaultDisplay().getWidth() * widthScale);
            // 修改高度
            p.height = (int) (p.width * heightScale);
            window.setAttributes(p);
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id to hooks that subclasses can override; the hooks here do not
        // dismiss the dialog, so the listener has to do that with the dialog it receives.
        int id = v.getId();
        if (id == R.id.xfete_common_dialog_right) {
            rightClick();
        } else if (id == R.id.xfete_common_dialog_left) {
            leftClick();
        } else if (id == R.id.xfete_common_dialog_x) {
            xClick();
        }
    }

    protected void rightClick() {
        if (mCallbackListener != null) {
            mCallbackListener.onRightClick(XFeteCommonWithXDialog.this);
        }
    }

    protected void leftClick() {
        if (mCallbackListener != null) {
            mCallbackListener.onLeftClick(XFeteCommonWithXDialog.this);
        }
    }

    protected void xClick() {
        if (mCallbackListener != null) {
            mCallbackListener.onXClick(XFeteCommonWithXDialog.this);
        }
    }

    /**
     * Each callback receives this dialog so the handler can dismiss or reconfigure it.
     */
    public interface OnClickDialogListenter {
        void onRightClick(XFeteCommonWithXDialog dialog);

        void onLeftClick(XFeteCommonWithXDialog dialog);

        void onXClick(XFeteCommonWithXDialog dialog);
    }

    public void setOnClickDialogListenter(OnClickDialogListenter callbackListener) {
        mCallbackListener = callbackListener;
    }
}
