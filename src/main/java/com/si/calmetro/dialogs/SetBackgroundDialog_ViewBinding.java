package com.si.calmetro.dialogs;

import android.view.View;
import android.widget.ImageView;

import binder.ViewBinder;
import butterknife.Unbinder;

/**
 * Binding for SetBackgroundDialog; backgroundImage is looked up as an optional view and may be
 * null.
 */
public class SetBackgroundDialog_ViewBinding implements Unbinder {
   public SetBackgroundDialog_ViewBinding(SetBackgroundDialog dialog, View source) {
      ImageView backgroundImage = (ImageView)ViewBinder.findOptionalViewAsType(source, 2131361872, "field \'backgroundImage\'", ImageView.class);
      throw null;
   }
}
