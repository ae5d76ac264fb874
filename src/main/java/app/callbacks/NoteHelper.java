package app.callbacks;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calmetro.app.MainActivity;
import com.calmetro.app.R;

/**
 * The delete-note dialog for a note inside a category (kind 0): holder is the AlertDialog, state
 * the MainActivity, and flag the inverse of the keep-in-notes-list check box.
 */
public final class NoteHelper {
    public final int kind;
    public Object holder;
    public MainActivity state;
    public boolean flag;

    public NoteHelper(MainActivity activity, Context context, TextView noteView) {
        kind = 0;
        this.state = activity;
        // The preference defaults to true, so flag starts false when the preference was never
        // written.
        flag = !activity.prefs.getBoolean("KEEP_IN_NOTES_LIST_CHECK", true);
        CheckBox keepCheck = new CheckBox(context);
        keepCheck.setText(activity.getString(R.string.keep_in_note));
        keepCheck.setChecked(activity.prefs.getBoolean("KEEP_IN_NOTES_LIST_CHECK", true));
        keepCheck.setOnCheckedChangeListener(new KeepInListListener(this));

        holder = new AlertDialog.Builder(context)
            .setTitle("Delete note")
            .setView(keepCheck)
            .setPositiveButton("Delete", new ConfirmClickListener(this, noteView, 2))
            .setNegativeButton("Cancel", new DialogButtonListener(1, this))
            .setOnDismissListener(new DialogDismissListener(1, this))
            .create();
    }
}
