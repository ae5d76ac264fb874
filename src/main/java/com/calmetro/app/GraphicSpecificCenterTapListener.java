/*
 * Forwards each debounced tap, with the tapped view, to the click method of the graphic
 * customization view passed in, so that view's single handler also receives this control's clicks.
 */
package com.calmetro.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GraphicSpecificCenterTapListener extends DebouncingOnClickListener {
    public final PreviewNoteSettings.ViewCustomizationGraphicSpecific graphicSpecificView;

    public GraphicSpecificCenterTapListener(PreviewNoteSettings.ViewCustomizationGraphicSpecific graphicSpecificView) {
        this.graphicSpecificView = graphicSpecificView;
    }

    @Override
    public final void doClick(View v) {
        this.graphicSpecificView.click(v);
    }
}
