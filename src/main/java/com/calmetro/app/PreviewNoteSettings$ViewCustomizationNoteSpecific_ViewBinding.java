/*
 * Binds the note and category controls to a ViewCustomizationNoteSpecific. The font size bar and
 * field, the radius bar and the four cycler texts for font face, font colour, note colour and text
 * alignment are required, and each cycler text gets a tap listener built with the object passed
 * in. Close, edit and delete buttons are looked up in the same controls view with findViewById and
 * are wired only when found, so a layout without them binds without error.
 */
package com.calmetro.app;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PreviewNoteSettings$ViewCustomizationNoteSpecific_ViewBinding implements Unbinder {
    /**
     * Views kept because they carry listeners; the first four are always set, while closeView,
     * editView and deleteView may stay null.
     */
    public final View fontFamView;
    public final View fontColView;
    public final View noteColView;
    public final View textAlignView;
    public View closeView;
    public View editView;
    public View deleteView;

    public PreviewNoteSettings$ViewCustomizationNoteSpecific_ViewBinding(final PreviewNoteSettings.ViewCustomizationNoteSpecific viewCustomizationNoteSpecific, View view) {
        // findRequiredViewAsType finds and casts in one call; the other required views use
        // findRequiredView then castView, and both throw IllegalStateException when the id is
        // missing or of the wrong type.
        viewCustomizationNoteSpecific.fontSizeBar = Utils.findRequiredViewAsType(view, R.id.fontsize_bar, "field 'fontSizeBar'", SeekBar.class);
        viewCustomizationNoteSpecific.fontSizeEdit = Utils.castView(Utils.findRequiredView(view, R.id.fontsize_edittext, "field 'fontSizeEdit'"), R.id.fontsize_edittext, "field 'fontSizeEdit'", EditText.class);
        viewCustomizationNoteSpecific.radiusBar = Utils.castView(Utils.findRequiredView(view, R.id.radius_bar, "field 'radiusBar'"), R.id.radius_bar, "field 'radiusBar'", SeekBar.class);
        View fontFaceButton = Utils.findRequiredView(view, R.id.fontface_cycler_tv, "field 'fontFamTV'");
        viewCustomizationNoteSpecific.fontFamTV = Utils.castView(fontFaceButton, R.id.fontface_cycler_tv, "field 'fontFamTV'", TextView.class);
        this.fontFamView = fontFaceButton;
        fontFaceButton.setOnClickListener(new PreviewFontFaceTapListener(viewCustomizationNoteSpecific));
        View fontColorButton = Utils.findRequiredView(view, R.id.fontcol_cycler_tv, "field 'fontColTV'");
        viewCustomizationNoteSpecific.fontColTV = Utils.castView(fontColorButton, R.id.fontcol_cycler_tv, "field 'fontColTV'", TextView.class);
        this.fontColView = fontColorButton;
        fontColorButton.setOnClickListener(new PreviewFontColorTapListener(viewCustomizationNoteSpecific));
        View noteColorButton = Utils.findRequiredView(view, R.id.notecol_cycler_tv, "field 'noteColTV'");
        viewCustomizationNoteSpecific.noteColTV = Utils.castView(noteColorButton, R.id.notecol_cycler_tv, "field 'noteColTV'", TextView.class);
        this.noteColView = noteColorButton;
        noteColorButton.setOnClickListener(new PreviewNoteColorTapListener(viewCustomizationNoteSpecific));
        View textAlignButton = Utils.findRequiredView(view, R.id.textalign_cycler_tv, "field 'textAlignTV'");
        viewCustomizationNoteSpecific.textAlignTV = Utils.castView(textAlignButton, R.id.textalign_cycler_tv, "field 'textAlignTV'", TextView.class);
        this.textAlignView = textAlignButton;
        textAlignButton.setOnClickListener(new PreviewTextAlignTapListener(viewCustomizationNoteSpecific));
        // These ids also appear in the customize panel's binding, but here they are searched only
        // inside this controls view, and the listeners are built with the note controls object.
        View closeButton = view.findViewById(R.id.close_customize_view);
        if (closeButton != null) {
            this.closeView = closeButton;
            closeButton.setOnClickListener(new PreviewSpecificCloseClickListener(viewCustomizationNoteSpecific));
        }
        View editButton = view.findViewById(R.id.edittext_in_customizeview);
        if (editButton != null) {
            this.editView = editButton;
            editButton.setOnClickListener(new PreviewSpecificEditClickListener(viewCustomizationNoteSpecific));
        }
        View deleteButton = view.findViewById(R.id.delete_selected_view);
        if (deleteButton != null) {
            this.deleteView = deleteButton;
            deleteButton.setOnClickListener(new PreviewSpecificDeleteClickListener(viewCustomizationNoteSpecific));
        }
    }

    // The panel's views are dropped with the panel; nothing unbinds them.
    @Override
    public void unbind() {
    }
}
