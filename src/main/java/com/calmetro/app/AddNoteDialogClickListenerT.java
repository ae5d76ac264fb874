package com.calmetro.app;

import android.view.View;

/**
 * Forwards every click unchanged to dialog.click.
 */
public final class AddNoteDialogClickListenerT extends G0.a_2 {
  public final MainActivity.AddNoteDialog dialog;

  public AddNoteDialogClickListenerT(MainActivity.AddNoteDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void a(View view) {
    dialog.click(view);
  }
}
