/*
 * Runs a runnable on a thread named "fonts-androidx" whose OS priority is set to 10 from inside
 * run.
 */
package app.util;

public final class PriorityThread extends Thread {
    public final int priority = 10;

    public PriorityThread(Runnable runnable) {
        super(runnable, "fonts-androidx");
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        // setThreadPriority acts on the calling thread, so it must run here on the new thread, not
        // in the constructor.
        android.os.Process.setThreadPriority(this.priority);
        super.run();
    }
}
