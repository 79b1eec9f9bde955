/*
 * Lets callers show a progress indicator with a message, optionally with a title, and hide it.
 */
package com.telneria.moudle_xfete_common;

public interface IXFeteProgress {
    void showProgress(String msg);
    void showProgress(String title,String msg);
    void hideProgress(String msg);
}
