package com.telneria.lib_common.models.jsonui.h5;

import java.io.Serializable;

/**
 * H5 下单参数
 */
public class DataOrderParams implements Serializable {
}
