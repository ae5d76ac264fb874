package com.calmetro.app;

import android.view.View;

/**
 * Forwards each tap, with the tapped view, to the graphic-specific customization view's click
 * handler.
 */
public final class GraphicSpecificTapListener extends G0.a_2 {
    public final PreviewNoteSettings.ViewCustomizationGraphicSpecific graphicSpecificView;

    public GraphicSpecificTapListener(PreviewNoteSettings.ViewCustomizationGraphicSpecific graphicSpecificView) {
        this.graphicSpecificView = graphicSpecificView;
    }

    @Override
    public final void a(View v) {
        this.graphicSpecificView.click(v);
    }
}
