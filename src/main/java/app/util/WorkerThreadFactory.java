/*
 * Supplies threads to an executor. Variant 0 yields a PriorityThread, and any other variant yields
 * a plain thread named "glide-active-resources" running the task wrapped in a RunnableWrapper with
 * argument 0.
 */
package app.util;

import engine.RunnableWrapper;

import java.util.concurrent.ThreadFactory;

public final class WorkerThreadFactory implements ThreadFactory {
    public final int variant;

    public WorkerThreadFactory(int variant) {
        this.variant = variant;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.variant) {
            case 0:
                return new PriorityThread(runnable);
            default:
                return new Thread(new RunnableWrapper(runnable, 0), "glide-active-resources");
        }
    }
}
