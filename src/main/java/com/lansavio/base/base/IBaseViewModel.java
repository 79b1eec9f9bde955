/*
 * Attach and detach points through which a view model gains and drops its view.
 */
package com.lansavio.base.base;

import com.lansavio.base.base.activity.IBaseDisplay;

/**
 * ViewModel 与界面的绑定
 */
public interface IBaseViewModel<V extends IBaseDisplay> {

    void attachView(V view);

    void detachView();
}
