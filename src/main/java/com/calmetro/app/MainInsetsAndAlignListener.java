package com.calmetro.app;

import androidx.core.view.WindowInsetsCompat;
import androidx.appcompat.widget.PopupMenu;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.widget.NestedScrollView;

/**
 * Applies window insets to the main screen and handles the text alignment menu of the note preview.
 */
public final class MainInsetsAndAlignListener implements OnApplyWindowInsetsListener, PopupMenu.OnMenuItemClickListener {
  /**
   * The payload's type depends on the callback: onApplyWindowInsets casts it to MainActivity, and onMenuItemClick
   * casts it to ViewCustomizationNoteSpecific. Each instance is usable for only one of them.
   */
  public final Object payload;

  public MainInsetsAndAlignListener(Object payload) {
    this.payload = payload;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View rootView, WindowInsetsCompat insets) {
    // WindowInsets.Type exists only from API 30. On older versions SystemUiVisibilityListener
    // restores these views instead.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && (insets.toWindowInsets().isVisible(WindowInsets.Type.statusBars()) || insets.toWindowInsets().isVisible(WindowInsets.Type.navigationBars()))) {
      ((MainActivity)payload).bottomNavBar.setVisibility(View.VISIBLE);
      ((MainActivity)payload).addBottomButton.setVisibility(View.VISIBLE);
      if(((MainActivity)payload).previewSettings != null) {
        ((MainActivity)payload).previewSettings.topNavBar.setVisibility(View.VISIBLE);
        if(((MainActivity)payload).previewSettings.customizeView != null) {
          ((MainActivity)payload).previewSettings.customizeView.isMarginsEnabled = true;
          ((MainActivity)payload).previewSettings.customizeView.setPanelPosition(((MainActivity)payload).previewSettings.customizeView.isPinnedBottom);
        }
      }
    }

    // The top inset sizes the status bar placeholder, and the bottom inset is stored in
    // bottomInsetPx for the bottom placeholder and nav bar margin.
    Insets systemInsets = insets.getSystemWindowInsets();
    ((MainActivity)payload).topMarginPx = systemInsets.top;
    ((MainActivity)payload).bottomInsetPx = systemInsets.bottom;
    // start status bar handling
    if(((MainActivity)payload).topMarginPx < 200) {
      // sane number
      View statusBarPlaceholderView = ((MainActivity)payload).findViewById(R.id.status_bar_placeholder);
      if(statusBarPlaceholderView != null) {
        // A zero inset hides the placeholder. Any other value below 200 sets its height to that
        // many pixels.
        if(((MainActivity)payload).topMarginPx > 0) {
          statusBarPlaceholderView.setVisibility(View.VISIBLE);
          // The placeholder's layout params must be ConstraintLayout params, or the cast fails.
          ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) statusBarPlaceholderView.getLayoutParams();
          lp.height = ((MainActivity)payload).topMarginPx;
          statusBarPlaceholderView.setLayoutParams(lp);
        } else {
          // hide placeholder view
          statusBarPlaceholderView.setVisibility(View.GONE);
        }
      }
    }
    // Bottom insets of 300 or more leave the placeholder unchanged.
    if(((MainActivity)payload).bottomInsetPx < 300) {
      // sane number
      View bottomBarPlaceholderView = ((MainActivity)payload).findViewById(R.id.bottom_bar_placeholder);
      if(bottomBarPlaceholderView != null) {
        if(((MainActivity)payload).bottomInsetPx > 0) {
          bottomBarPlaceholderView.setVisibility(View.VISIBLE);
          ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) bottomBarPlaceholderView.getLayoutParams();
          lp.height = ((MainActivity)payload).bottomInsetPx;
          bottomBarPlaceholderView.setLayoutParams(lp);
        } else {
          // hide placeholder view
          bottomBarPlaceholderView.setVisibility(View.GONE);
        }
      }
    }
    // custom color
    ((MainActivity)payload).bottomNavBar.setBackground(new ColorDrawable(((MainActivity)payload).appContext.getColor(R.color.bottom_bar_background)));
    // implement same logic for preview activity
    if(((MainActivity)payload).previewSettings != null) {
      ((MainActivity)payload).previewSettings.applyStatusBarMargin();
    }
    // end status bar handling
    // start navbar handling
    ViewGroup.MarginLayoutParams navBarLP = (ConstraintLayout.LayoutParams) ((MainActivity)payload).bottomNavBar.getLayoutParams();
    // The margin is applied even when the inset is 300 or more.
    navBarLP.bottomMargin = ((MainActivity)payload).bottomInsetPx;
    ((MainActivity)payload).bottomNavBar.setLayoutParams(navBarLP);
    return WindowInsetsCompat.CONSUMED;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    PreviewNoteSettings.ViewCustomizationNoteSpecific viewCustomizationNoteSpecific = (PreviewNoteSettings.ViewCustomizationNoteSpecific) payload;
    // The value 17 is used for any item id other than 1 or 2.
    viewCustomizationNoteSpecific.settings.textAlignment = 17;
    switch(item.getItemId()) {
    case 1:
      viewCustomizationNoteSpecific.settings.textAlignment = 19;
      break;
    case 2:
      viewCustomizationNoteSpecific.settings.textAlignment = 21;
      break;
    default:
    }
    // For view type 'N' the note is a single TextView. Otherwise it is a NestedScrollView whose
    // first child is a LinearLayout holding only TextViews.
    if (viewCustomizationNoteSpecific.viewType == 'N') {
      ((TextView) viewCustomizationNoteSpecific.noteView).setGravity(viewCustomizationNoteSpecific.settings.textAlignment);
    } else {
      for (int i = 0; i < ((LinearLayout) ((NestedScrollView) viewCustomizationNoteSpecific.noteView).getChildAt(0)).getChildCount(); i++) {
        ((TextView) ((LinearLayout) ((NestedScrollView) viewCustomizationNoteSpecific.noteView).getChildAt(0)).getChildAt(i)).setGravity(viewCustomizationNoteSpecific.settings.textAlignment);
      }
    }
    // The alignment control shows the same gravity, so it reflects the current choice.
    viewCustomizationNoteSpecific.textAlignTV.setGravity(viewCustomizationNoteSpecific.settings.textAlignment);
    return true;
  }
}
