/*
 * Empty event type with no data; only its class identifies it.
 */
package com.telneria.lib_common.h5.event;

public class H5BDEvent {
}
