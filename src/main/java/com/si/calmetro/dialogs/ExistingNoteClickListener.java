package com.si.calmetro.dialogs;

import android.view.View;

import clickbinding.DebouncedClickListener;

/**
 * Routes clicks on the existing-note button to AddItemDialog.click, which reports type 1.
 */
public final class ExistingNoteClickListener extends DebouncedClickListener {
    public final AddItemDialog dialog;

    public ExistingNoteClickListener(AddItemDialog target) {
        this.dialog = target;
    }

    @Override
    public final void onViewClick(View view) {
        this.dialog.click(view);
    }
}
