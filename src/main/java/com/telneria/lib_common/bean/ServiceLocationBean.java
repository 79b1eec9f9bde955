package com.telneria.lib_common.bean;

/**
 * 定位结果，同 h5.bean.ServiceLocationBean（H5 桥页面用这个包名）
 */
public class ServiceLocationBean extends com.telneria.lib_common.h5.bean.ServiceLocationBean {
}
