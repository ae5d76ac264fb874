/*
 * Connects one view of MainActivity.AddNoteDialog to the dialog's single click method, so that
 * method decides what the tapped view does.
 */
package com.calmetro.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards every click unchanged to dialog.click.
 */
public final class AddNoteDialogCancelClickListener extends DebouncingOnClickListener {
  public final MainActivity.AddNoteDialog dialog;

  public AddNoteDialogCancelClickListener(MainActivity.AddNoteDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void doClick(View view) {
    // ButterKnife's onClick calls this only after its debounce lets the click through, and it
    // drops clicks until the main thread re-enables them.
    dialog.click(view);
  }
}
