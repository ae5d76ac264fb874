/*
 * Connects one view of MainActivity.CurrentNotesLayoutViews to its shared buttonClick method,
 * which receives the tapped view and decides the action.
 */
package com.calmetro.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards every click unchanged to views.buttonClick.
 */
public final class CurrentNotesLayoutDrawerClickListener extends DebouncingOnClickListener {
  public final MainActivity.CurrentNotesLayoutViews views;

  public CurrentNotesLayoutDrawerClickListener(MainActivity.CurrentNotesLayoutViews views) {
    this.views = views;
  }

  @Override
  public final void doClick(View view) {
    // ButterKnife's onClick calls this only after its debounce lets the click through, and it
    // drops clicks until the main thread re-enables them.
    views.buttonClick(view);
  }
}
