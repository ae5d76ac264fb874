package app.callbacks;

import com.lyft.android.scissors.CropView;
import com.calmetro.app.ImageViewAndPick;

import app.wallpaper.WallpaperUtil;

public final class CropResultListener implements Z3.a_2 {
    public final ImageViewAndPick pick;

    public CropResultListener(ImageViewAndPick pick) {
        this.pick=pick;
    }

    @Override
    public final void a(final W3.b_2 color) {
        String base = "#";
        final ImageViewAndPick pick = this.pick;
        // Builds a '#'-prefixed string from color.a for the solid-colour bitmap; imageEdited
        // records the change.
        StringBuilder n = new StringBuilder(color.a);
        base = String.valueOf(n.insert(0,base));
        CropView view = pick.cropView;
        pick.wallpaperHelper.getClass();
        view.setImageBitmap(WallpaperUtil.createColorWallpaper(pick.activity,base));
        pick.imageEdited = true;
    }
}
