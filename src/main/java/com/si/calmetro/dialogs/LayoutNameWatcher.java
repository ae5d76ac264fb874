/*
 * Checks the typed layout name against the dialog's existing layout names on every edit. It stores
 * the trimmed name on SaveLayoutDialog, and on a match it shows the exists notice, relabels the
 * done button and sets replaceExisting.
 */
package com.si.calmetro.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.si.calmetro.R;

public final class LayoutNameWatcher implements TextWatcher {
   public final SaveLayoutDialog dialog;

   public LayoutNameWatcher(SaveLayoutDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
   }

   @Override
   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      // Trimming makes "  Home " match an existing layout named "Home".
      String name = text.toString().trim();
      this.dialog.layoutName = name;
      // When layoutItems is null, only layoutName changes, and the notice, label and flag keep
      // their current state.
      if (this.dialog.layoutItems != null) {
         if (this.dialog.layoutItems.contains(name)) {
            this.dialog.layoutExistsTV.setVisibility(View.VISIBLE);
            this.dialog.doneBtn.setText(this.dialog.context.getString(R.string.layout_name_replace));
            this.dialog.replaceExisting = true;
         } else if (!this.dialog.layoutItems.contains(name)) {
            this.dialog.layoutExistsTV.setVisibility(View.GONE);
            this.dialog.doneBtn.setText(this.dialog.context.getString(R.string.layout_name_save));
            this.dialog.replaceExisting = false;
         }
      }

   }
}
