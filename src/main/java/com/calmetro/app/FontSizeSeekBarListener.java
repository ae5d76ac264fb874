/*
 * Serves two seek bars, told apart by their view id: the font-size bar resizes every TextView of
 * the note preview and mirrors the value into the size text field, while the radius bar redraws
 * the note background with the new corner radius. Both bars write the value into the shared
 * PreviewNoteSettings.
 */
package com.calmetro.app;

import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

public final class FontSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  public final PreviewNoteSettings.ViewCustomizationNoteSpecific specificView;

  public FontSizeSeekBarListener(PreviewNoteSettings.ViewCustomizationNoteSpecific specificView) {
    this.specificView = specificView;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Only user drags are handled, so when FontSizeTextWatcher calls setProgress the bar does not
    // write back, and the two controls cannot trigger each other in a loop.
    if (fromUser) {
      switch (seekBar.getId()) {
        case R.id.fontsize_bar:
          {
            // The bar's progress starts at 0 while the smallest size is 5, so progress 0 gives
            // size 5 and progress 9 gives size 14.
            int size = progress + 5;

            if (specificView.viewType == 'N') {
              ((TextView) specificView.noteView).setTextSize(size);
            } else {
              for (int i = 0;
                  i
                      < ((LinearLayout) ((NestedScrollView) specificView.noteView).getChildAt(0))
                          .getChildCount();
                  i++) {
                ((TextView)
                        ((LinearLayout) ((NestedScrollView) specificView.noteView).getChildAt(0))
                            .getChildAt(i))
                    .setTextSize(size);
              }
            }

            specificView.settings.textSize = size;
            // Setting this text fires FontSizeTextWatcher, which sets the bar's progress back to
            // size minus 5; since that change is not from the user, it stops here.
            specificView.fontSizeEdit.setText((String.valueOf(size)));

            break;
          }
        case R.id.radius_bar:
          {
            // Unlike the font bar, progress is used as the radius with no offset, and the
            // background is rebuilt from the stored note color.
            specificView.noteView.setBackground(
                PreviewNoteSettings.createNoteBackground(specificView.settings.noteColor, progress));
            specificView.settings.noteRadius = progress;
            break;
          }
      }
    }
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {}
}
