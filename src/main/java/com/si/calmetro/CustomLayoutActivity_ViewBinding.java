/*
 * Binds the views of CustomLayoutActivity from a source view. It looks up two layouts and two
 * buttons by id, and ButterKnife fails if any view is absent or of the wrong type. Clicks on both
 * buttons go to the activity's single click method through debouncing listeners. unbind does
 * nothing, so the fields and listeners stay set.
 */
package com.si.calmetro;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CustomLayoutActivity_ViewBinding implements Unbinder {
  public CustomLayoutActivity_ViewBinding(final CustomLayoutActivity target, View source) {
    target.phoneCustomCategoriesLayout = Utils.findRequiredViewAsType(source, R.id.phone_categories_custom_layout, "field 'phoneCustomCategoriesLayout'", ConstraintLayout.class);
    target.whichScreenBar = Utils.findRequiredViewAsType(source, R.id.which_screen_bar, "field 'whichScreenBar'", LinearLayout.class);
    View view;
    // The view is looked up once, then cast for the field, and the listener is attached to that
    // same view.
    view = Utils.findRequiredView(source, R.id.home_screen_btn, "field 'homeScreenBtn'");
    target.homeScreenBtn = Utils.castView(view, R.id.home_screen_btn, "field 'homeScreenBtn'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both buttons call the same click method, so the activity must tell them apart by the
        // clicked view.
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_screen_btn, "field 'lockScreenBtn'");
    target.lockScreenBtn = Utils.castView(view, R.id.lock_screen_btn, "field 'lockScreenBtn'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  /**
   * An empty unbind leaves every reference and listener in place.
   */
  @Override
  public void unbind() {
  }
}
