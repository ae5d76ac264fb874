package com.calmetro.app;

import android.view.View;

/**
 * Passes every tap straight to specificView.click with the tapped view.
 */
public final class PreviewTapAction extends G0.a_2 {
  public final PreviewNoteSettings.ViewCustomizationNoteSpecific specificView;

  public PreviewTapAction(PreviewNoteSettings.ViewCustomizationNoteSpecific specificView) {
    this.specificView = specificView;
  }

  @Override
  public final void a(View view) {
    specificView.click(view);
  }
}
