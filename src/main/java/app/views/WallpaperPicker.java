package app.views;

import android.content.Context;

/**
 * The owner MenuActionRunnable's default kind applies a saved base image for; that branch reads
 * only its context. No screen of this version constructs one.
 */
public class WallpaperPicker {
    public Context context;
}
