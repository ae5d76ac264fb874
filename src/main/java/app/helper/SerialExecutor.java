/*
 * Queues submitted tasks in order and hands them one by one to the wrapped ExecutorService through
 * scheduleNext, with active holding the task last handed over. The lock guards both the queue and
 * active.
 */
package app.helper;

import com.google.android.gms.internal.ads.lu;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {

    public final ExecutorService executor;

    public final ArrayDeque tasks;

    public final Object lock;
    public volatile Runnable active;

    public SerialExecutor(ExecutorService executorService) {
        this.executor = executorService;
        this.tasks = new ArrayDeque<>();
        this.lock = new Object();
    }

    public final void scheduleNext() {
        synchronized (this.lock) {
            // poll returns null on an empty queue, which clears active so the next execute starts
            // its task at once.
            Runnable runnable = (Runnable) this.tasks.poll();
            active = runnable;
            if (runnable != null) {
                this.executor.execute(runnable);
            }
        }
    }

    @Override
    public final void execute(Runnable r) {
        synchronized (this.lock) {
            this.tasks.add(new lu(1, this, r));
            // A new task starts immediately only when nothing is active. Otherwise it waits in
            // tasks until scheduleNext runs again.
            if (this.active == null) {
                this.scheduleNext();
            }
        }
    }
}
