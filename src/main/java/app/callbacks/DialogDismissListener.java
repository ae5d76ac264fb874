package app.callbacks;

import android.content.DialogInterface;

import com.calmetro.app.CategoriesActivity;
import com.calmetro.app.DeleteNoteDialog;
import com.calmetro.app.MainActivity;
import com.calmetro.app.PreviewNoteSettings;

/**
 * kind 0 expects DeleteNoteDialog, 1 NoteHelper whose state is a MainActivity, others
 * PreviewNoteSettings.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;

    public DialogDismissListener(final int i, final Object instance) {
        this.kind=i;
        owner=instance;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        switch (kind) {
            case 0: {
                CategoriesActivity activity=((DeleteNoteDialog)owner).binder.activity;
                Boolean flag = Boolean.FALSE;
                // Closing the dialog leaves selection mode, with both further flags true as in
                // case 1.
                activity.setSelectionMode(flag, true, true);
                break;
            }
            case 1: {
                final NoteHelper state=(NoteHelper)owner;
                state.getClass();
                final MainActivity activity1=(MainActivity)state.state;
                activity1.setSelectionMode(Boolean.FALSE,true,true);
                break;
            }
            default: {
                final PreviewNoteSettings parent=(PreviewNoteSettings)owner;
                // Reloads the current screen so the preview takes up the new default style.
                parent.selectScreen(parent.screenType);
            }
        }
    }
}
