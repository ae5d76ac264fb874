package com.calmetro.app;

import android.view.View;

/**
 * Forwards every click unchanged to settings.click.
 */
public final class PreviewSpecificClickListener extends G0.a_2 {
  public final PreviewNoteSettings.ViewCustomizationNoteSpecific settings;

  public PreviewSpecificClickListener(PreviewNoteSettings.ViewCustomizationNoteSpecific settings) {
    this.settings = settings;
  }

  @Override
  public final void a(View v) {
    settings.click(v);
  }
}
