/*
 * Rebuilds a category's note rows once a background Completable finishes. It clears the activity's
 * notes layout, rebuilds the id-to-title map from activity.notes, then inflates one clickable,
 * long-clickable row per id in noteIds, in that list's order. onSubscribe and onError are empty,
 * so a failed load runs none of this and leaves the existing rows in place.
 */
package com.calmetro.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.FieldExtractor;
import app.callbacks.ItemClickListener;
import app.callbacks.ItemLongClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.stream.Collectors;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

public final class CategoriesNotesLoader implements CompletableObserver {
  public final CategoriesActivity activity;

  public final ArrayList noteIds;

  public CategoriesNotesLoader(CategoriesActivity activity, ArrayList noteIds) {
    this.activity = activity;
    this.noteIds = noteIds;
  }

  @Override
  public final void onComplete() {
    CategoriesActivity activity = this.activity;
    // Clearing first means a repeated completion replaces the rows instead of appending
    // duplicates.
    activity.notesLayout.removeAllViews();
    // Collectors.toMap throws IllegalStateException if two notes produce the same key, and the map
    // is stored on the activity for later lookups.
    activity.noteTitles = (HashMap) activity.notes.stream()
        .collect(Collectors.toMap(new FieldExtractor(0), new FieldExtractor(1)));
    // add a text view for every note that has a non-empty title
    for (int i = 0; i < noteIds.size(); i++) {
      Integer noteId = (Integer) noteIds.get(i);
      String title = (String) activity.noteTitles.get(noteId);
      // An id missing from the map, or mapped to an empty title, gets no row at all.
      if (title != null && !title.equals("")) {
        ViewGroup notesLayout = activity.notesLayout;
        // With a null parent the inflated root's XML layout params are dropped, which is why
        // explicit wrap-content params are set below.
        TextView view = (TextView) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
            .inflate(R.layout.list_item_note, null);
        view.setText(title);
        // The view id is the note id, so other code can map a row back to its note through getId
        // or findViewById(noteId).
        view.setId(noteId);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnLongClickListener(new ItemLongClickListener(activity, 0));
        view.setOnClickListener(new ItemClickListener(activity, 0));
        notesLayout.addView(view);
      }
    }
  }

  @Override
  public final void onSubscribe(Disposable d) {
  }

  @Override
  public final void onError(Throwable e) {
  }
}
