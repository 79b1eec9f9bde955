package com.telneria.lib_common.models.jsondata;

import java.io.Serializable;

/**
 * 字典项
 */
public class Dict implements Serializable {
}
