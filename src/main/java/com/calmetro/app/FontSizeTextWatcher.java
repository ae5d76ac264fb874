/*
 * Keeps the note preview's text size in step with the size typed into the text field. Each edit
 * parses the number, stores it in PreviewNoteSettings.textSize, applies it to the preview's
 * TextViews, and moves the font-size seek bar to the matching position.
 */
package com.calmetro.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

public final class FontSizeTextWatcher implements TextWatcher {
  public final PreviewNoteSettings.ViewCustomizationNoteSpecific specificView;

  public FontSizeTextWatcher(PreviewNoteSettings.ViewCustomizationNoteSpecific specificView) {
    this.specificView = specificView;
  }

  @Override
  public final void afterTextChanged(Editable s) {}

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    String txt = s.toString();
    // An empty field, for example while the user clears it to type a new number, leaves the last
    // size in place.
    if (!txt.isEmpty()) {
      // The text is parsed as a whole number, so "14" stores size 14.
      specificView.settings.textSize = Integer.parseInt(txt);

      if (specificView.viewType == 'N') {
        ((TextView) specificView.noteView).setTextSize(specificView.settings.textSize);
      } else {
        for (int i = 0;
            i
                < ((LinearLayout) ((NestedScrollView) specificView.noteView).getChildAt(0))
                    .getChildCount();
            i++) {
          ((TextView)
                  ((LinearLayout) ((NestedScrollView) specificView.noteView).getChildAt(0))
                      .getChildAt(i))
              .setTextSize(specificView.settings.textSize);
        }
      }

      // The seek bar starts at a text size of 5
      specificView.fontSizeBar.setProgress(specificView.settings.textSize - 5);
    }
  }
}
