/*
 * Binds SaveLayoutDialog's views and click handlers after the layout is inflated. Required views
 * throw an exception when they are missing. The image and the close button are optional, so the
 * image field may be null, and the close button gets a listener only when it is present. The done
 * and close buttons share SaveLayoutClickListener, told apart by the int passed in. Changes to the
 * checkbox go to the dialog's checkedChanged.
 */
package com.si.calmetro.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;
import app.listeners.SaveLayoutClickListener;

import com.si.calmetro.R;

public class SaveLayoutDialog_ViewBinding implements Unbinder {
   public final View doneView;
   public final View saveBackgroundView;
   public View closeView;

   public SaveLayoutDialog_ViewBinding(SaveLayoutDialog dialog, View source) {
      // The optional lookup gives null instead of throwing when save_layout_image is missing.
      dialog.imageView = Utils.findOptionalViewAsType(source, R.id.save_layout_image, "field \'imageView\'", ImageView.class);
      dialog.layoutExistsTV = Utils.castView(Utils.findRequiredView(source, R.id.layout_exists_tv, "field \'layoutExistsTV\'"), R.id.layout_exists_tv, "field \'layoutExistsTV\'", TextView.class);
      View doneButton = Utils.findRequiredView(source, R.id.save_layout_done_btn, "field \'doneBtn\'");
      dialog.doneBtn = Utils.castView(doneButton, R.id.save_layout_done_btn, "field \'doneBtn\'", Button.class);
      this.doneView = doneButton;
      // Argument 0 marks the done button; the close button below passes 1 to the same listener
      // class.
      doneButton.setOnClickListener(new SaveLayoutClickListener(dialog, 0));
      dialog.layoutNameET = Utils.castView(Utils.findRequiredView(source, R.id.layout_name_et, "field \'layoutNameET\'"), R.id.layout_name_et, "field \'layoutNameET\'", EditText.class);
      View saveBackground = Utils.findRequiredView(source, R.id.save_background_check, "field \'saveBackgroundCheck\' and method 'checkedChanged'");
      dialog.saveBackgroundCheck = Utils.castView(saveBackground, R.id.save_background_check, "field \'saveBackgroundCheck\'", CompoundButton.class);
      this.saveBackgroundView = saveBackground;
      ((CompoundButton)saveBackground).setOnCheckedChangeListener(dialog::checkedChanged);
      // A plain findViewById is used here, so a layout without this button binds without error.
      View closeButton = source.findViewById(R.id.close_save_layout_btn);
      if (closeButton != null) {
         this.closeView = closeButton;
         closeButton.setOnClickListener(new SaveLayoutClickListener(dialog, 1));
      }
   }

   /**
    * Nothing is cleared: the dialog's fields and the listeners stay in place after unbind.
    */
   @Override
   public void unbind() {
   }
}
