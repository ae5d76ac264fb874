package app.callbacks;

import android.view.View;

import com.calmetro.app.Upgrade;

/**
 * Forwards view clicks to Upgrade.Dialogs; every mode value, 0 or not, makes the same onClick
 * call.
 */
public final class UpgradeDialogClick extends G0.a_2 {
    public final int mode;
    public final Upgrade.Dialogs dialogs;

    public UpgradeDialogClick(Upgrade.Dialogs instance, int arg) {
        super();
        mode=arg;
        dialogs=instance;
    }

    @Override
    public final void a(final View arg) {
        switch(mode) {
            case 0 -> dialogs.onClick(arg);
            default -> dialogs.onClick(arg);
        }
    }
}
