/*
 * Connects one view of PreviewNoteSettings.ViewCustomizationNoteSpecific to that view's shared
 * click method, which works out the action from the tapped view it receives.
 */
package com.calmetro.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes every tap straight to specificView.click with the tapped view.
 */
public final class PreviewFontFaceTapListener extends DebouncingOnClickListener {
  public final PreviewNoteSettings.ViewCustomizationNoteSpecific specificView;

  public PreviewFontFaceTapListener(
      PreviewNoteSettings.ViewCustomizationNoteSpecific specificView) {
    this.specificView = specificView;
  }

  @Override
  public final void doClick(View view) {
    // ButterKnife's onClick calls this only after its debounce lets the tap through, and it drops
    // further taps until the main thread re-enables them.
    specificView.click(view);
  }
}
