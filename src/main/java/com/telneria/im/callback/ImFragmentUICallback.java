/*
 * Single callback that applies a colour string to a given status bar view.
 */
package com.telneria.im.callback;

import android.view.View;

public interface ImFragmentUICallback {

    /*状态栏颜色设置*/
    void setStatusBarView(View statusBarView, String colorRes);

}
