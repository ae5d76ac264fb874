/*
 * Binds the edit field and the notice text of NotesNumDialog, failing if either id is missing. It
 * attaches a text watcher that copies the field's text into numberInput, so the Done handler reads
 * the latest entry. unbind does nothing, so the watcher stays attached.
 */
package com.si.calmetro.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.si.calmetro.R;

public class NotesNumDialog_ViewBinding implements Unbinder {
  public TextWatcher textWatcher;

  public NotesNumDialog_ViewBinding(final NotesNumDialog target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.notes_num_edit, "field 'editText' and method 'textEdit'");
    target.editText = Utils.castView(view, R.id.notes_num_edit, "field 'editText'", EditText.class);
    textWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Each change overwrites numberInput with the whole text. Clearing the field stores an
        // empty string, which the dialog treats as no input.
        target.numberInput = text.toString();
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    target.notesNumNotice = Utils.findRequiredViewAsType(source, R.id.notes_num_notice, "field 'notesNumNotice'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
