/*
 * Carries the result of a location request: a status code set at construction, plus a Baidu
 * location attached later through the setter.
 */
package com.telneria.lib_common.location.event;

import com.baidu.location.BDLocation;

public class LocationEvent {

    public final static int STATUS_SUCCESS = 1;
    public final static int STATUS_FAILED = 2;
    private int mStatus;

    public LocationEvent(int status) {
        mStatus = status;
    }

    private BDLocation mBdLocation;

    public BDLocation getBdLocation() {
        return mBdLocation;
    }

    public void setBdLocation(BDLocation mBdLocation) {
        this.mBdLocation = mBdLocation;
    }

    /**
     * Only STATUS_SUCCESS counts as success, so STATUS_FAILED or any other code reads as failure.
     */
    public boolean isSuccess() {
        return mStatus == STATUS_SUCCESS;
    }
}
