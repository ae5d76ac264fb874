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

/**
 * Binds SaveLayoutDialog's views from source and wires their listeners. It keeps the views that
 * received listeners in its own fields.
 */
public class SaveLayoutDialog_ViewBinding implements Unbinder {
   public final View doneView;
   public final View saveBackgroundView;
   public View closeView;

   public SaveLayoutDialog_ViewBinding(SaveLayoutDialog dialog, View source) {
      // imageView is looked up as optional, so it can stay null when the layout lacks it.
      dialog.imageView = (ImageView)Utils.findOptionalViewAsType(source, 2131362036, "field \'imageView\'", ImageView.class);
      dialog.layoutExistsTV = (TextView)Utils.castView(Utils.findRequiredView(source, 2131362091, "field \'layoutExistsTV\'"), 2131362091, "field \'layoutExistsTV\'", TextView.class);
      View doneButton = Utils.findRequiredView(source, 2131361966, "field \'doneBtn\'");
      dialog.doneBtn = (Button)Utils.castView(doneButton, 2131361966, "field \'doneBtn\'", Button.class);
      this.doneView = doneButton;
      // Listener kind 0 goes on the done button and kind 1 on the close button below, so the two
      // kinds must stay distinct.
      doneButton.setOnClickListener(new SaveLayoutClickListener(dialog, 0));
      dialog.layoutNameET = (EditText)Utils.castView(Utils.findRequiredView(source, 2131361981, "field \'layoutNameET\'"), 2131361981, "field \'layoutNameET\'", EditText.class);
      View saveBackground = Utils.findRequiredView(source, 2131362161, "field \'saveBackgroundCheck\' and method 'checkedChanged'");
      dialog.saveBackgroundCheck = (CompoundButton)Utils.castView(saveBackground, 2131362161, "field \'saveBackgroundCheck\'", CompoundButton.class);
      this.saveBackgroundView = saveBackground;
      ((CompoundButton)saveBackground).setOnCheckedChangeListener(dialog::checkedChanged);
      // The close view is optional. Without it, closeView stays null and no listener is attached.
      View closeButton = source.findViewById(2131361891);
      if (closeButton != null) {
         this.closeView = closeButton;
         closeButton.setOnClickListener(new SaveLayoutClickListener(dialog, 1));
      }
   }

   @Override
   public void unbind() {
   }
}
