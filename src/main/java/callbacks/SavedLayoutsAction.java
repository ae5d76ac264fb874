package callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.si.calmetro.dialogs.SavedLayoutsDialog;

import io.reactivex.rxjava3.functions.Action;

import java.io.File;

import app.wallpaper.WallpaperUtil;

/**
 * Kind 1 is the file half of loading a saved layout, run off the main thread: a layout saved with
 * its background puts that image ("layoutBackground.PNG" in imageDir) back as the base image of
 * the screen being edited, where the preview and "apply" read it.
 */
public final class SavedLayoutsAction implements Action {
    public final SavedLayoutsDialog owner;
    public final int kind;

    public SavedLayoutsAction(SavedLayoutsDialog owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1 || !owner.hasBackground) {
            return;
        }
        Context context = owner.context;
        File dir = context.getDir("imageDir", Context.MODE_PRIVATE);
        File background = new File(dir, owner.selectedLayout.layoutBackground.concat(".PNG"));
        Bitmap bitmap = BitmapFactory.decodeFile(background.getAbsolutePath());
        // A missing file leaves the screen's current base image in place.
        if (bitmap != null) {
            WallpaperUtil.saveWallpaper(bitmap, context, owner.previewSettings.screenType, true);
        }
    }
}
