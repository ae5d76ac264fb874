/*
 * Binds one saved-layout row. The name text and preview image are required, and their lookups
 * throw when missing. The select and delete views are optional, and each one found gets a
 * debounced listener that forwards to SavedLayoutItem.click.
 */
package com.si.calmetro.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.si.calmetro.R;

public class SavedLayoutsDialog$SavedLayoutItem_ViewBinding implements Unbinder {
    public View selectView;
    public View deleteView;

    public SavedLayoutsDialog$SavedLayoutItem_ViewBinding(SavedLayoutsDialog.SavedLayoutItem target, View source) {
        // These two views must be assigned during binding, because the SavedLayoutItem constructor
        // uses them right after ButterKnife.bind returns.
        target.layoutNameTV = Utils.castView(Utils.findRequiredView(source,R.id.layout_name,"field 'layoutNameTV'"), R.id.layout_name, "field 'layoutNameTV'", TextView.class);
        target.layoutPreviewIV = Utils.castView(Utils.findRequiredView(source, R.id.layout_preview, "field 'layoutPreviewIV'"), R.id.layout_preview, "field 'layoutPreviewIV'", ImageView.class);
        View view = source.findViewById(R.id.layout_select_item);
        if (view != null) {
            this.selectView = view;
            view.setOnClickListener(new SelectItemClickListener(target));
        }
        view = source.findViewById(R.id.delete);
        // When the delete view is absent, deleteView stays null and the row offers no delete
        // click.
        if (view != null) {
            this.deleteView = view;
            view.setOnClickListener(new DeleteClickListener(target));
        }
    }

    /**
     * Nothing is detached or cleared, so the row's fields and listeners remain set.
     */
    public void unbind() {
    }
}
