package com.calmetro.app;

import android.view.View;

/**
 * Forwards every click unchanged to views.buttonClick.
 */
public final class CurrentNotesLayoutClickListenerU extends G0.a_2 {
  public final MainActivity.CurrentNotesLayoutViews views;

  public CurrentNotesLayoutClickListenerU(MainActivity.CurrentNotesLayoutViews views) {
    this.views = views;
  }

  @Override
  public final void a(View view) {
    views.buttonClick(view);
  }
}
