package app.callbacks;

import android.view.View;

import com.calmetro.app.ImageViewAndPick;

/**
 * Forwards view clicks to ImageViewAndPick.click; every mode value makes the same call.
 */
public final class ImageClickAdapter extends G0.a_2 {
    public final int mode;
    public final ImageViewAndPick pick;

    public ImageClickAdapter(ImageViewAndPick instance, int arg) {
        super();
        mode=arg;
        pick=instance;
    }

    @Override
    public final void a(final View arg) {
        switch(mode) {
            case 0 -> pick.click(arg);
            default -> pick.click(arg);
        }
    }
}
