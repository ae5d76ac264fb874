package com.calmetro.app;

import android.view.View;

/**
 * Forwards each tap, with the tapped view, to the customize view's click handler.
 */
public final class CustomizeNoteTapListener3 extends G0.a_2 {
    public final PreviewNoteSettings.CustomizeNoteView customizeView;

    public CustomizeNoteTapListener3(PreviewNoteSettings.CustomizeNoteView customizeView) {
        this.customizeView = customizeView;
    }

    @Override
    public final void a(View v) {
        this.customizeView.click(v);
    }
}
