/*
 * Connects the main screen's views to MainActivity fields and gives each of up to three buttons a
 * MainClickListener with its own code. The bottom bar and add button must exist in the layout,
 * while the preview and back buttons are optional. The views are kept so unbind can detach the
 * listeners that were set.
 */
package com.calmetro.app;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.callbacks.MainClickListener;

public class MainActivity_ViewBinding implements Unbinder {
  public final View addBottomButtonView;
  public View previewButtonView, backButtonView;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    // findRequiredViewAsType throws when the view is missing or of another type, so the layout
    // must contain the bottom bar.
    target.bottomNavBar =
        Utils.findRequiredViewAsType(source, R.id.bottom_bar_main_screen, "field 'bottomNavBar'", ConstraintLayout.class);

    View view = Utils.findRequiredView(source, R.id.bottom_footer_add_bottom_button, "field 'addBottomButton'");
    target.addBottomButton =
        Utils.castView(view, R.id.bottom_footer_add_bottom_button, "field 'addBottomButton'", FloatingActionButton.class);
    addBottomButtonView = view;
    // Code 0 identifies the add button to MainClickListener; the preview and back buttons below
    // use 1 and 2.
    view.setOnClickListener(new MainClickListener(target, 0));

    // Plain findViewById is used here, so a layout without this button returns null and the button
    // is simply not wired.
    view = source.findViewById(R.id.previewButton);
    if (view != null) {
      previewButtonView = view;
      view.setOnClickListener(new MainClickListener(target, 1));
    }

    view = source.findViewById(R.id.bottomBarBackBtn);
    if (view != null) {
      backButtonView = view;
      view.setOnClickListener(new MainClickListener(target, 2));
    }
  }

  @Override
  public void unbind() {
    addBottomButtonView.setOnClickListener(null);
    // The optional fields stay null when their views were absent, so they are checked before their
    // listeners are cleared.
    if (previewButtonView != null) {
      previewButtonView.setOnClickListener(null);
    }
    if (backButtonView != null) {
      backButtonView.setOnClickListener(null);
    }
  }
}
