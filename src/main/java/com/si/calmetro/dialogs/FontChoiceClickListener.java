/*
 * Applies a font picked from a list to the example note, stores it as FONT_FAMILY in preferences
 * and closes the picker. fontSource chooses how the file is loaded: 0 reads it from the app's
 * assets under fonts/, and any other value goes through loadTypeface. The index comes from the
 * tapped view's tag.
 */
package com.si.calmetro.dialogs;

import android.graphics.Typeface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class FontChoiceClickListener implements View.OnClickListener {
   public final String fontNames[];
   public final AlertDialog dialog;
   final public int fontSource;
   final public DefaultPrefsDialog.ViewCustomizationNoteSpecific customization;

   public FontChoiceClickListener(DefaultPrefsDialog.ViewCustomizationNoteSpecific customization, String[] fontNames, AlertDialog dialog, int fontSource) {
      this.fontSource = fontSource;
      this.customization = customization;
      this.fontNames = fontNames;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      // the view tag carries the font's index after its prefix
      switch(this.fontSource) {
      case 0:
         // With the tag ORIGINAL_FONT_3, split gives an empty string and "3", so fontNames[3] is
         // used.
         String fontName = this.fontNames[Integer.parseInt(((String)view.getTag()).split("ORIGINAL_FONT_")[1])];
         DefaultPrefsDialog prefsDialog = this.customization.outer;
         prefsDialog.exampleNote.setTypeface(Typeface.createFromAsset(prefsDialog.activity.getAssets(), "fonts/" + fontName));
         prefsDialog.fontFamily = fontName;
         DefaultPrefsDialog.saveStringPref(prefsDialog, "FONT_FAMILY", fontName);
         this.dialog.dismiss();
         return;
      default:
         // Imported fonts use the same tag scheme with the IMPORTED_FONT_ prefix and are loaded by
         // the outer dialog, not from assets.
         fontName = this.fontNames[Integer.parseInt(((String)view.getTag()).split("IMPORTED_FONT_")[1])];
         prefsDialog = this.customization.outer;
         prefsDialog.exampleNote.setTypeface(prefsDialog.loadTypeface(fontName));
         prefsDialog.fontFamily = fontName;
         DefaultPrefsDialog.saveStringPref(prefsDialog, "FONT_FAMILY", fontName);
         this.dialog.dismiss();
      }
   }
}
