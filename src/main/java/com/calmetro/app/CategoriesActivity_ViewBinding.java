package com.calmetro.app;

import android.view.View;
import android.widget.LinearLayout;

import bindings.ViewBinder;
import butterknife.Unbinder;

public class CategoriesActivity_ViewBinding implements Unbinder {
    public CategoriesActivity_ViewBinding(CategoriesActivity categoriesActivity, View view) {
        // Fills bottom_bar and notesLayout, which the activity dereferences without null checks in
        // its selection and reordering code.
        categoriesActivity.bottom_bar = (LinearLayout) ViewBinder.findViewAsType(view, R.id.bottom_bar, "field 'bottom_bar'", LinearLayout.class);
        categoriesActivity.notesLayout = (LinearLayout) ViewBinder.castView(ViewBinder.findView(view, 2131361900, "field 'notesLayout'"), 2131361900, "field 'notesLayout'", LinearLayout.class);
    }
}
