/*
 * Fills the select-notes layout when a background Completable finishes, with one clickable row per
 * entry in activity.notes. Each row shows the note text and uses the note id as its view id. An
 * empty list leaves the layout as it was, and errors are ignored.
 */
package com.calmetro.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.ItemClickListener;
import app.callbacks.NoteItem;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

public final class SelectNotesLoader implements CompletableObserver {
  public final SelectNotesActivity activity;

  public SelectNotesLoader(SelectNotesActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onComplete() {
    SelectNotesActivity activity = this.activity;
    // Because removeAllViews sits inside this check, an empty result keeps whatever rows were
    // shown before.
    if (!activity.notes.isEmpty()) {
      activity.linearLayout.removeAllViews();
      // add one text view per note
      for (int i = 0; i < activity.notes.size(); i++) {
        NoteItem entry = (NoteItem) activity.notes.get(i);
        int id = entry.id;
        ViewGroup linearLayout = activity.linearLayout;
        TextView view = (TextView) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
            .inflate(R.layout.list_item_note, null);
        view.setText(entry.note);
        // Using the note id as view id lets the click listener recover which note was tapped.
        view.setId(id);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new ItemClickListener(activity, 1));
        linearLayout.addView(view);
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
