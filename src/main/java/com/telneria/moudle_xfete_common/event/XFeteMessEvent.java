/*
 * Holds a single count, set once in the constructor and never changed.
 */
package com.telneria.moudle_xfete_common.event;

public class XFeteMessEvent {
    private int count;

    public XFeteMessEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
