package com.calmetro.app;

import android.view.View;

/**
 * Forwards every click unchanged to binder.click.
 */
public final class OneSelectedBinderPressListener extends G0.a_2 {
  public final CategoriesActivity.OneSelectedBinder binder;

  public OneSelectedBinderPressListener(CategoriesActivity.OneSelectedBinder binder) {
    this.binder = binder;
  }

  @Override
  public final void a(View view) {
    binder.click(view);
  }
}
