package app.callbacks;

import androidx.appcompat.app.AlertDialog;

import com.calmetro.app.MainActivity;

/**
 * Mutable holder pairing a MainActivity with its upgrade dialog; both fields start null.
 */
public final class MainActivityHolder {
    public MainActivity activity;
    public AlertDialog dialog;
}
