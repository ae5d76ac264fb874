/*
 * Applies a color chosen in the color picker to the note preview and stores it in the shared
 * PreviewNoteSettings. The colorTarget given at construction decides whether the color becomes the
 * text color or the note background, and the matching swatch in the panel is refreshed to match.
 */
package com.calmetro.app;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public final class ColorChoiceCallback implements ColorEnvelopeListener {
  public final PreviewNoteSettings.ViewCustomizationNoteSpecific specificView;
  /**
   * 0 selects the text color and 1 the note background; any other value makes onColorSelected
   * return without changing anything.
   */
  public final int colorTarget;

  public ColorChoiceCallback(
      PreviewNoteSettings.ViewCustomizationNoteSpecific specificView, int colorTarget) {
    this.specificView = specificView;
    this.colorTarget = colorTarget;
  }

  @Override
  public final void onColorSelected(ColorEnvelope colorObject, boolean fromUser) {
    StringBuilder builder = new StringBuilder(colorObject.getHexCode());
    // The picker's hex code has no '#', so "FF3366CC" becomes "#FF3366CC", the form
    // Color.parseColor accepts.
    builder.insert(0, "#");
    String color = builder.toString();
    View noteView = specificView.noteView;
    PreviewNoteSettings settings = specificView.settings;
    if (colorTarget != 0) {
      if (colorTarget != 1) {
        return;
      }
      // Note background color
      settings.noteColor = color;
      noteView.setBackground(PreviewNoteSettings.createNoteBackground(color, settings.noteRadius));
      // The swatch keeps a fixed 10 dp corner radius, whatever radius the note itself uses.
      specificView.noteColTV.setBackground(
          PreviewNoteSettings.createNoteBackground(settings.noteColor, settings.dpToPx(10.0F)));
      return;
    }
    // Text color
    settings.textColor = color;
    // A viewType of 'N' means noteView is one TextView; otherwise it is a NestedScrollView whose
    // first child is a LinearLayout of TextViews, and each of them is recolored.
    if (specificView.viewType != 'N') {
      ViewGroup scrollView = (NestedScrollView) noteView;
      for (int i = 0; i < ((LinearLayout) scrollView.getChildAt(0)).getChildCount(); i++) {
        ((TextView) ((LinearLayout) scrollView.getChildAt(0)).getChildAt(i))
            .setTextColor(Color.parseColor(color));
      }
    } else {
      ((TextView) noteView).setTextColor(Color.parseColor(color));
    }
    specificView.fontColTV.setTextColor(Color.parseColor(settings.textColor));
  }
}
