/*
 * Shows toasts with a custom layout that holds a text and an optional image. All showing is posted
 * to the main thread. There, one Toast and its views are created on first use, kept in static
 * fields and reused. cancelToast drops them, so the next call builds new ones.
 */
package com.telneria.im.redpacket.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telneria.im.R;
import com.telneria.im.utils.AppUtil;
import com.telneria.im.utils.DensityUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ToastUtils {
    // Toast内容控件
    private static TextView mTostText;
    // Toast内容图片
    private static ImageView mTostImage;
    // Toast
    private static Toast mToast;

    public static void show(String msg){
        show(msg, Gravity.CENTER, 0, 0);
    }

    public static void showBottom(String msg){
        // Passes 24 through DensityUtils.dp2px as the offset from the bottom edge.
        show(msg, Gravity.BOTTOM, 0, DensityUtils.dp2px(AppUtil.getApplication(), 24));
    }

    public static void show(String msg, int gravity, int xOffset, int yOffset) {
        if (TextUtils.isEmpty(msg)){
            return;
        }
        show(AppUtil.getApplication(), msg, Toast.LENGTH_SHORT, -1, gravity, xOffset,yOffset);
    }

    public static void show(int resId){
        // -1 is the private show's marker for no image, so it cannot be shown as a resource.
        if (resId==-1){
            return;
        }
        show(AppUtil.getApplication(),"",Toast.LENGTH_SHORT,resId,Gravity.CENTER, 0, 0);
    }

    private static void show(final Context context, final String msg, final int duration, final int resId, final int gravity, final int xOffset, final int yOffset){
        // 如果在异步线程调用这个显示吐司的方法，再通过主线程的 Handler 去显示
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @SuppressLint("ShowToast")
            @Override
            public void run() {
                if (mToast == null) {
                    View layout = View.inflate(context, R.layout.red_view_toast, null);
                    mTostText = (TextView) layout.findViewById(R.id.tost_text);
                    mTostImage = (ImageView) layout.findViewById(R.id.tost_image);
                    // The context, text and duration given to makeText are used only when the
                    // Toast is first made; later calls change the text through mTostText.
                    mToast = Toast.makeText(context, msg, duration);
                }
                mToast.setView(((View) mTostText.getParent()));
                if (resId!=-1){
                    mTostImage.setVisibility(View.VISIBLE);
                    mTostImage.setImageResource(resId);
                }else {
                    // GONE keeps a text-only toast from leaving blank space for the image.
                    mTostImage.setVisibility(View.GONE);
                }
                mTostText.setText(msg);
                mToast.setGravity(gravity, xOffset, yOffset);
                mToast.show();
            }
        });

    }

    public static void cancelToast(){
        if (mToast!=null){
            mToast.cancel();
        }
        mToast = null;
        mTostImage = null;
        mTostText = null;
    }
}
