/*
 * Gives each of the four add-item option views found in source a debounced listener that forwards
 * to AddItemDialog.click. Lookups use plain findViewById, so a view missing from the layout is
 * skipped rather than causing an error.
 */
package com.si.calmetro.dialogs;

import android.view.View;

import butterknife.Unbinder;

import com.si.calmetro.R;

public class AddItemDialog_ViewBinding implements Unbinder {
    public View newNoteView;
    public View existingNoteView;
    public View categoryView;
    public View graphicView;

    public AddItemDialog_ViewBinding(AddItemDialog target, View source) {
        View view = source.findViewById(R.id.add_new_note);
        // When the view is null, its field stays null and no listener is installed. The same holds
        // for the three lookups below.
        if (view != null) {
            this.newNoteView = view;
            view.setOnClickListener(new NewNoteClickListener(target));
        }
        view = source.findViewById(R.id.add_existing_note);
        if (view != null) {
            this.existingNoteView = view;
            view.setOnClickListener(new ExistingNoteClickListener(target));
        }
        view = source.findViewById(R.id.add_category);
        if (view != null) {
            this.categoryView = view;
            view.setOnClickListener(new CategoryClickListener(target));
        }
        view = source.findViewById(R.id.add_graphic);
        if (view != null) {
            this.graphicView = view;
            view.setOnClickListener(new GraphicClickListener(target));
        }
    }

    /**
     * No listener is removed and no field is cleared.
     */
    public void unbind() {
    }
}
