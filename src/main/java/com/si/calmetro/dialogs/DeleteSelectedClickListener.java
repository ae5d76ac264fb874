/*
 * Hands each click to the customization's shared click method, which picks its action from the
 * view; the debouncing base drops clicks that come too quickly.
 */
package com.si.calmetro.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DeleteSelectedClickListener extends DebouncingOnClickListener {
   public final DefaultPrefsDialog.ViewCustomizationNoteSpecific customization;

   public DeleteSelectedClickListener(DefaultPrefsDialog.ViewCustomizationNoteSpecific customization) {
      this.customization = customization;
   }

   @Override
   public final void doClick(View view) {
      this.customization.click(view);
   }
}
