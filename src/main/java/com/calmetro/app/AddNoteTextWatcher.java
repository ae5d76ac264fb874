/*
 * Keeps the add-note dialog's noteText equal to the field's current text, trimmed, on every
 * change. The before and after callbacks do nothing.
 */
package com.calmetro.app;

import android.text.Editable;
import android.text.TextWatcher;

public final class AddNoteTextWatcher implements TextWatcher {
  public final MainActivity.AddNoteDialog dialog;

  public AddNoteTextWatcher(MainActivity.AddNoteDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    // Trimming means a field holding only spaces stores an empty string rather than the spaces
    // themselves.
    dialog.noteText = s.toString().trim();
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }


  @Override
  public final void afterTextChanged(Editable s) {
  }
}
