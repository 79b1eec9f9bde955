/*
 * Empty event type that carries no data; its class alone identifies it.
 */
package com.telneria.lib_common.utils.xfete_alias;

public class XFeteUmengDeviceTokenEvent {
}
