/*
 * Binds the single-selection footer to OneSelectedBinder. The favourite button is required, stored
 * in the target and given a click listener. The cancel, edit and rename buttons are looked up
 * plainly and wired only when the inflated footer contains them. Each button gets its own listener
 * class built around the target. unbind clears every listener that was set, checking the optional
 * ones for null first.
 */
package com.calmetro.app;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;
import butterknife.Unbinder;

public class MainActivity$OneSelectedBinder_ViewBinding implements Unbinder {
    public final View favButtonView;
    public View cancelButtonView;
    public View editButtonView;
    public View renameButtonView;

    public MainActivity$OneSelectedBinder_ViewBinding(MainActivity.OneSelectedBinder target, View view) {
        View favView = Utils.findRequiredView(view, R.id.selNotes_favourite, "field 'favBtn'");
        target.favBtn = Utils.castView(favView, R.id.selNotes_favourite, "field 'favBtn'", Button.class);
        favButtonView = favView;
        favButtonView.setOnClickListener(new OneSelectedFavouriteClickListener(target));
        // A missing button leaves its field null. The matching null check in unbind depends on
        // that, as do the edit and rename lookups below.
        View btnCancel = view.findViewById(R.id.selNotes_cancel);
        if (btnCancel != null) {
            cancelButtonView = btnCancel;
            cancelButtonView.setOnClickListener(new OneSelectedCancelClickListener(target));
        }
        View btnEdit = view.findViewById(R.id.selNotes_edit);
        if (btnEdit != null) {
            editButtonView = btnEdit;
            editButtonView.setOnClickListener(new OneSelectedEditClickListener(target));
        }
        View btnRename = view.findViewById(R.id.selNotes_rename);
        if (btnRename != null) {
            renameButtonView = btnRename;
            renameButtonView.setOnClickListener(new OneSelectedRenameClickListener(target));
        }
    }

    @Override
    public void unbind() {
        favButtonView.setOnClickListener(null);
        if (cancelButtonView != null) {
            cancelButtonView.setOnClickListener(null);
        }
        if (editButtonView != null) {
            editButtonView.setOnClickListener(null);
        }
        if (renameButtonView != null) {
            renameButtonView.setOnClickListener(null);
        }
    }
}
