/*
 * Connects one view of PreviewNoteSettings.ViewCustomizationNoteSpecific to its shared click
 * method, which receives the tapped view and acts on it.
 */
package com.calmetro.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards every click unchanged to settings.click.
 */
public final class PreviewSpecificEditClickListener extends DebouncingOnClickListener {
  public final PreviewNoteSettings.ViewCustomizationNoteSpecific settings;

  public PreviewSpecificEditClickListener(PreviewNoteSettings.ViewCustomizationNoteSpecific settings) {
    this.settings = settings;
  }

  @Override
  public final void doClick(View v) {
    // ButterKnife's onClick calls this only after its debounce lets the click through, and it
    // drops clicks until the main thread re-enables them.
    settings.click(v);
  }
}
