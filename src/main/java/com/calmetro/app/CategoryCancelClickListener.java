/*
 * Connects one view of CategoriesActivity.OneSelectedBinder to the binder's single click method,
 * which receives the tapped view and acts on it.
 */
package com.calmetro.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards every click unchanged to binder.click.
 */
public final class CategoryCancelClickListener extends DebouncingOnClickListener {
  public final CategoriesActivity.OneSelectedBinder binder;

  public CategoryCancelClickListener(CategoriesActivity.OneSelectedBinder binder) {
    this.binder = binder;
  }

  @Override
  public final void doClick(View view) {
    // ButterKnife's onClick calls this only after its debounce lets the click through, and it
    // drops clicks until the main thread re-enables them.
    binder.click(view);
  }
}
