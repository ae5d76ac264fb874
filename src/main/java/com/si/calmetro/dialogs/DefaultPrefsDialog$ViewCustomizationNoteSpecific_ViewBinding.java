/*
 * Fills the package-private view fields of a DefaultPrefsDialog.ViewCustomizationNoteSpecific from
 * its inflated layout and gives each control a debounced listener that forwards to target.click.
 * ButterKnife.bind in that class's constructor finds this class by the nested class's binary name
 * plus "_ViewBinding" and calls this two-argument constructor, so the name, package and signature
 * must stay as they are. The required lookups throw IllegalStateException when an id is missing or
 * has the wrong type, so the dialog fails while it is being built rather than later.
 */
package com.si.calmetro.dialogs;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.si.calmetro.R;

/**
 * Binds the default-style controls. Size, radius, font, colour and alignment views are required;
 * close, edit and delete are optional (the default-style layout has none of them).
 */
public class DefaultPrefsDialog$ViewCustomizationNoteSpecific_ViewBinding implements Unbinder {
    public final View fontFamView;
    public final View fontColView;
    public final View noteColView;
    public final View textAlignView;
    public View closeView;
    public View editView;
    public View deleteView;

    public DefaultPrefsDialog$ViewCustomizationNoteSpecific_ViewBinding(final DefaultPrefsDialog.ViewCustomizationNoteSpecific target, View view) {
        target.fontSizeBar = Utils.findRequiredViewAsType(view, R.id.fontsize_bar, "field 'fontSizeBar'", SeekBar.class);
        target.radiusBar = Utils.findRequiredViewAsType(view, R.id.radius_bar, "field 'radiusBar'", SeekBar.class);
        View view2 = Utils.findRequiredView(view, R.id.fontface_cycler_tv, "field 'fontFamTV'");
        target.fontFamTV = Utils.castView(view2, R.id.fontface_cycler_tv, "field 'fontFamTV'", TextView.class);
        this.fontFamView = view2;
        view2.setOnClickListener(new FontFaceClickListener(target));
        View view3 = Utils.findRequiredView(view, R.id.fontcol_cycler_tv, "field 'fontColTV'");
        target.fontColTV = Utils.castView(view3, R.id.fontcol_cycler_tv, "field 'fontColTV'", TextView.class);
        this.fontColView = view3;
        view3.setOnClickListener(new FontColorClickListener(target));
        View view4 = Utils.findRequiredView(view, R.id.notecol_cycler_tv, "field 'noteColTV'");
        target.noteColTV = Utils.castView(view4, R.id.notecol_cycler_tv, "field 'noteColTV'", TextView.class);
        this.noteColView = view4;
        view4.setOnClickListener(new NoteColorClickListener(target));
        View view5 = Utils.findRequiredView(view, R.id.textalign_cycler_tv, "field 'textAlignTV'");
        target.textAlignTV = Utils.castView(view5, R.id.textalign_cycler_tv, "field 'textAlignTV'", TextView.class);
        this.textAlignView = view5;
        view5.setOnClickListener(new TextAlignClickListener(target));
        // findViewById returns null for an id the layout lacks; that view then gets no listener
        // and its field stays null.
        View view6 = view.findViewById(R.id.close_customize_view);
        if (view6 != null) {
            this.closeView = view6;
            view6.setOnClickListener(new CloseCustomizeClickListener(target));
        }
        View view7 = view.findViewById(R.id.edittext_in_customizeview);
        if (view7 != null) {
            this.editView = view7;
            view7.setOnClickListener(new EditCustomizedClickListener(target));
        }
        View view8 = view.findViewById(R.id.delete_selected_view);
        if (view8 != null) {
            this.deleteView = view8;
            view8.setOnClickListener(new DeleteSelectedClickListener(target));
        }
    }

    /**
     * Nothing is released: the target fields and the listeners stay set for as long as the views
     * live.
     */
    @Override
    public void unbind() {
    }
}
