/*
 * Forwards a debounced click to TrashActivity.click. Mode 1 and every other mode make that same
 * call, so the clicked view alone decides what happens.
 */
package app.callbacks;

import android.view.View;

import com.calmetro.app.TrashActivity;
import butterknife.internal.DebouncingOnClickListener;

public final class TrashClickListener extends DebouncingOnClickListener {
    public final int mode;
    public final TrashActivity activity;

    public TrashClickListener(TrashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        switch (this.mode) {
            case 1:
                this.activity.click(view);
                return;
        }

        this.activity.click(view);
    }
}
