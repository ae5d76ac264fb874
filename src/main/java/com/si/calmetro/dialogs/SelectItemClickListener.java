/*
 * Relays each click that DebouncingOnClickListener accepts to the held SavedLayoutItem's click,
 * which for the select view dismisses the list and loads that layout.
 */
package com.si.calmetro.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SelectItemClickListener extends DebouncingOnClickListener {
    public final SavedLayoutsDialog.SavedLayoutItem item;

    public SelectItemClickListener(SavedLayoutsDialog.SavedLayoutItem target) {
        this.item = target;
    }

    @Override
    public final void doClick(View view) {
        this.item.click(view);
    }
}
