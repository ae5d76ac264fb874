/*
 * Passes each click that DebouncingOnClickListener accepts to the held AddItemDialog's click,
 * which reports a graphic as type 3.
 */
package com.si.calmetro.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GraphicClickListener extends DebouncingOnClickListener {
    public final AddItemDialog dialog;

    public GraphicClickListener(AddItemDialog target) {
        this.dialog = target;
    }

    @Override
    public final void doClick(View view) {
        this.dialog.click(view);
    }
}
