/*
 * Binds the selection bar inflated for a CategoriesActivity.OneSelectedBinder. The bar's
 * LinearLayout is required and is stored on the binder. The cancel, move-down, move-up and delete
 * buttons are each optional, so a button absent from the inflated view stays null and gets no
 * listener. Each button that is found is kept in a field and given a listener built around the
 * binder.
 */
package com.calmetro.app;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;
import butterknife.Unbinder;

public class CategoriesActivity$OneSelectedBinder_ViewBinding implements Unbinder {
    public View cancelButton;
    public View moveDownButton;
    public View moveUpButton;
    public View deleteButton;

    public CategoriesActivity$OneSelectedBinder_ViewBinding(CategoriesActivity.OneSelectedBinder oneSelectedBinder, View view) {
        // findRequiredViewAsType fails when the bar is absent or has another type, unlike the
        // findViewById lookups below, which accept a missing button.
        oneSelectedBinder.linearLayout = Utils.findRequiredViewAsType(view, R.id.one_selected_bar, "field 'linearLayout'", LinearLayout.class);
        View cancelView = view.findViewById(R.id.category_cancel_btn);
        if (cancelView != null) {
            this.cancelButton = cancelView;
            this.cancelButton.setOnClickListener(new CategoryCancelClickListener(oneSelectedBinder));
        }
        View moveDownView = view.findViewById(R.id.category_move_down_btn);
        if (moveDownView != null) {
            this.moveDownButton = moveDownView;
            this.moveDownButton.setOnClickListener(new CategoryMoveDownClickListener(oneSelectedBinder));
        }
        View moveUpView = view.findViewById(R.id.category_move_up_btn);
        if (moveUpView != null) {
            this.moveUpButton = moveUpView;
            this.moveUpButton.setOnClickListener(new CategoryMoveUpClickListener(oneSelectedBinder));
        }
        View deleteView = view.findViewById(R.id.category_delete_btn);
        if (deleteView != null) {
            this.deleteButton = deleteView;
            this.deleteButton.setOnClickListener(new CategoryDeleteClickListener(oneSelectedBinder));
        }
    }

    /**
     * Nothing is released here: the views and listeners live as long as the screen.
     */
    @Override
    public void unbind() {
    }
}
