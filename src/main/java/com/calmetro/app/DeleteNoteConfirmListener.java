/*
 * Handles the delete dialog's Delete button. It collects the ids of rows whose Boolean tag is true
 * in the category's notes layout, removes each row and calls replaceCategoryNote for it, then
 * saves the category list once. When removeFromList is set, it also runs RemoveNotesTask on an io
 * thread.
 */
package com.calmetro.app;

import android.content.DialogInterface;
import android.widget.TextView;

import app.callbacks.RemoveNotesTask;
import app.core.CategoryListEditor;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

public final class DeleteNoteConfirmListener implements DialogInterface.OnClickListener {
  public final DeleteNoteDialog dialog;

  public DeleteNoteConfirmListener(DeleteNoteDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int whichButton) {
    DeleteNoteDialog dialog = this.dialog;
    CategoriesActivity activity = dialog.binder.activity;
    // Read once here, so it reflects the checkbox state at the moment Delete is pressed.
    boolean removeFromList = dialog.removeFromList;
    // collect the ids of the selected notes
    ArrayList<Integer> selectedNotes = new ArrayList<>();
    for (int i = 0; i < activity.notesLayout.getChildCount(); i++) {
      TextView child = (TextView) activity.notesLayout.getChildAt(i);
      Boolean tag = (Boolean) child.getTag();
      // The Boolean tag marks selection; an untagged row counts as unselected.
      if (tag != null && tag) {
        selectedNotes.add(child.getId());
      }
    }
    // Tells the categories screen that its data was edited.
    activity.changed = true;
    CategoryListEditor categoryEditor = new CategoryListEditor(activity.preferences);
    // Ids are gathered first and removed in this second loop, because removing views inside the
    // index loop above would shift the remaining children and skip rows.
    for (Integer noteId : selectedNotes) {
      TextView view = activity.findViewById(noteId);
      activity.notesLayout.removeView(view);
      categoryEditor.replaceCategoryNote(noteId, activity.categoryId, false);
    }
    // A single save after all edits, so the saved list holds every removal from this click.
    categoryEditor.saveCategories();
    if (removeFromList) {
      RemoveNotesTask removalTask = new RemoveNotesTask(activity, selectedNotes, categoryEditor, 3);
      Completable.fromAction(removalTask).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
    }
  }
}
