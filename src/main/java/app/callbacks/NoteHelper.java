package app.callbacks;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calmetro.app.MainActivity;
import com.calmetro.app.R;

/**
 * The delete-note dialog for a note inside a category (kind 0): dialog is the AlertDialog, activity
 * the MainActivity, and moveToTrash the inverse of the keep-in-notes-list check box.
 */
public final class NoteHelper {
    public final int kind;
    public Object dialog;
    public MainActivity activity;
    public boolean moveToTrash;

    public NoteHelper(MainActivity activity, Context context, TextView noteView) {
        kind = 0;
        this.activity = activity;
        // The preference defaults to true, so moveToTrash starts false when the preference was never
        // written.
        moveToTrash = !activity.prefs.getBoolean("KEEP_IN_NOTES_LIST_CHECK", true);
        CheckBox keepCheck = new CheckBox(context);
        keepCheck.setText(activity.getString(R.string.keep_in_note));
        keepCheck.setChecked(activity.prefs.getBoolean("KEEP_IN_NOTES_LIST_CHECK", true));
        keepCheck.setOnCheckedChangeListener(new KeepInListListener(this));

        dialog = new AlertDialog.Builder(context)
            .setTitle("Delete note")
            .setView(keepCheck)
            .setPositiveButton("Delete", new ConfirmClickListener(this, noteView, 2))
            .setNegativeButton("Cancel", new DialogButtonListener(1, this))
            .setOnDismissListener(new DialogDismissListener(1, this))
            .create();
    }
}
