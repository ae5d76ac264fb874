/*
 * Forwards a debounced click to PreviewNoteSettings.click. Modes 1 through 5 and any other value
 * all make the identical call, so mode never changes the outcome, and only the clicked view passed
 * in differs between uses.
 */
package app.callbacks;

import android.view.View;

import com.calmetro.app.PreviewNoteSettings;
import butterknife.internal.DebouncingOnClickListener;

public final class PreviewClickListener extends DebouncingOnClickListener {
    public final int mode;
    public final PreviewNoteSettings settings;

    public PreviewClickListener(PreviewNoteSettings settings, int mode) {
        this.mode = mode;
        this.settings = settings;
    }

    @Override
    public void doClick(View view) {
        switch (this.mode) {
            case 1:
                settings.click(view);
                return;
            case 2:
                settings.click(view);
                return;
            case 3:
                settings.click(view);
                return;
            case 4:
                settings.click(view);
                return;
            case 5:
                settings.click(view);
                return;
        }

        settings.click(view);
    }
}
