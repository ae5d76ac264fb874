/*
 * Binds SpinningDialog's progress bar, message and cancel button, and attaches a
 * DialogClickListener to the cancel button. The progress bar is optional, while the message and
 * button are required and throw when missing.
 */
package com.si.calmetro.dialogs;

import app.callbacks.DialogClickListener;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.si.calmetro.R;

public class SpinningDialog_ViewBinding implements Unbinder {
   public final View cancelView;

   public SpinningDialog_ViewBinding(SpinningDialog dialog, View source) {
      // Optional lookup, so progressBar is null if spinner_progress is missing from the layout.
      dialog.progressBar = Utils.findOptionalViewAsType(source, R.id.spinner_progress, "field \'progressBar\'", ProgressBar.class);
      dialog.spinnerMessage = Utils.castView(Utils.findRequiredView(source, R.id.spinner_message, "field \'spinnerMessage\'"), R.id.spinner_message, "field \'spinnerMessage\'", TextView.class);
      View cancelButton = Utils.findRequiredView(source, R.id.spinner_cancel_btn, "field \'cancelBtn\'");
      dialog.cancelBtn = Utils.castView(cancelButton, R.id.spinner_cancel_btn, "field \'cancelBtn\'", Button.class);
      this.cancelView = cancelButton;
      // The listener gets the dialog along with the fixed code 2.
      cancelButton.setOnClickListener(new DialogClickListener(2, dialog));
   }

   /**
    * Nothing is released here, so the listener stays attached for the life of the views.
    */
   @Override
   public void unbind() {
   }
}
