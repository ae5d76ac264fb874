package app.wallpaper;

import com.calmetro.app.ImageViewAndPick;

import io.reactivex.rxjava3.functions.Action;

/**
 * The "apply" action of ImageViewAndPick, run off the main thread: the part of the image framed in
 * the crop view is stored as the screen's base wallpaper image (homeWP.PNG or lockWP.PNG). Flipping
 * TOGGLE_WP_CHANGED then tells MainActivity's preference listener to redraw the preview over it.
 */
public final class BackgroundAction implements Action {
    public final ImageViewAndPick activity;

    public BackgroundAction(ImageViewAndPick activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WallpaperUtil.saveWallpaper(activity.cropView.crop(), activity, activity.wallpaperTarget, true);
        activity.prefs.edit().putBoolean("TOGGLE_WP_CHANGED", !activity.prefs.getBoolean("TOGGLE_WP_CHANGED", false)).commit();
    }
}
