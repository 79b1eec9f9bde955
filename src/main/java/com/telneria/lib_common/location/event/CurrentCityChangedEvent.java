package com.telneria.lib_common.location.event;

/**
 * 当前城市（定位或手动选择）改变的事件
 */
public class CurrentCityChangedEvent {
}
