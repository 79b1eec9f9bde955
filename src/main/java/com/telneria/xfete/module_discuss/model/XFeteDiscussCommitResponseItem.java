package com.telneria.xfete.module_discuss.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

/**
 * 提交评价的返回
 */
public class XFeteDiscussCommitResponseItem extends BaseJsonData {

}
