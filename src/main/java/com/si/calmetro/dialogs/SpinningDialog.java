/*
 * Shows a modal progress dialog with a message and an optional cancel button. The constructor
 * inflates the layout, builds the AlertDialog and binds the annotated fields; showDialog then
 * makes the progress bar visible and shows the dialog. A cancel sets cancelled, which callers can
 * read after the dialog closes.
 */
package com.si.calmetro.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.si.calmetro.R;

public class SpinningDialog {
   public final AlertDialog dialog;
   @BindView(R.id.spinner_cancel_btn)
   Button cancelBtn;
   public boolean cancelled = false;
   @BindView(R.id.spinner_progress)
   ProgressBar progressBar;
   @BindView(R.id.spinner_message)
   TextView spinnerMessage;
   public final View view;

   public SpinningDialog(Activity activity, String message, boolean showCancel) {
      View content = LayoutInflater.from(activity).inflate(R.layout.spinning_dialog, null);
      AlertDialog.Builder builder = new AlertDialog.Builder(activity.getWindow().getContext());
      builder.setView(content);
      // Not cancelable, so back presses and outside taps leave it open; only the cancel button or
      // dismiss closes it.
      builder.setCancelable(false);
      AlertDialog built = builder.create();
      // Binding must come before setText, since spinnerMessage and cancelBtn are null until bind
      // fills them.
      ButterKnife.bind(this, content);
      this.dialog = built;
      this.view = content;
      this.spinnerMessage.setText(message);
      // This only ever makes the button visible; without showCancel it keeps the visibility set in
      // the layout.
      if (showCancel) {
         this.cancelBtn.setVisibility(View.VISIBLE);
      }

   }

   @Optional
   @OnClick
   public void click(View clicked) {
      if (clicked.getId() == R.id.spinner_cancel_btn) {
         // The flag is set before dismissing, so code that runs on dismissal already sees the
         // cancel.
         this.cancelled = true;
         this.dialog.dismiss();
      }

   }

   public final void dismissDialog() {
      this.dialog.dismiss();
   }

   public final void showDialog() {
      this.progressBar.setVisibility(View.VISIBLE);
      this.dialog.show();
   }

   /**
    * show and dismiss only call showDialog and dismissDialog.
    */
   public final void show() {
      showDialog();
   }

   public final void dismiss() {
      dismissDialog();
   }
}
