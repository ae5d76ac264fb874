package callbacks;

import android.content.Context;
import android.util.Log;

import com.calmetro.app.MainActivity;
import com.calmetro.app.PreviewNoteSettings;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Runs on the main thread after BackgroundTask type 0 set the layout as the wallpaper of screen
 * (1 home, 2 lock): closes the spinner and records the new wallpaper id (runNoteAction action 2).
 * With bothScreens (note target 3) and the preview still reloading, the preview is reloaded once
 * more: reloadNotes(true, ..) flips to the other screen and onScreenStateChanged's second pass
 * applies that screen and ends the reload.
 */
public final class WallpaperAppliedCallback implements CompletableObserver {
    public final MainActivity activity;
    public final int screen;
    public final boolean bothScreens;
    public final Context context;

    public WallpaperAppliedCallback(MainActivity activity, int screen, boolean bothScreens, Context context) {
        this.activity = activity;
        this.screen = screen;
        this.bothScreens = bothScreens;
        this.context = context;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onComplete() {
        PreviewNoteSettings settings = activity.previewSettings;
        if (settings != null) {
            settings.toggleSpinner(false);
        }
        // setStream returns 0 on failure; there is no id to record then.
        int wallpaperId = activity.appliedWallpaperId;
        if (wallpaperId != 0) {
            Completable.fromAction(() -> MainActivity.runNoteAction(activity, 2, screen, wallpaperId, false))
                    .subscribeOn(Schedulers.io())
                    .subscribe(() -> { }, e -> Log.w("WallpaperAppliedCallback", "Recording the wallpaper id failed", e));
        }
        if (bothScreens && settings != null && settings.isReloading) {
            settings.reloadNotes(true, settings.noteTexts);
        }
    }

    @Override
    public final void onError(Throwable e) {
        Log.w("WallpaperAppliedCallback", "Setting the wallpaper failed", e);
        PreviewNoteSettings settings = activity.previewSettings;
        if (settings != null) {
            settings.toggleSpinner(false);
        }
    }
}
