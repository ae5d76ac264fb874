package app.callbacks;

import com.calmetro.app.MainActivity;

/**
 * Mutable holder pairing a MainActivity with a callback; both fields start null.
 */
public final class MainActivityHolder {
    public MainActivity activity;
    public f.h_2 callback;
}
