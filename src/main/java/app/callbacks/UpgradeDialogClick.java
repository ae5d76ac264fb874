/*
 * Debounced click listener that passes each click to Upgrade.Dialogs.onClick. The mode is stored,
 * but both branches make the same call. The ButterKnife base class drops repeated clicks before
 * doClick runs.
 */
package app.callbacks;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.calmetro.app.Upgrade;

public final class UpgradeDialogClick extends DebouncingOnClickListener {
    public final int mode;
    public final Upgrade.Dialogs dialogs;

    public UpgradeDialogClick(Upgrade.Dialogs instance, int arg) {
        super();
        mode=arg;
        dialogs=instance;
    }

    @Override
    public final void doClick(final View arg) {
        switch(mode) {
            case 0 -> dialogs.onClick(arg);
            default -> dialogs.onClick(arg);
        }
    }
}
