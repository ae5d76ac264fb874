/*
 * Binds the customize panel layout to a CustomizeNoteView. The scroll view, item area,
 * transparency and rotation bars, edit button and its label are required, and ButterKnife's Utils
 * throws IllegalStateException when one of them is missing or has the wrong type. The edit button
 * always gets a tap listener. The close and delete buttons are looked up with findViewById and are
 * wired only when they are present.
 */
package com.calmetro.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PreviewNoteSettings$CustomizeNoteView_ViewBinding implements Unbinder {
    /**
     * Views kept because they carry the listeners; closeButtonView and deleteButtonView stay null
     * when the layout has no such buttons.
     */
    public final View editButtonView;
    public View closeButtonView;
    public View deleteButtonView;

    public PreviewNoteSettings$CustomizeNoteView_ViewBinding(final PreviewNoteSettings.CustomizeNoteView customizeNoteView, View view) {
        customizeNoteView.scrollView = Utils.findRequiredViewAsType(view, R.id.customizeview_scrollview, "field 'scrollView'", NestedScrollView.class);
        customizeNoteView.itemSpecificView = Utils.castView(Utils.findRequiredView(view, R.id.item_specific_view, "field 'itemSpecificView'"), R.id.item_specific_view, "field 'itemSpecificView'", FrameLayout.class);
        customizeNoteView.transparencyBar = Utils.castView(Utils.findRequiredView(view, R.id.transparency, "field 'transparencyBar'"), R.id.transparency, "field 'transparencyBar'", SeekBar.class);
        customizeNoteView.rotationBar = Utils.castView(Utils.findRequiredView(view, R.id.rotation, "field 'rotationBar'"), R.id.rotation, "field 'rotationBar'", SeekBar.class);
        View editButton = Utils.findRequiredView(view, R.id.edittext_in_customizeview, "field 'editCustomizedView'");
        customizeNoteView.editCustomizedView = Utils.castView(editButton, R.id.edittext_in_customizeview, "field 'editCustomizedView'", ImageButton.class);
        this.editButtonView = editButton;
        // Each tap listener is built with the CustomizeNoteView passed to this constructor.
        editButton.setOnClickListener(new CustomizeNoteEditTapListener(customizeNoteView));
        customizeNoteView.editTV = Utils.castView(Utils.findRequiredView(view, R.id.edittext_in_customizeview_text, "field 'editTV'"), R.id.edittext_in_customizeview_text, "field 'editTV'", TextView.class);
        // Optional lookup: a null result only skips the wiring, so a panel layout without a close
        // or delete button still binds.
        View closeButton = view.findViewById(R.id.close_customize_view);
        if (closeButton != null) {
            this.closeButtonView = closeButton;
            closeButton.setOnClickListener(new CustomizeNoteCloseTapListener(customizeNoteView));
        }
        View deleteButton = view.findViewById(R.id.delete_selected_view);
        if (deleteButton != null) {
            this.deleteButtonView = deleteButton;
            deleteButton.setOnClickListener(new CustomizeNoteDeleteTapListener(customizeNoteView));
        }
    }

    // The panel's views are dropped with the panel; nothing unbinds them.
    @Override
    public void unbind() {
    }
}
