package com.calmetro.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards every click unchanged to dialog.click.
 */
public final class AddNoteDialogClickListenerP extends DebouncingOnClickListener {
  public final MainActivity.AddNoteDialog dialog;

  public AddNoteDialogClickListenerP(MainActivity.AddNoteDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void doClick(View view) {
    dialog.click(view);
  }
}
