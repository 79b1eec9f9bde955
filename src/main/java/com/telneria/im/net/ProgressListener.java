/*
 * Receives the cumulative bytes sent, the total length and whether sending has reached that
 * length.
 */
package com.telneria.im.net;

public interface ProgressListener {
    abstract void update(long bytesRead, long contentLength, boolean done);
}
