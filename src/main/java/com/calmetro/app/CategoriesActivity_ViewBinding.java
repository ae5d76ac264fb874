/*
 * Fills the activity's bottom_bar and notesLayout from the given root view. Both are required, so
 * a missing or wrongly typed view makes the constructor fail rather than leave a null field.
 * notesLayout uses the two-step find-then-cast form, which ends in the same check.
 */
package com.calmetro.app;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;
import butterknife.Unbinder;

public class CategoriesActivity_ViewBinding implements Unbinder {
    public CategoriesActivity_ViewBinding(CategoriesActivity categoriesActivity, View view) {
        categoriesActivity.bottom_bar = Utils.findRequiredViewAsType(view, R.id.bottom_bar, "field 'bottom_bar'", LinearLayout.class);
        categoriesActivity.notesLayout = Utils.castView(Utils.findRequiredView(view, R.id.category_notes_layout, "field 'notesLayout'"), R.id.category_notes_layout, "field 'notesLayout'", LinearLayout.class);
    }

    /**
     * Nothing is released here: the views and listeners live as long as the screen.
     */
    @Override
    public void unbind() {
    }
}
