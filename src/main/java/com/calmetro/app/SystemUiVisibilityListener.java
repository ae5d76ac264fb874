/*
 * Brings back the main screen's navigation controls when the system bars reappear. It shows the
 * bottom nav bar and add button and, if preview settings exist, their top bar, re-enabling the
 * customize panel's margins.
 */
package com.calmetro.app;

import android.view.View;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
  public final MainActivity activity;

  public SystemUiVisibilityListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSystemUiVisibilityChange(int visibility) {
    MainActivity activity = this.activity;
    // system bars became visible again: show the navigation controls
    if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
      activity.bottomNavBar.setVisibility(View.VISIBLE);
      activity.addBottomButton.setVisibility(View.VISIBLE);
      PreviewNoteSettings settings = activity.previewSettings;
      if (settings != null) {
        settings.topNavBar.setVisibility(View.VISIBLE);
        PreviewNoteSettings.CustomizeNoteView customizeView = settings.customizeView;
        if (customizeView != null) {
          customizeView.isMarginsEnabled = true;
          // Re-applies the panel's current pinned side now that margins are enabled again.
          customizeView.setPanelPosition(customizeView.isPinnedBottom);
        }
      }
    }
  }
}
