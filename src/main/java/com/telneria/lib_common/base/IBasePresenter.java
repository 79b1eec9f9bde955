package com.telneria.lib_common.base;

/**
 * MVP 中 Presenter 层的基础接口
 */
public interface IBasePresenter {

    void bind();

    void unBind();
}
