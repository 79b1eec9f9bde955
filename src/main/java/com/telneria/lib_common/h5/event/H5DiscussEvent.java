/*
 * Event class with no fields or methods; only its type carries meaning.
 */
package com.telneria.lib_common.h5.event;

public class H5DiscussEvent {
}
