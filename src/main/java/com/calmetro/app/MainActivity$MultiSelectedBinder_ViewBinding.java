/*
 * Binds the multi-selection footer to MultiSelectedBinder. The count text view is required and
 * stored in the target. It and the two optional buttons each get a
 * MultiSelectedBinderClickListener built around the same target, so every click reaches one
 * handler that tells the views apart by view id. unbind clears those listeners, skipping buttons
 * that were not found.
 */
package com.calmetro.app;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

public class MainActivity$MultiSelectedBinder_ViewBinding implements Unbinder {
    public final View selectNumView;
    public View cancelButtonView;
    public View removeButtonView;

    public MainActivity$MultiSelectedBinder_ViewBinding(MainActivity.MultiSelectedBinder target, View view) {
        View countView = Utils.findRequiredView(view, R.id.ms_notelistcount_textview, "field 'selectNumView'");
        target.selectNumView = Utils.castView(countView, R.id.ms_notelistcount_textview, "field 'selectNumView'", TextView.class);
        selectNumView = countView;
        selectNumView.setOnClickListener(new MultiSelectedBinderClickListener(target));
        // The view with id ms_select_all is held as cancelButtonView, and its handler clears the
        // selection. It is wired only if the footer contains it.
        View btnCancel = view.findViewById(R.id.ms_select_all);
        if (btnCancel != null) {
            cancelButtonView = btnCancel;
            cancelButtonView.setOnClickListener(new MultiSelectedBinderClickListener(target));
        }
        View btnRemove = view.findViewById(R.id.ms_remove);
        if (btnRemove != null) {
            removeButtonView = btnRemove;
            removeButtonView.setOnClickListener(new MultiSelectedBinderClickListener(target));
        }
    }

    @Override
    public void unbind() {
        selectNumView.setOnClickListener(null);
        if (cancelButtonView != null) {
            cancelButtonView.setOnClickListener(null);
        }
        if (removeButtonView != null) {
            removeButtonView.setOnClickListener(null);
        }
    }
}
