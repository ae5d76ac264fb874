/*
 * Handles a tap on one entry of the font dialog: it reads the font's index from the tapped view's
 * tag, applies that typeface to every TextView of the note preview, and records the name in
 * PreviewNoteSettings.fontFamily. The same font-family label is then restyled and the dialog
 * dismissed. Bundled and imported fonts share this flow, and only the way the typeface is loaded
 * differs, chosen by mode.
 */
package com.calmetro.app;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

public final class FontChoiceClickListener implements View.OnClickListener {
  /**
   * 0 for bundled fonts whose tags start with "ORIGINAL_FONT_"; any other value expects
   * "IMPORTED_FONT_" tags.
   */
  public final int mode;
  public final PreviewNoteSettings.ViewCustomizationNoteSpecific specificView;
  /**
   * Indexed by the number at the end of each entry's tag, so the order of entries must match the
   * order of this array.
   */
  public final String[] fontNames;
  public final AlertDialog fontDialog;

  public FontChoiceClickListener(
      PreviewNoteSettings.ViewCustomizationNoteSpecific specificView,
      String[] fontNames,
      AlertDialog fontDialog,
      int mode) {
    this.mode = mode;
    this.specificView = specificView;
    this.fontNames = fontNames;
    this.fontDialog = fontDialog;
  }

  @Override
  public final void onClick(View view) {
    // Mode 0 loads the typeface from assets under "fonts/", while other modes go through
    // settings.loadTypeface. Both paths store the name in settings.fontFamily.
    switch (mode) {
      case 0:
        {
          // Bundled font: the tag carries the index into fontNames
          int index = Integer.parseInt(((String) view.getTag()).split("ORIGINAL_FONT_")[1]);
          String fontName = fontNames[index];
          PreviewNoteSettings settings = specificView.settings;
          // With viewType 'N' the preview is one TextView; otherwise every TextView inside the
          // scroll view's LinearLayout receives the font, with createFromAsset called once per
          // child.
          if (specificView.viewType != 'N') {
            ViewGroup scrollView = (NestedScrollView) specificView.noteView;
            for (int i = 0; i < ((LinearLayout) scrollView.getChildAt(0)).getChildCount(); i++) {
              ((TextView) ((LinearLayout) scrollView.getChildAt(0)).getChildAt(i))
                  .setTypeface(
                      Typeface.createFromAsset(settings.context.getAssets(), "fonts/" + fontName));
            }
          } else {
            ((TextView) specificView.noteView)
                .setTypeface(
                    Typeface.createFromAsset(settings.context.getAssets(), "fonts/" + fontName));
          }
          settings.fontFamily = fontName;
          // The label always goes through loadTypeface, even for a bundled font that was loaded
          // from assets above.
          specificView.fontFamTV.setTypeface(settings.loadTypeface(fontName));
          // Dismissing last means the dialog closes only after the preview and settings are both
          // updated.
          fontDialog.dismiss();
          break;
        }
      default:
        {
          // Imported font
          int index = Integer.parseInt(((String) view.getTag()).split("IMPORTED_FONT_")[1]);
          String fontName = fontNames[index];
          PreviewNoteSettings settings = specificView.settings;
          if (specificView.viewType != 'N') {
            ViewGroup scrollView = (NestedScrollView) specificView.noteView;
            for (int i = 0; i < ((LinearLayout) scrollView.getChildAt(0)).getChildCount(); i++) {
              ((TextView) ((LinearLayout) scrollView.getChildAt(0)).getChildAt(i))
                  .setTypeface(settings.loadTypeface(fontName));
            }
          } else {
            ((TextView) specificView.noteView).setTypeface(settings.loadTypeface(fontName));
          }
          settings.fontFamily = fontName;
          specificView.fontFamTV.setTypeface(settings.loadTypeface(fontName));
          fontDialog.dismiss();
          break;
        }
    }
  }
}
