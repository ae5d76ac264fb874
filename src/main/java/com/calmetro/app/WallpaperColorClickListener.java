package com.calmetro.app;

import android.view.View;

import app.wallpaper.WallpaperUtil;

/**
 * A tap on one of the colour circles of ImageViewAndPick: the crop view shows a wallpaper of that
 * solid colour. The circles follow the first child of the options layout (the colour picker
 * button), so child i shows colorOptions[i - 1].
 */
public final class WallpaperColorClickListener implements View.OnClickListener {
    public final ImageViewAndPick activity;

    public WallpaperColorClickListener(ImageViewAndPick activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int index = activity.wpSelectOptions.indexOfChild(view);
        String color = activity.colorOptions[index - 1];
        activity.cropView.setImageBitmap(WallpaperUtil.createColorWallpaper(activity, color));
        activity.imageEdited = true;
    }
}
