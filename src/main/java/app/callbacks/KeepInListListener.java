package app.callbacks;

import android.content.SharedPreferences;
import android.widget.CompoundButton;


public final class KeepInListListener implements CompoundButton.OnCheckedChangeListener {
    public final NoteHelper owner;

    public KeepInListListener(NoteHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // moveToTrash holds the inverse of the checkbox, the same way NoteHelper sets it from this
        // preference.
        owner.moveToTrash = !isChecked;
        SharedPreferences.Editor editor = owner.activity.prefs.edit();
        editor.putBoolean("KEEP_IN_NOTES_LIST_CHECK", isChecked);
        editor.commit();
    }
}
