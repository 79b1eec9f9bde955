package com.telneria.lib_common.base;

/**
 * MVP 中 View 层的标记接口
 */
public interface IBaseView {
}
