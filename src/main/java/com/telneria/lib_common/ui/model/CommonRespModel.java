package com.telneria.lib_common.ui.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

/**
 * 只关心成功与否和提示信息的返回
 */
public class CommonRespModel extends BaseJsonData {
}
