/*
 * Runnable with a priority and an executor-stamped sequence number; run delegates to task.
 */
package com.drasafen.android.executor;

public final class PriorityTask implements Runnable {
    public int priority;
    public Runnable task;
    long sequenceNumber;

    @Override
    public final void run() {
        this.task.run();
    }
}
