package com.drasafen.android.executor;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** The executor runs waiting tasks by priority (the lower number first), whether they come through execute or submit. */
public class PriorityExecutorTest {

    private static PriorityTask task(int priority, Runnable r) {
        PriorityTask t = new PriorityTask();
        t.priority = priority;
        t.task = r;
        return t;
    }

    @Test
    public void submittedTasksWaitInPriorityOrder() throws Exception {
        PriorityExecutor executor = new PriorityExecutor();
        Semaphore gate = new Semaphore(0);
        // the five core threads are busy, so what follows waits in the queue
        for (int i = 0; i < 5; i++) {
            executor.execute(task(0, gate::acquireUninterruptibly));
        }
        List<String> ran = new CopyOnWriteArrayList<>();
        Future<?> low = executor.submit(task(9, () -> ran.add("low")));
        Future<?> high = executor.submit(task(1, () -> ran.add("high")));

        // one thread comes free and takes the waiting tasks, the most urgent first
        gate.release(1);
        high.get(5, TimeUnit.SECONDS);
        low.get(5, TimeUnit.SECONDS);
        assertEquals("[high, low]", ran.toString());
        gate.release(4);
        executor.shutdownNow();
    }
}
