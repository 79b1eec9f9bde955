// Stand-in for Tencent X5 (not served by a registry): only the members this app calls.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();

    void proceed();
}
