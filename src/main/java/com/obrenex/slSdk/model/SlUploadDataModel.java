/*
 * Status and message fields with no accessors, so no shown code reads them back.
 */
package com.obrenex.slSdk.model;

/**
 * 行为数据上传接口的返回
 */
public class SlUploadDataModel {
    private int status;
    private String message;
}
