package com.calmetro.app;

import android.widget.CheckBox;

import app.callbacks.DialogButtonListener;
import app.callbacks.DialogDismissListener;

/**
 * The confirmation dialog for removing notes from a category, with a "keep in notes list"
 * checkbox.
 */
public final class DeleteNoteDialog {
  public boolean removeFromList;

  public final CategoriesActivity.OneSelectedBinder binder;

  public final f.h_2 dialog;

  public DeleteNoteDialog(CategoriesActivity.OneSelectedBinder binder, CategoriesActivity activity) {
    this.binder = binder;
    // When the preference is missing it defaults to true, so notes are kept and removeFromList
    // starts false.
    removeFromList = !binder.activity.preferences.getBoolean("KEEP_IN_NOTES_LIST_CHECK", true);
    CheckBox checkbox = new CheckBox(activity);
    checkbox.setText(this.binder.activity.getString(2131886190));
    // The checkbox starts from the same preference, so removeFromList always equals the inverse of
    // its checked state.
    checkbox.setChecked(this.binder.activity.preferences.getBoolean("KEEP_IN_NOTES_LIST_CHECK", true));
    checkbox.setOnCheckedChangeListener(new KeepInListCheckListener(this));
    F.j_2 helper = new F.j_2(this.binder.activity.getWindow().getContext());
    f.e_2 p = (f.e_2) helper.s;
    p.d = "Delete note";
    p.s = checkbox;
    helper.k("Delete", new DeleteNoteConfirmListener(this));
    helper.i("Cancel", new DialogButtonListener(0, this));
    p.n = new DialogDismissListener(0, this);
    this.dialog = helper.h();
  }
}
