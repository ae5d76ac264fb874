/*
 * Runs follow-up work when a dialog closes. Both delete-dialog kinds turn selection mode off in
 * their activity, and the default kind reloads the preview screen. The owner is cast according to
 * kind on each dismiss, so a mismatched pair throws ClassCastException.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.calmetro.app.CategoriesActivity;
import com.calmetro.app.DeleteNoteDialog;
import com.calmetro.app.MainActivity;
import com.calmetro.app.PreviewNoteSettings;

/**
 * kind 0 expects DeleteNoteDialog, 1 NoteHelper whose activity is a MainActivity, others
 * PreviewNoteSettings.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;

    public DialogDismissListener(final int kind, final Object instance) {
        this.kind=kind;
        owner=instance;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        switch (kind) {
            case 0: {
                // Same call as kind 1, but the activity is reached through the dialog's binder.
                CategoriesActivity activity=((DeleteNoteDialog)owner).binder.activity;
                Boolean flag = Boolean.FALSE;
                activity.setSelectionMode(flag, true, true);
                break;
            }
            case 1: {
                final NoteHelper deleteDialog=(NoteHelper)owner;
                // The result is discarded; the call only fails fast with NullPointerException when
                // owner is null.
                deleteDialog.getClass();
                final MainActivity activity=deleteDialog.activity;
                activity.setSelectionMode(Boolean.FALSE,true,true);
                break;
            }
            default: {
                final PreviewNoteSettings settings=(PreviewNoteSettings)owner;
                // Reloads the current screen so the preview takes up the new default style.
                settings.selectScreen(settings.screenType);
            }
        }
    }
}
