/*
 * Passes each click that DebouncingOnClickListener accepts to the held AddItemDialog's click,
 * which reports the category as type 2.
 */
package com.si.calmetro.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CategoryClickListener extends DebouncingOnClickListener {
    public final AddItemDialog dialog;

    public CategoryClickListener(AddItemDialog target) {
        this.dialog = target;
    }

    @Override
    public final void doClick(View view) {
        this.dialog.click(view);
    }
}
