/*
 * Carries the callback, tag and arguments that NoNetworkActivity's sticky subscriber stores and
 * uses later on refresh or close.
 */
package com.telneria.moudle_xfete_common.no_network;

public class NoNetworkevent {

    private NoNetWorkInterface.RefreshRequestByParams refreshRequestByParams;
    private Object[] params;
    private String methodTag;
    /**
     * params is the varargs array itself, and it is empty when no extra arguments are given. The
     * refresh path passes it unchanged to refreshRequest.
     */
    public NoNetworkevent(String methodTag,NoNetWorkInterface.RefreshRequestByParams refreshRequestByParams, Object... params) {
        this.params = params;
        this.methodTag = methodTag;
        this.refreshRequestByParams =  refreshRequestByParams;
    }

    public NoNetWorkInterface.RefreshRequestByParams getRefreshRequestByParams() {
        return refreshRequestByParams;
    }

    public void setRefreshRequestByParams(NoNetWorkInterface.RefreshRequestByParams refreshRequestByParams) {
        this.refreshRequestByParams = refreshRequestByParams;
    }

    public Object[] getParams() {
        return params;
    }

    public void setParams(Object[] params) {
        this.params = params;
    }

    public String getMethodTag() {
        return methodTag;
    }

    public void setMethodTag(String methodTag) {
        this.methodTag = methodTag;
    }
}
