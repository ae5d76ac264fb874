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

/**
 * Modal progress dialog with a message and an optional cancel button. cancelled records a user
 * cancel.
 */
public class SpinningDialog {
   public final AlertDialog dialog;
   @BindView(2131361894)
   Button cancelBtn;
   public boolean cancelled = false;
   @BindView(2131362208)
   ProgressBar progressBar;
   @BindView(2131362151)
   TextView spinnerMessage;
   public final View view;

   public SpinningDialog(Activity activity, String message, boolean showCancel) {
      View content = LayoutInflater.from(activity).inflate(2131558563, null);
      AlertDialog.Builder builder = new AlertDialog.Builder(activity.getWindow().getContext());
      builder.setView(content);
      // Not cancelable, so back and outside taps do not close it; the cancel button or
      // dismissDialog must.
      builder.setCancelable(false);
      AlertDialog built = builder.create();
      // Binding must come before setText below, because spinnerMessage and cancelBtn are unset
      // until bound.
      ButterKnife.bind(this, content);
      this.dialog = built;
      this.view = content;
      this.spinnerMessage.setText(message);
      if (showCancel) {
         this.cancelBtn.setVisibility(0);
      }

   }

   @Optional
   @OnClick
   public void click(View clicked) {
      // Same id as cancelBtn in the binding. Setting cancelled lets callers tell a cancel from
      // dismissDialog.
      if (clicked.getId() == 2131361894) {
         this.cancelled = true;
         this.dialog.dismiss();
      }

   }

   public final void dismissDialog() {
      this.dialog.dismiss();
   }

   public final void showDialog() {
      // Needs the layout to contain progressBar, which the binding treats as optional.
      this.progressBar.setVisibility(0);
      this.dialog.show();
   }

   public final void show() {
      showDialog();
   }

   public final void dismiss() {
      dismissDialog();
   }
}
