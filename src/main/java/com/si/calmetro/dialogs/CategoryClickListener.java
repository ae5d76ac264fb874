package com.si.calmetro.dialogs;

import android.view.View;

import clickbinding.DebouncedClickListener;

/**
 * Routes clicks on the category button to AddItemDialog.click, which reports type 2.
 */
public final class CategoryClickListener extends DebouncedClickListener {
    public final AddItemDialog dialog;

    public CategoryClickListener(AddItemDialog target) {
        this.dialog = target;
    }

    @Override
    public final void onViewClick(View view) {
        this.dialog.click(view);
    }
}
