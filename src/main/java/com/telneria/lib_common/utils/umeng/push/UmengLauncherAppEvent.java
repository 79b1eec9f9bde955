/*
 * Empty marker event that signals the app was launched from a push tap.
 */
package com.telneria.lib_common.utils.umeng.push;

public class UmengLauncherAppEvent {
	public UmengLauncherAppEvent() {

	}
}
