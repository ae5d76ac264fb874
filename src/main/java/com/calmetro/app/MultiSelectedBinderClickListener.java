/*
 * Forwards clicks to MainActivity.MultiSelectedBinder.click. DebouncingOnClickListener ignores
 * further clicks until its posted re-enable runs.
 */
package com.calmetro.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MultiSelectedBinderClickListener extends DebouncingOnClickListener {
  public final MainActivity.MultiSelectedBinder binder;

  public MultiSelectedBinderClickListener(MainActivity.MultiSelectedBinder binder) {
    this.binder = binder;
  }

  @Override
  public final void doClick(View view) {
    binder.click(view);
  }
}
