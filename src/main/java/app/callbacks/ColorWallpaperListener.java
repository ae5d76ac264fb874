/*
 * Whenever the colour picker reports a colour, it replaces the crop view's image with a
 * solid-colour wallpaper bitmap built from that colour.
 */
package app.callbacks;

import com.lyft.android.scissors.CropView;
import com.calmetro.app.ImageViewAndPick;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import app.wallpaper.WallpaperUtil;

public final class ColorWallpaperListener implements ColorEnvelopeListener {
    public final ImageViewAndPick pick;

    public ColorWallpaperListener(ImageViewAndPick pick) {
        this.pick=pick;
    }

    @Override
    public final void onColorSelected(final ColorEnvelope color, final boolean fromUser) {
        String hex = "#";
        // Builds a '#'-prefixed string from the picked hex code for the solid-colour bitmap; imageEdited
        // records the change.
        StringBuilder builder = new StringBuilder(color.getHexCode());
        // Example: a hex code of FF0000 becomes #FF0000.
        hex = String.valueOf(builder.insert(0,hex));
        CropView view = pick.cropView;
        pick.wallpaperHelper.getClass();
        // The bitmap is built from pick.activity and shown in the crop view, which drops the
        // earlier image.
        view.setImageBitmap(WallpaperUtil.createColorWallpaper(pick.activity,hex));
        pick.imageEdited = true;
    }
}
