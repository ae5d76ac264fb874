/*
 * Debounced click listener that passes every click to ImageViewAndPick.click. Both mode branches
 * make the same call, so mode does not change the outcome. The ButterKnife base class calls
 * doClick only for clicks it does not drop as repeats.
 */
package app.callbacks;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.calmetro.app.ImageViewAndPick;

public final class ImageClickAdapter extends DebouncingOnClickListener {
    public final int mode;
    public final ImageViewAndPick pick;

    public ImageClickAdapter(ImageViewAndPick activity, int clickMode) {
        super();
        mode=clickMode;
        pick=activity;
    }

    @Override
    public final void doClick(final View view) {
        switch(mode) {
            case 0 -> pick.click(view);
            default -> pick.click(view);
        }
    }
}
