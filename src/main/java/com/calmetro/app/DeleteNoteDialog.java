/*
 * Builds the delete-note confirmation dialog with a "keep in notes list" checkbox. removeFromList
 * starts as the inverse of the KEEP_IN_NOTES_LIST_CHECK preference, is flipped by
 * KeepInListCheckListener and is read by DeleteNoteConfirmListener. The dialog is created here but
 * not shown.
 */
package com.calmetro.app;

import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.DialogButtonListener;
import app.callbacks.DialogDismissListener;

public final class DeleteNoteDialog {
  public boolean removeFromList;

  public final CategoriesActivity.OneSelectedBinder binder;

  public final AlertDialog dialog;

  public DeleteNoteDialog(CategoriesActivity.OneSelectedBinder binder, CategoriesActivity activity) {
    this.binder = binder;
    // Example: with the preference unset the default true checks the box, so removeFromList starts
    // false and notes stay in the list.
    removeFromList = !binder.activity.preferences.getBoolean("KEEP_IN_NOTES_LIST_CHECK", true);
    CheckBox checkbox = new CheckBox(activity);
    checkbox.setText(this.binder.activity.getString(R.string.keep_in_notes_list_check));
    checkbox.setChecked(this.binder.activity.preferences.getBoolean("KEEP_IN_NOTES_LIST_CHECK", true));
    checkbox.setOnCheckedChangeListener(new KeepInListCheckListener(this));
    // The builder takes the activity window's context, so the dialog picks up that window's theme.
    AlertDialog.Builder helper = new AlertDialog.Builder(this.binder.activity.getWindow().getContext());
    helper.setTitle("Delete note");
    helper.setView(checkbox);
    helper.setPositiveButton("Delete", new DeleteNoteConfirmListener(this));
    helper.setNegativeButton("Cancel", new DialogButtonListener(0, this));
    helper.setOnDismissListener(new DialogDismissListener(0, this));
    this.dialog = helper.create();
  }
}
