/*
 * Applies the user's seek bar moves to the example note's text size, corner radius, rotation and
 * transparency, and keeps each value on the outer DefaultPrefsDialog. onProgressChanged updates
 * the preview and that field while the user drags. onStopTrackingTouch then writes the field to
 * preferences, so the value saved is the one left by the last move.
 */
package com.si.calmetro.dialogs;

import android.widget.SeekBar;
import android.widget.Toast;

import com.si.calmetro.R;

public final class CustomizationSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   final public DefaultPrefsDialog.ViewCustomizationNoteSpecific customization;

   public CustomizationSeekBarListener(DefaultPrefsDialog.ViewCustomizationNoteSpecific customization) {
      this.customization = customization;
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Calls to setProgress from code, such as the reset in onStopTrackingTouch, report fromUser
      // as false and so change nothing here.
      if (fromUser) {
         switch(seekBar.getId()) {
         case R.id.fontsize_bar:
            // The size is offset by five, so progress 0 gives 5 and progress 20 gives 25;
            // setTextSize reads it in scaled pixels.
            progress += 5;
            this.customization.outer.exampleNote.setTextSize(progress);
            this.customization.outer.textSize = progress;
            return;
         case R.id.radius_bar:
            // The background is rebuilt from the current note color, with the new progress as its
            // radius.
            this.customization.outer.exampleNote.setBackground(DefaultPrefsDialog.createNoteBackground(this.customization.outer.noteColor, progress));
            this.customization.outer.noteRadius = progress;
            return;
         case 2131362159:
            // Rotation follows the bar only for a customized note; otherwise the switch breaks out
            // and nothing changes.
            if (this.customization.outer.isCustomized) {
               this.customization.outer.exampleNote.setRotation((float)progress);
               this.customization.outer.noteRotation = (float)progress;
               return;
            }
            break;
         case R.id.transparency:
            // progress 0..n maps to alpha (progress + 1) / 10
            // For example, progress 4 gives 0.5. Adding "f" and parsing returns the same float.
            float alpha = Float.parseFloat((progress + 1) / 10.0f + "f");
            this.customization.outer.exampleNote.setAlpha(alpha);
            this.customization.outer.noteTransparency = alpha;
            return;
         }
      }

   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
      DefaultPrefsDialog.ViewCustomizationNoteSpecific specific;
      switch(seekBar.getId()) {
      case R.id.fontsize_bar:
         DefaultPrefsDialog prefsDialog = this.customization.outer;
         // Text size is saved per note under a key ending in noteIndex, for example TEXT_SIZE3 for
         // index 3, and commit writes it synchronously.
         prefsDialog.prefsEditor.putInt("TEXT_SIZE" + prefsDialog.noteIndex, prefsDialog.textSize);
         prefsDialog.prefsEditor.commit();
         return;
      case R.id.radius_bar:
         DefaultPrefsDialog.saveFloatPref(this.customization.outer, "NOTE_RADIUS", this.customization.outer.noteRadius);
         return;
      case 2131362159:
         specific = this.customization;
         // For a note that is not customized, the bar goes back to 0 and a short toast is shown
         // instead of saving.
         if (!specific.outer.isCustomized) {
            this.customization.outer.rotationBar.setProgress(0);
            Toast.makeText(this.customization.outer.activity, this.customization.outer.activity.getString(2131886339), 0).show();
            return;
         }

         DefaultPrefsDialog.saveFloatPref(specific.outer, "VIEW_ROTATION", this.customization.outer.noteRotation);
         return;
      case R.id.transparency:
         DefaultPrefsDialog.saveFloatPref(this.customization.outer, "NOTE_TRANSPARENCY", this.customization.outer.noteTransparency);
         return;
      default:
      }
   }
}
