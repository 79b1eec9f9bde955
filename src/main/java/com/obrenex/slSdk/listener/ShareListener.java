/*
 * Callback contract for a share result: the clipboard copy outcome, or a failure carrying an
 * SLException.
 */
package com.obrenex.slSdk.listener;

import com.obrenex.slSdk.exception.SLException;

public interface ShareListener {
    public void shareCodeToClipboar(boolean success);
    public void shareFail(SLException e);
}
