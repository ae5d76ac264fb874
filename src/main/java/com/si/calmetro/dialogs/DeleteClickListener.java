/*
 * Sends each click that DebouncingOnClickListener accepts to the held SavedLayoutItem's click,
 * which for the delete view opens a confirmation dialog.
 */
package com.si.calmetro.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DeleteClickListener extends DebouncingOnClickListener {
    public final SavedLayoutsDialog.SavedLayoutItem item;

    public DeleteClickListener(SavedLayoutsDialog.SavedLayoutItem target) {
        this.item = target;
    }

    @Override
    public final void doClick(View view) {
        this.item.click(view);
    }
}
