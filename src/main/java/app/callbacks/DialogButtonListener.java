/*
 * Handles a dialog button, with kind choosing the owner type. Kinds 0 to 2 dismiss the dialog held
 * by their owner. Any other kind hands the click to a DeleteLayoutListener for a saved layout
 * item. A kind paired with the wrong owner type fails with ClassCastException at click time.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.calmetro.app.DeleteNoteDialog;
import com.si.calmetro.dialogs.CategoryRenameDialog;
import com.si.calmetro.dialogs.SavedLayoutsDialog;

import layouts.DeleteLayoutListener;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;

    public DialogButtonListener(final int kind, final Object instance) {
        this.kind=kind;
        owner=instance;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface,final int which) {
        switch (kind) {
            case 0 -> ((DeleteNoteDialog)owner).dialog.dismiss();
            case 1 -> ((AlertDialog)((NoteHelper)owner).dialog).dismiss();
            case 2 -> ((CategoryRenameDialog)owner).alertDialog.dismiss();
            default -> {
                final SavedLayoutsDialog.SavedLayoutItem item = (SavedLayoutsDialog.SavedLayoutItem)owner;
                // A new listener is built on each click and receives the same dialog and button
                // index.
                new DeleteLayoutListener(item).onClick(dialogInterface, which);
            }
        }
    }
}
