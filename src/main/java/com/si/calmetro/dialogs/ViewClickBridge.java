package com.si.calmetro.dialogs;

import android.view.View;

import binder.ViewClickListener;

/**
 * Passes every click unchanged to customization.click, which acts on the clicked view.
 */
public final class ViewClickBridge extends ViewClickListener {
   public final DefaultPrefsDialog.ViewCustomizationNoteSpecific customization;

   public ViewClickBridge(DefaultPrefsDialog.ViewCustomizationNoteSpecific customization) {
      this.customization = customization;
   }

   @Override
   public final void doClick(View view) {
      this.customization.click(view);
   }
}
