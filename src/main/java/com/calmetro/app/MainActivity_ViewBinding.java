package com.calmetro.app;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.callbacks.MainClickListener;

/**
 * Binds MainActivity's bar and buttons. Each MainClickListener gets an index (0, 1 or 2) that
 * tells it which button was tapped.
 */
public class MainActivity_ViewBinding implements Unbinder {
  public final View addBottomButtonView;
  public View secondaryButtonView, tertiaryButtonView;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    target.bottomNavBar =
        (ConstraintLayout)
            G0.b_2.c(source, R.id.bottom_bar_main_screen, "field 'bottomNavBar'", ConstraintLayout.class);

    View view = G0.b_2.b(source, R.id.addBottomButton, "field 'addBottomButton'");
    target.addBottomButton =
        (FloatingActionButton)
            G0.b_2.a(view, R.id.addBottomButton, "field 'addBottomButton'", FloatingActionButton.class);
    addBottomButtonView = view;
    view.setOnClickListener(new MainClickListener(target, 0));

    // The two dynamic buttons are optional. findViewById gives null when the layout lacks them,
    // and then neither the field nor a listener is set.
    view = source.findViewById(R.id.fabOneDynamic);
    if (view != null) {
      secondaryButtonView = view;
      view.setOnClickListener(new MainClickListener(target, 1));
    }

    view = source.findViewById(R.id.fabTwoDynamic);
    if (view != null) {
      tertiaryButtonView = view;
      view.setOnClickListener(new MainClickListener(target, 2));
    }
  }
}
