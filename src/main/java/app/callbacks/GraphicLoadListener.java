package app.callbacks;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calmetro.app.PreviewNoteSettings;

/**
 * Glide listener of a graphic that parseLayout loads. On a first-time load (firstTime) each graphic
 * that arrives or fails is counted in graphicsLoaded, which LayoutListener compares with
 * graphicsToLoad before the layout is applied as the wallpaper. Glide then sets the image as usual.
 * A failed graphic also asks for the layout pass a loaded one brings, so it never holds the apply
 * back.
 */
public final class GraphicLoadListener implements RequestListener<Drawable> {
    public final PreviewNoteSettings settings;
    public final boolean firstTime;

    public GraphicLoadListener(PreviewNoteSettings settings, boolean firstTime) {
        this.settings = settings;
        this.firstTime = firstTime;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (firstTime) {
            settings.graphicsLoaded++;
            settings.canvasLayout.requestLayout();
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (firstTime) {
            settings.graphicsLoaded++;
        }
        return false;
    }
}
