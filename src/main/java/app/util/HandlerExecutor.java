/*
 * Adapts an Android Handler to the Executor interface, so each submitted task is posted to that
 * handler's looper thread. The no-argument constructor targets the main looper in mode 1.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {
    public final int mode;
    public final Handler handler;

    public HandlerExecutor(Handler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    public HandlerExecutor() {
        this.handler = new Handler(Looper.getMainLooper());
        this.mode = 1;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Only mode 0 rejects a null runnable and throws RejectedExecutionException when post
        // returns false, as it does once the looper is quitting; other modes ignore that result.
        switch (this.mode) {
            case 0:
                Objects.requireNonNull(runnable);
                if (!handler.post(runnable)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                break;
            case 1:
                handler.post(runnable);
                return;
            case 2:
            default:
                handler.post(runnable);
        }
    }
}
