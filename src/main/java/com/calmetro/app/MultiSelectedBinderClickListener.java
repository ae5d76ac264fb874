package com.calmetro.app;

import android.view.View;

/**
 * Forwards every click unchanged to binder.click.
 */
public final class MultiSelectedBinderClickListener extends G0.a_2 {
  public final MainActivity.MultiSelectedBinder binder;

  public MultiSelectedBinderClickListener(MainActivity.MultiSelectedBinder binder) {
    this.binder = binder;
  }

  @Override
  public final void a(View view) {
    binder.click(view);
  }
}
