/*
 * Binds the graphic scale controls to a ViewCustomizationGraphicSpecific. The centre and custom
 * buttons are both required and cast to TextView, and each gets a tap listener built with the
 * object passed in; Utils throws when either button is missing.
 */
package com.calmetro.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PreviewNoteSettings$ViewCustomizationGraphicSpecific_ViewBinding implements Unbinder {
    /**
     * References to the two buttons that received listeners, both set in the constructor.
     */
    public final View centerGraphicView;
    public final View customGraphicView;

    public PreviewNoteSettings$ViewCustomizationGraphicSpecific_ViewBinding(final PreviewNoteSettings.ViewCustomizationGraphicSpecific viewCustomizationGraphicSpecific, View view) {
        View centerButton = Utils.findRequiredView(view, R.id.center_image_btn, "field 'centerGraphic'");
        viewCustomizationGraphicSpecific.centerGraphic = Utils.castView(centerButton, R.id.center_image_btn, "field 'centerGraphic'", TextView.class);
        this.centerGraphicView = centerButton;
        // The listener is attached only after the cast succeeds, so a view of the wrong type fails
        // before any wiring happens.
        centerButton.setOnClickListener(new GraphicSpecificCenterTapListener(viewCustomizationGraphicSpecific));
        View customButton = Utils.findRequiredView(view, R.id.custom_image_btn, "field 'customGraphic'");
        viewCustomizationGraphicSpecific.customGraphic = Utils.castView(customButton, R.id.custom_image_btn, "field 'customGraphic'", TextView.class);
        this.customGraphicView = customButton;
        customButton.setOnClickListener(new GraphicSpecificCustomTapListener(viewCustomizationGraphicSpecific));
    }

    // The panel's views are dropped with the panel; nothing unbinds them.
    @Override
    public void unbind() {
    }
}
