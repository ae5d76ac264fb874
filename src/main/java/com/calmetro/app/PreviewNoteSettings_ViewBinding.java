/*
 * Connects the wallpaper preview screen's views to PreviewNoteSettings fields and attaches a
 * PreviewClickListener to each of up to six buttons. Each listener gets a code from 0 to 5 that
 * tells the buttons apart. The preview container, both background buttons, the top bar and the
 * apply-wallpaper layout must exist in the layout, while the four action buttons are wired only if
 * found.
 */
package com.calmetro.app;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.callbacks.PreviewClickListener;

public class PreviewNoteSettings_ViewBinding implements Unbinder {
  /**
   * Kept because these listeners are always set; unbind still leaves them attached.
   */
  public final View homeScreenBgView, lockScreenBgView;
  /**
   * These stay null when the layout lacks the matching button.
   */
  public View applyWallpaperButtonView, fullscreenButtonView, saveButtonView, drawerButtonView;

  public PreviewNoteSettings_ViewBinding(PreviewNoteSettings target, View source) {
    target.previewNoteOnWallpaper =
        Utils.findRequiredViewAsType(source, R.id.previewContainer, "field 'previewNoteOnWallpaper'", FrameLayout.class);
    View view = Utils.findRequiredView(source, R.id.home_screen_bg, "field 'homeScreenBGBtn'");
    target.homeScreenBGBtn = Utils.castView(view, R.id.home_screen_bg, "field 'homeScreenBGBtn'", Button.class);
    homeScreenBgView = view;
    // Code 0 is the home-screen background button and code 1 the lock-screen one.
    view.setOnClickListener(new PreviewClickListener(target, 0));
    view = Utils.findRequiredView(source, R.id.lock_screen_bg, "field 'lockScreenBGBtn'");
    target.lockScreenBGBtn = Utils.castView(view, R.id.lock_screen_bg, "field 'lockScreenBGBtn'", Button.class);
    lockScreenBgView = view;
    view.setOnClickListener(new PreviewClickListener(target, 1));
    // Only the views are bound here; the top bar and apply-wallpaper layout get no listener.
    target.topNavBar = Utils.castView(Utils.findRequiredView(source, R.id.top_Nav_Layout, "field 'topNavBar'"), R.id.top_Nav_Layout, "field 'topNavBar'", ConstraintLayout.class);
    target.applyWallpaper = Utils.castView(Utils.findRequiredView(source, R.id.constraintLayout20, "field 'applyWallpaper'"), R.id.constraintLayout20, "field 'applyWallpaper'", ConstraintLayout.class);

    // Codes 2 to 5 go to the apply, fullscreen, save and drawer buttons in that order, each only
    // when its view is present.
    view = source.findViewById(R.id.apply_wallpaper_btn);
    if (view != null) { applyWallpaperButtonView = view; view.setOnClickListener(new PreviewClickListener(target, 2)); }

    view = source.findViewById(R.id.toggle_fullscreen_btn);
    if (view != null) { fullscreenButtonView = view; view.setOnClickListener(new PreviewClickListener(target, 3)); }

    view = source.findViewById(R.id.save_preview_btn);
    if (view != null) { saveButtonView = view; view.setOnClickListener(new PreviewClickListener(target, 4)); }

    view = source.findViewById(R.id.open_drawer_btn);
    if (view != null) { drawerButtonView = view; view.setOnClickListener(new PreviewClickListener(target, 5)); }
  }

  // Nothing unbinds the preview page: it lives as long as the activity.
  @Override
  public void unbind() {}
}
