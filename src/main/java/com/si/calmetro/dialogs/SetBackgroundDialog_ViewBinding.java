/*
 * Fills backgroundImage by looking up background_image in the inflated view; the lookup is
 * optional, so the field stays null when missing.
 */
package com.si.calmetro.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.si.calmetro.R;

public class SetBackgroundDialog_ViewBinding implements Unbinder {
   public SetBackgroundDialog_ViewBinding(SetBackgroundDialog dialog, View source) {
      dialog.backgroundImage = Utils.findOptionalViewAsType(source, R.id.background_image, "field \'backgroundImage\'", ImageView.class);
   }

   @Override
   public void unbind() {
   }
}
