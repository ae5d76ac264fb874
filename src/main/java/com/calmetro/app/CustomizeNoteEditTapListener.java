/*
 * Forwards each debounced tap, with the tapped view, to the click method of the customize panel
 * passed in; the debouncing base class calls doClick only once per burst.
 */
package com.calmetro.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CustomizeNoteEditTapListener extends DebouncingOnClickListener {
    public final PreviewNoteSettings.CustomizeNoteView customizeView;

    public CustomizeNoteEditTapListener(PreviewNoteSettings.CustomizeNoteView customizeView) {
        this.customizeView = customizeView;
    }

    @Override
    public final void doClick(View v) {
        this.customizeView.click(v);
    }
}
