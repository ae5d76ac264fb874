/*
 * Binds ImageViewAndPick's views by hand: the options layout is required and is looked up first,
 * while the gallery and color buttons are optional, and each gets an ImageClickAdapter holding the
 * activity and its own index. A button missing from the layout simply gets no listener.
 */
package com.calmetro.app;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.callbacks.ImageClickAdapter;

public class ImageViewAndPick_ViewBinding implements Unbinder {
    public View galleryButtonView;
    public View colorButtonView;

    public ImageViewAndPick_ViewBinding(ImageViewAndPick target, View source) {
        // findRequiredViewAsType throws if the layout has no view with this id or the view is not
        // a LinearLayout.
        target.wpSelectOptions = Utils.findRequiredViewAsType(source, R.id.wp_select_options, "field 'wpSelectOptions'", LinearLayout.class);
        View galleryButton = source.findViewById(R.id.gallery_button);
        if (galleryButton != null) {
            galleryButtonView = galleryButton;
            galleryButtonView.setOnClickListener(new ImageClickAdapter(target, 0));
        }

        View colorButton = source.findViewById(R.id.color_button);
        if (colorButton != null) {
            colorButtonView = colorButton;
            colorButtonView.setOnClickListener(new ImageClickAdapter(target, 1));
        }

    }

    /**
     * Nothing is released here: the views and listeners live as long as the screen.
     */
    @Override
    public void unbind() {
    }
}
