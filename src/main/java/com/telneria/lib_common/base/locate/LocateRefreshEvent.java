/*
 * Empty marker event that LocateService posts on EventBus after its hour-long wait.
 */
package com.telneria.lib_common.base.locate;

public class LocateRefreshEvent {
}
