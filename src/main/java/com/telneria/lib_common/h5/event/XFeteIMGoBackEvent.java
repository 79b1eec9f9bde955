/*
 * Event with no data; only its no-argument construction and its type matter.
 */
package com.telneria.lib_common.h5.event;

public class XFeteIMGoBackEvent {

    public XFeteIMGoBackEvent() {

    }
}
