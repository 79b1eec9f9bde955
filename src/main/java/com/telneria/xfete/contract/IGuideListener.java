/*
 * Callback through which the guide pager asks its host to finish the guide.
 */
package com.telneria.xfete.contract;

public interface IGuideListener {
    void onFinishActivity();
}
