/*
 * Immutable wrapper holding whether a share send succeeded, fixed at construction.
 */
package com.telneria.im.sharecomponent.bean;

public class SendShareResult {

    private boolean  mSuccess;

    public SendShareResult(boolean isSuccess) {
        this.mSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

}
