/*
 * Decides whether the running process is the app's main process by finding the current process
 * name and comparing it with the processName declared in the application info. From API 28 it asks
 * Application.getProcessName(). Earlier versions call ActivityThread.currentProcessName by
 * reflection and, if that gives no String, fall back to scanning the running processes for the
 * current pid.
 */
package app.helper;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import app.logging.ProcessLogger;
import app.logging.ScaleOptions;

public abstract class ProcessUtils {
    public static final String logTag = ScaleOptions.createTag("ProcessUtils");

    public static boolean isMainProcess(Context context, ProcessLogger configuration) {
        String processName = null;
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        } else {
            try {
                // Any Throwable from the reflective lookup is only logged, and processName stays
                // null so the pid scan below takes over.
                Class activityThread = Class.forName("android.app.ActivityThread", false, ProcessUtils.class.getClassLoader());
                Method currentProcessName = activityThread.getDeclaredMethod("currentProcessName");
                currentProcessName.setAccessible(true);
                Object result = currentProcessName.invoke(null);
                if (result instanceof String) {
                    processName = (String) result;
                }
            } catch (Throwable e) {
                Throwable[] errors = new Throwable[]{e};
                ScaleOptions.logger().log(logTag, "Unable to check ActivityThread for processName", errors);
            }

            if (processName == null) {
                processName = getProcessNameBestEffort(context);
            }
        }

        if (!TextUtils.isEmpty(null)) {
            return TextUtils.equals(processName, null);
        }
        // If every lookup fails, processName is null and compares unequal to the declared name, so
        // the method returns false.
        return TextUtils.equals(processName, context.getApplicationInfo().processName);
    }

    private static String getProcessNameBestEffort(Context context) {
        // Matches this pid against the ActivityManager's running-process list. A null manager, a
        // null or empty list, or no matching pid all return null.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes != null && !processes.isEmpty()) {
                Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();

                while(iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo info = iterator.next();
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }

            return null;
        } else {
            return null;
        }
    }
}
