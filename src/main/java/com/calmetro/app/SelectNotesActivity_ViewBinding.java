/*
 * Connects the note-selection screen's list container and done button to SelectNotesActivity
 * fields. It also routes done-button taps through a DialogClickListener created with code 0. Both
 * views must exist in the layout, and a missing one throws when binding.
 */
package com.calmetro.app;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.callbacks.DialogClickListener;

public class SelectNotesActivity_ViewBinding implements Unbinder {
  public final View doneButtonView;

  public SelectNotesActivity_ViewBinding(SelectNotesActivity target, View source) {
    target.linearLayout =
        Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    // The description names the click method as well, so an error for a missing button reports
    // both the field and the handler.
    View view = Utils.findRequiredView(source, R.id.doneBSn, "field 'doneBtn' and method 'click'");
    target.doneBtn = Utils.castView(view, R.id.doneBSn, "field 'doneBtn'", Button.class);
    doneButtonView = view;
    // The listener holds the activity, and code 0 is the value it is built with for this button.
    view.setOnClickListener(new DialogClickListener(0, target));
  }

    /**
     * Nothing is released here: the views and listeners live as long as the screen.
     */
    @Override
    public void unbind() {
    }
}
