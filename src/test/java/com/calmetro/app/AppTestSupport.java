package com.calmetro.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Shared steps of the tests: the app's preferences, its start, and waiting for its background work. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** The default shared preferences every screen of the app reads. */
    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Marks the first-run policy and the updated-policy notice as already seen. */
    public static void skipFirstRun() {
        prefs().edit().putBoolean("FIRST_OPEN", false).putBoolean("UPDATED_POLICY_1_2025", false)
                .putBoolean("POLICY", false).putBoolean("FIRST_TIME_BACKGROUND", true).commit();
    }

    /** Each test gets a database in its own application's files. */
    public static void resetDatabase() {
        NoteDB.instance = null;
    }

    /**
     * ButterKnife ignores clicks until a message on the main looper re-enables them; a test that
     * ends right after a click takes that message with it, so each start turns clicks back on.
     */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app the way the launcher does and lets its first work finish. */
    public static MainActivity startApp() {
        enableClicks();
        resetDatabase();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        return activity;
    }

    /** Runs work on the app's database thread and waits for it. */
    public static void onDatabaseThread(Runnable work) throws Exception {
        NoteDB.databaseExecutor.submit(work).get();
    }

    /** Lets the main looper and the background schedulers settle for a short while. */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            sleep(5);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds (background work done), at most 30 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            sleep(10);
        }
    }

    /** The first view of the given type in the tree under root, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of a list's rows, in order, separated by spaces. */
    public static String rows(ViewGroup list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(((TextView) list.getChildAt(i)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
