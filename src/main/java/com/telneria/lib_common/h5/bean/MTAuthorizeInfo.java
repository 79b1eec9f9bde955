package com.telneria.lib_common.h5.bean;

import java.io.Serializable;

/**
 * H5 应用的授权信息
 */
public class MTAuthorizeInfo implements Serializable {
}
