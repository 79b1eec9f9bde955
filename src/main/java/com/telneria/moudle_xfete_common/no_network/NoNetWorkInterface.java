/*
 * Callback contract that NoNetworkActivity uses to re-run a request, identified by its tag.
 */
package com.telneria.moudle_xfete_common.no_network;

public class NoNetWorkInterface {

    public interface RefreshRequestByParams{
        void refreshRequest(String methodTag,Object... params);
    }

}
