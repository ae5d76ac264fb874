/*
 * Copies the dialog checkbox into the dialog's removeFromList flag, inverted, and into the
 * KEEP_IN_NOTES_LIST_CHECK preference, so the next dialog opens with the same choice.
 */
package com.calmetro.app;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

public final class KeepInListCheckListener implements CompoundButton.OnCheckedChangeListener {
  public final DeleteNoteDialog dialog;

  public KeepInListCheckListener(DeleteNoteDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
    DeleteNoteDialog dialog = this.dialog;
    dialog.removeFromList = !isChecked;
    SharedPreferences.Editor editor = dialog.binder.activity.preferences.edit();
    editor.putBoolean("KEEP_IN_NOTES_LIST_CHECK", isChecked);
    // commit writes synchronously on the calling thread, so the value is stored before this
    // callback returns.
    editor.commit();
  }
}
