/*
 * Forwards a debounced click to MainActivity.buttonClick. Mode 0, mode 1 and every other value all
 * reach that same call, so mode only tells instances apart and never changes what runs.
 */
package app.callbacks;

import android.view.View;

import com.calmetro.app.MainActivity;
import butterknife.internal.DebouncingOnClickListener;

public final class MainClickListener extends DebouncingOnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.buttonClick(view);
                return;
            case 1:
                this.activity.buttonClick(view);
                return;
        }

        this.activity.buttonClick(view);
    }
}
