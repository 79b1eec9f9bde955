/*
 * Callback for view-model requests, where responseType tells the caller which request a success or
 * failure belongs to.
 */
package com.telneria.im.redpacket.base;

import com.telneria.im.net.ApiException;

public interface CommonResponse<T> {
    void onTypeResponse(int responseType, T data);

    void onDataFailException(int responseType, ApiException e);
}
