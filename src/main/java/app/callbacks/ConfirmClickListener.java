/*
 * Handles dialog button presses, with the behaviour chosen by type. Type 0 accepts first run and
 * builds the views, and type 1 reopens the policy dialog with the "POLICY" key. Any other type
 * acts on a NoteHelper: it moves notes to trash through saveNote, or removes them from the
 * selected category through CategoryListEditor. In that branch the callback is the single note's
 * TextView, or null to act on every selected note.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.calmetro.app.MainActivity;
import app.core.CategoryListEditor;

import java.util.ArrayList;
import java.util.Iterator;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;
    public final KeyEvent.Callback callback;

    public ConfirmClickListener(Object target, KeyEvent.Callback callback, int type) {
        this.type = type;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                // LayoutListener type 1 reads this flag and clears it on a later layout pass to
                // finish first-run setup.
                mainActivity.firstRunAccepted = true;
                // Lock screen notes start switched off on Xiaomi devices
                switch (Build.BRAND) {
                    case "xiaomi":
                    case "XIAOMI":
                    case "Xiaomi":
                        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(mainActivity).edit();
                        edit.putBoolean("set_notes_lockscreen", false);
                        edit.commit();
                        break;
                }
                // The callback must be an AppCompatActivity here, although the field type is
                // KeyEvent.Callback.
                mainActivity.initViews((AppCompatActivity) this.callback);
                return;
            case 1:
                ((MainActivity) this.target).showPolicyDialog((AppCompatActivity) this.callback, "POLICY", true);
                return;
            default:
                NoteHelper noteHelper = (NoteHelper) this.target;
                CategoryListEditor categories = new CategoryListEditor(noteHelper.activity.prefs);
                TextView textView = (TextView) this.callback;
                MainActivity mainActivity2 = noteHelper.activity;
                if (textView != null) {
                    if (noteHelper.moveToTrash) {
                        // The single-note trash path saves under selectedNoteId, not the view's
                        // id, with action 0. The batch path below passes a null id, action 5 and
                        // the whole selection.
                        mainActivity2.saveNote(textView.getText().toString(), mainActivity2.selectedNoteId, 0, (ArrayList) null);
                        return;
                    }
                    mainActivity2.noteListLayout.removeView(textView);
                    // The single path passes true and never calls saveCategories. The batch path
                    // passes false for each note and calls saveCategories once after the loop.
                    categories.replaceCategoryNote(textView.getId(), mainActivity2.selectedCategoryId, true);
                } else if (noteHelper.moveToTrash) {
                    mainActivity2.saveNote("", (Integer) null, 5, MainActivity.selectedNoteIds(mainActivity2));
                } else {
                    Iterator it = MainActivity.selectedNoteIds(mainActivity2).iterator();
                    while (it.hasNext()) {
                        int noteId = ((Integer) it.next()).intValue();
                        TextView noteView = (TextView) mainActivity2.findViewById(noteId);
                        mainActivity2.noteListLayout.removeView(noteView);
                        categories.replaceCategoryNote(noteId, mainActivity2.selectedCategoryId, false);
                    }
                    categories.saveCategories();
                }
        }
    }
}
