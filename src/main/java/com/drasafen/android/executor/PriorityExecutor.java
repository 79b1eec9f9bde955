/*
 * Runs Runnables on a thread pool whose waiting queue is ordered by PriorityTask priority. execute
 * and submit stamp each PriorityTask from one static counter shared by every instance, and the
 * queue's comparator uses that number to break ties. submit queues a fresh PriorityTask around a
 * FutureTask so that queued elements stay comparable.
 */
package com.drasafen.android.executor;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class PriorityExecutor extends ThreadPoolExecutor {
    /**
     * getAndIncrement gives each stamped task a distinct number, starting at 0.
     */
    private static final AtomicLong sequence = new AtomicLong(0);

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public final Thread newThread(Runnable runnable) {
            // Names run Thread#1, Thread#2 and so on, counted across all executors because the
            // factory is static.
            return new Thread(runnable, "Thread#" + threadNumber.getAndIncrement());
        }
    };

    private static final Comparator ascendingComparator = new Comparator() {
        @Override
        public final int compare(Object lhs, Object rhs) {
            if (lhs instanceof PriorityTask && rhs instanceof PriorityTask) {
                PriorityTask lpt = (PriorityTask) lhs;
                PriorityTask rpt = (PriorityTask) rhs;
                int result = lpt.priority - rpt.priority;
                if (result == 0) result = (int) (lpt.sequenceNumber - rpt.sequenceNumber);
                return result;
            }
            return 0;
        }
    };

    /**
     * Puts the lower priority value at the head of the queue. Among equal priorities the higher
     * sequence number, the later-stamped task, comes first: for priority 2 tasks with lhs stamped
     * 5 and rhs stamped 7, the result is 7 - 5 = 2, so the task stamped 7 runs first. Any pair
     * that involves a non-PriorityTask compares as equal.
     */
    private static final Comparator descendingComparator = new Comparator() {
        @Override
        public final int compare(Object lhs, Object rhs) {
            if (lhs instanceof PriorityTask && rhs instanceof PriorityTask) {
                PriorityTask lpt = (PriorityTask) lhs;
                PriorityTask rpt = (PriorityTask) rhs;
                int result = lpt.priority - rpt.priority;
                if (result == 0) result = (int) (rpt.sequenceNumber - lpt.sequenceNumber);
                return result;
            }
            return 0;
        }
    };

    public PriorityExecutor() {
        this((byte) 0);
    }

    private PriorityExecutor(byte unused) {
        // A PriorityBlockingQueue grows past its initial capacity of 10 and accepts every offer,
        // so tasks wait in it rather than start threads beyond the five core ones.
        this(TimeUnit.SECONDS, new PriorityBlockingQueue(10, descendingComparator), threadFactory);
    }

    private PriorityExecutor(TimeUnit unit, BlockingQueue queue, ThreadFactory threadFactory) {
        super(5, 10, 1, unit, queue, threadFactory);
    }

    @Override
    public void execute(Runnable runnable) {
        if (runnable instanceof PriorityTask) {
            PriorityTask priorityTask = (PriorityTask) runnable;
            // Stamped before queueing so the comparator has its tie-breaker.
            priorityTask.sequenceNumber = sequence.getAndIncrement();
        }
        super.execute(runnable);
    }

    @Override
    public boolean isShutdown() {
        return super.isShutdown();
    }

    @Override
    public boolean remove(Runnable runnable) {
        return super.remove(runnable);
    }

    @Override
    public List<Runnable> shutdownNow() {
        return super.shutdownNow();
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        if (runnable instanceof PriorityTask) {
            PriorityTask priorityTask = (PriorityTask) runnable;
            priorityTask.sequenceNumber = sequence.getAndIncrement();
            // The future is queued inside a task of the same priority, so the comparator still
            // orders it.
            FutureTask<Object> future = new FutureTask<>(priorityTask, null);
            // Only this wrapper is queued, never the caller's object; the returned future
            // completes with null after the task runs.
            PriorityTask queued = new PriorityTask();
            queued.priority = priorityTask.priority;
            queued.sequenceNumber = priorityTask.sequenceNumber;
            queued.task = future;
            super.execute(queued);
            return future;
        }
        return super.submit(runnable);
    }
}
