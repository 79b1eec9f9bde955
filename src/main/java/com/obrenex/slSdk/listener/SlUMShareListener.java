/*
 * Adds onShareToIm, which receives a share code, to the callbacks of the Umeng share listener.
 */
package com.obrenex.slSdk.listener;

import com.umeng.socialize.UMShareListener;

public interface SlUMShareListener extends UMShareListener
{
    public void onShareToIm(String shareCode);
}
