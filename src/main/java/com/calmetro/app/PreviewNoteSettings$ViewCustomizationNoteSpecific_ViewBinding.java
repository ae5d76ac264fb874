package com.calmetro.app;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the note controls. Size, radius, font, color and alignment views are required; close, edit
 * and delete are optional.
 */
public class PreviewNoteSettings$ViewCustomizationNoteSpecific_ViewBinding implements Unbinder {
    public final View fontFamView;
    public final View fontColView;
    public final View noteColView;
    public final View textAlignView;
    public View closeView;
    public View editView;
    public View deleteView;

    /**
     * The size and radius bars are only bound here; their listeners are attached in the
     * constructor of the controls, not by this binding.
     */
    public PreviewNoteSettings$ViewCustomizationNoteSpecific_ViewBinding(final PreviewNoteSettings.ViewCustomizationNoteSpecific viewCustomizationNoteSpecific, View view) {
        viewCustomizationNoteSpecific.fontSizeBar = (SeekBar) Utils.findRequiredViewAsType(view, R.id.fontsize_bar, "field 'fontSizeBar'", SeekBar.class);
        viewCustomizationNoteSpecific.fontSizeEdit = (EditText) Utils.castView(Utils.findRequiredView(view, R.id.fontsize_edittext, "field 'fontSizeEdit'"), R.id.fontsize_edittext, "field 'fontSizeEdit'", EditText.class);
        viewCustomizationNoteSpecific.radiusBar = (SeekBar) Utils.castView(Utils.findRequiredView(view, R.id.radius_bar, "field 'radiusBar'"), R.id.radius_bar, "field 'radiusBar'", SeekBar.class);
        View view2 = Utils.findRequiredView(view, R.id.fontface_cycler_tv, "field 'fontFamTV'");
        viewCustomizationNoteSpecific.fontFamTV = (TextView) Utils.castView(view2, R.id.fontface_cycler_tv, "field 'fontFamTV'", TextView.class);
        this.fontFamView = view2;
        view2.setOnClickListener(new PreviewFontFaceTapListener(viewCustomizationNoteSpecific));
        View view3 = Utils.findRequiredView(view, R.id.fontcol_cycler_tv, "field 'fontColTV'");
        viewCustomizationNoteSpecific.fontColTV = (TextView) Utils.castView(view3, R.id.fontcol_cycler_tv, "field 'fontColTV'", TextView.class);
        this.fontColView = view3;
        view3.setOnClickListener(new PreviewFontColorTapListener(viewCustomizationNoteSpecific));
        View view4 = Utils.findRequiredView(view, R.id.notecol_cycler_tv, "field 'noteColTV'");
        viewCustomizationNoteSpecific.noteColTV = (TextView) Utils.castView(view4, R.id.notecol_cycler_tv, "field 'noteColTV'", TextView.class);
        this.noteColView = view4;
        view4.setOnClickListener(new PreviewNoteColorTapListener(viewCustomizationNoteSpecific));
        View view5 = Utils.findRequiredView(view, R.id.textalign_cycler_tv, "field 'textAlignTV'");
        viewCustomizationNoteSpecific.textAlignTV = (TextView) Utils.castView(view5, R.id.textalign_cycler_tv, "field 'textAlignTV'", TextView.class);
        this.textAlignView = view5;
        view5.setOnClickListener(new PreviewTextAlignTapListener(viewCustomizationNoteSpecific));
        // The optional buttons are looked up without failing, so layouts without them bind
        // cleanly.
        View view6 = view.findViewById(R.id.close_customize_view);
        if (view6 != null) {
            this.closeView = view6;
            view6.setOnClickListener(new PreviewSpecificCloseClickListener(viewCustomizationNoteSpecific));
        }
        View view7 = view.findViewById(R.id.edittext_in_customizeview);
        if (view7 != null) {
            this.editView = view7;
            view7.setOnClickListener(new PreviewSpecificEditClickListener(viewCustomizationNoteSpecific));
        }
        View view8 = view.findViewById(R.id.delete_selected_view);
        if (view8 != null) {
            this.deleteView = view8;
            view8.setOnClickListener(new PreviewSpecificDeleteClickListener(viewCustomizationNoteSpecific));
        }
    }

    // The panel's views are dropped with the panel; nothing unbinds them.
    @Override
    public void unbind() {
    }
}
