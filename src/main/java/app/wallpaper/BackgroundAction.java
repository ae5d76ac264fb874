package app.wallpaper;

import com.calmetro.app.ImageViewAndPick;

import io.reactivex.rxjava3.functions.Action;

/**
 * The "apply" action of ImageViewAndPick, run off the main thread: the part of the image framed in
 * the crop view is stored as the screen's base wallpaper image (homeWP.PNG or lockWP.PNG).
 */
public final class BackgroundAction implements Action {
    public final ImageViewAndPick activity;

    public BackgroundAction(ImageViewAndPick activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WallpaperUtil.saveWallpaper(activity.cropView.crop(), activity, activity.wallpaperTarget, true);
    }
}
