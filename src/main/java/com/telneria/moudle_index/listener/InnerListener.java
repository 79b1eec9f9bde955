/*
 * Callbacks a city picker uses to hand back a chosen city or a location change.
 */
package com.telneria.moudle_index.listener;

import com.telneria.lib_common.location.model.City;

public interface InnerListener {
    /**
     * 选择城市
     */
    void dismiss(int code, City city);

    /**
     * 定位发生改变
     */
    void locate();
}
