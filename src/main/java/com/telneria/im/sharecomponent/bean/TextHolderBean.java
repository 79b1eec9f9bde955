/*
 * Holds a single count passed in at construction, kept as a public field.
 */
package com.telneria.im.sharecomponent.bean;

public class TextHolderBean {

    public int moreCount;

    public TextHolderBean(int moreCount) {
        this.moreCount = moreCount;
    }

}
