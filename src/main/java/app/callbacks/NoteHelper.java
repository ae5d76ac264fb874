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

    public NoteHelper(MainActivity main, Context context, TextView tv) {
        kind = 0;
        this.state = main;
        // The preference defaults to true, so flag starts false when the preference was never
        // written.
        flag = !main.prefs.getBoolean("KEEP_IN_NOTES_LIST_CHECK", true);
        CheckBox cb = new CheckBox(context);
        cb.setText(main.getString(R.string.keep_in_note));
        cb.setChecked(main.prefs.getBoolean("KEEP_IN_NOTES_LIST_CHECK", true));
        cb.setOnCheckedChangeListener(new KeepInListListener(this));

        holder = new AlertDialog.Builder(context)
            .setTitle("Delete note")
            .setView(cb)
            .setPositiveButton("Delete", new ConfirmClickListener(this, tv, 2))
            .setNegativeButton("Cancel", new DialogButtonListener(1, this))
            .setOnDismissListener(new DialogDismissListener(1, this))
            .create();
    }
}
