/*
 * Keeps process-wide values for H5 screens in one singleton that is created when the class loads:
 * order parameters, a customer-service dictionary, and a pending H5 package sample.
 * H5DownLoaderPresenter parks the sample here before a download, reads it when the download
 * succeeds, and clears it on success or failure. The fields are plain and unsynchronized, so one
 * thread's write has no visibility guarantee for another thread.
 */
package com.telneria.lib_common.h5;

import com.telneria.lib_common.h5.bean.DynamicsAppSample;
import com.telneria.lib_common.models.jsondata.Dict;
import com.telneria.lib_common.models.jsonui.h5.DataOrderParams;

public class H5DataHolder {

    private static H5DataHolder sInstance;
    private DataOrderParams mOrderParams;
    private Dict mCustomerService;
    private DynamicsAppSample mH5ZipTemp;

    public static H5DataHolder getInstance() {
        return sInstance;
    }

    static {
        // The static initializer runs before any caller can reach getInstance, so getInstance
        // never returns null.
        sInstance = new H5DataHolder();
    }

    private H5DataHolder() {
    }

    public void setLiveJd2OrderParams(DataOrderParams params) {
        mOrderParams = params;
    }

    public DataOrderParams getLiveJd2OrderParams() {
        return mOrderParams;
    }

    public Dict getCustomerService() {
        return mCustomerService;
    }

    public void setCustomerService(Dict dict) {
        this.mCustomerService = dict;
    }

    public DynamicsAppSample getH5ZipTemp() {
        return mH5ZipTemp;
    }

    public void setH5ZipTemp(DynamicsAppSample h5ZipTemp) {
        this.mH5ZipTemp = h5ZipTemp;
    }

}
