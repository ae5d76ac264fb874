package com.si.calmetro.dialogs;

import app.callbacks.DialogClickListener;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import binder.ViewBinder;
import butterknife.Unbinder;

/**
 * cancelBtn and spinnerMessage are required views; progressBar is optional.
 */
public class SpinningDialog_ViewBinding implements Unbinder {
   public final View cancelView;

   public SpinningDialog_ViewBinding(SpinningDialog dialog, View source) {
      dialog.progressBar = (ProgressBar)ViewBinder.findOptionalViewAsType(source, 2131362208, "field \'progressBar\'", ProgressBar.class);
      dialog.spinnerMessage = (TextView)ViewBinder.castView(ViewBinder.findRequiredView(source, 2131362151, "field \'spinnerMessage\'"), 2131362151, "field \'spinnerMessage\'", TextView.class);
      View cancelButton = ViewBinder.findRequiredView(source, 2131361894, "field \'cancelBtn\'");
      dialog.cancelBtn = (Button)ViewBinder.castView(cancelButton, 2131361894, "field \'cancelBtn\'", Button.class);
      this.cancelView = cancelButton;
      // cancelView holds the button carrying this listener, and its id is the one
      // SpinningDialog.click checks.
      cancelButton.setOnClickListener(new DialogClickListener(2, dialog));
   }
}
