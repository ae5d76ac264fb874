package com.calmetro.app;

import android.view.View;

import com.lyft.android.scissors.CropView;

import app.wallpaper.WallpaperUtil;

/**
 * Loads the wallpaper for the tapped option into the crop view and marks the image as changed.
 */
public final class ImageOptionClickListener implements View.OnClickListener {
  public final ImageViewAndPick imageView;

  public ImageOptionClickListener(ImageViewAndPick imageView) {
    this.imageView = imageView;
  }

  @Override
  public final void onClick(View view) {
    ImageViewAndPick imageView = this.imageView;
    // the first child of the options layout has no image
    int index = imageView.wpSelectOptions.indexOfChild(view);
    // `view` must be a child of wpSelectOptions other than the first. For example, child 3 reads
    // colorOptions[2]. A non-child gives index -2.
    String color = imageView.colorOptions[index - 1];
    CropView cropView = imageView.cropView;
    cropView.setImageBitmap(WallpaperUtil.createColorWallpaper(imageView.activity, color));
    imageView.imageEdited = true;
  }
}
