/*
 * Opens at once on construction: it reads the screen's style values from the default
 * SharedPreferences, applies them to the example note, then builds ViewCustomizationNoteSpecific,
 * whose Butter Knife binding routes taps on the size, font, colour and alignment controls to its
 * click method. Colour picks come back through applyPickedValue, and the seek bars report to
 * CustomizationSeekBarListener. The outer fields hold the current style and are shared by both
 * classes and their listeners, and each change goes through the single prefsEditor with commit.
 * The style fields must be loaded before the inner class is built, since its constructor reads
 * them.
 */
package com.si.calmetro.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.widget.NestedScrollView;
import androidx.preference.PreferenceManager;

import app.callbacks.DialogClickListener;
import app.callbacks.FontPickClickListener;
import app.callbacks.NoopDialogListener;
import app.listeners.MenuActionRunnable;
import app.listeners.ViewCustomizationColorListener;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.calmetro.app.MainActivity;
import com.si.calmetro.R;
import com.skydoves.colorpickerview.ColorPickerDialog;

import java.io.File;

/**
 * The default style of new notes on one screen (noteIndex 1 home, 2 lock): size, font, colours,
 * alignment, corner radius, transparency and rotation, shown on an example note. Every change is
 * stored at once under its key plus noteIndex (TEXT_SIZE1 ...), the keys the preview reads for new
 * items. Rotation and font import need isCustomized (premium).
 */
public final class DefaultPrefsDialog {
    /**
     * Source of resources, assets, the private font directory and the window context every dialog
     * here is built on.
     */
    public final MainActivity activity;
    public final boolean isCustomized;
    /**
     * Suffix of every key, so "TEXT_SIZE" with noteIndex 2 is stored as "TEXT_SIZE2".
     */
    public final int noteIndex;
    public final SharedPreferences prefs;
    /**
     * One editor shared by saveFloatPref and saveStringPref; each put is followed by commit, so
     * any earlier put on it is written too.
     */
    public final SharedPreferences.Editor prefsEditor;
    public final AlertDialog dialog;
    public final TextView exampleNote;
    public final SeekBar rotationBar;
    public final SeekBar transparencyBar;
    /**
     * Current style, loaded once in the constructor and updated as the controls change; noteRadius
     * is reused when the note colour changes, so a new background keeps its corners.
     */
    public int textSize;
    public String textColor;
    public String noteColor;
    public int textAlignment;
    public float noteRadius;
    public float noteTransparency;
    public float noteRotation;
    public String fontFamily;

    public DefaultPrefsDialog(MainActivity activity, boolean isCustomized, int noteIndex) {
        this.activity = activity;
        this.isCustomized = isCustomized;
        this.noteIndex = noteIndex;
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        prefsEditor = prefs.edit();
        // The same defaults as PreviewNoteSettings.loadStyleFromData.
        textSize = prefs.getInt("TEXT_SIZE" + noteIndex, 50);
        textColor = prefs.getString("TEXT_COLOR" + noteIndex, "#1C1C1C");
        noteColor = prefs.getString("NOTE_COLOR" + noteIndex, "#FFF183");
        // 17 is Gravity.CENTER (CENTER_VERTICAL 16 | CENTER_HORIZONTAL 1), the value setGravity
        // takes below.
        textAlignment = prefs.getInt("TEXT_ALIGNMENT" + noteIndex, 17);
        noteRadius = prefs.getFloat("NOTE_RADIUS" + noteIndex, 20.0f);
        noteTransparency = prefs.getFloat("NOTE_TRANSPARENCY" + noteIndex, 1.0f);
        noteRotation = prefs.getFloat("VIEW_ROTATION" + noteIndex, 0.0f);
        // loadTypeface looks this name up in bundled_fonts; a name not found there is opened from
        // fontDir instead.
        fontFamily = prefs.getString("FONT_FAMILY" + noteIndex, "slabo_regular.ttf");
        // Inflated without a parent because the AlertDialog supplies the container.
        View view = LayoutInflater.from(activity).inflate(R.layout.default_prefs_dialog, null);
        exampleNote = view.findViewById(R.id.default_prefs_example_note);
        // The int widens to the float overload, which takes scaled pixels (sp), so 50 means 50sp.
        exampleNote.setTextSize(textSize);
        // Color.parseColor throws IllegalArgumentException unless the stored string is "#RRGGBB"
        // or "#AARRGGBB".
        exampleNote.setTextColor(Color.parseColor(textColor));
        exampleNote.setBackground(createNoteBackground(noteColor, noteRadius));
        exampleNote.setGravity(textAlignment);
        exampleNote.setAlpha(noteTransparency);
        exampleNote.setRotation(noteRotation);
        exampleNote.setTypeface(loadTypeface(fontFamily));
        // Built only after exampleNote and the style fields are set, because its constructor
        // copies exampleNote into noteView and reads textSize, noteRadius, fontFamily and the
        // colours.
        ViewCustomizationNoteSpecific customization = new ViewCustomizationNoteSpecific(view);
        rotationBar = view.findViewById(R.id.rotation);
        // Degrees 0 to 360; the cast below truncates, so a stored 45.7 shows as 45.
        rotationBar.setMax(360);
        rotationBar.setProgress((int) noteRotation);
        // Each bar gets its own CustomizationSeekBarListener, all holding the same customization
        // object.
        rotationBar.setOnSeekBarChangeListener(new CustomizationSeekBarListener(customization));
        // CustomizationSeekBarListener reads progress p as alpha (p + 1) / 10: 0.1 to 1.0.
        transparencyBar = view.findViewById(R.id.transparency);
        transparencyBar.setMax(9);
        // Inverse of (p + 1) / 10: alpha 1.0 gives round(10) - 1 = 9, the maximum; 0.55 gives
        // round(5.5) - 1 = 5, which reads back as 0.6.
        transparencyBar.setProgress(Math.round(noteTransparency * 10.0f) - 1);
        transparencyBar.setOnSeekBarChangeListener(new CustomizationSeekBarListener(customization));
        view.findViewById(R.id.default_prefs_done_btn).setOnClickListener(new DialogClickListener(1, this));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.getWindow().getContext());
        builder.setView(view);
        dialog = builder.create();
        // Showing happens here, so creating the object is all a caller does.
        dialog.show();
    }

    /**
     * The radius is in pixels; callers pass noteRadius for the note and 10dp times density (20px
     * at density 2.0) for the colour swatch.
     */
    public static GradientDrawable createNoteBackground(String color, float radius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(color));
        background.setCornerRadius(radius);
        return background;
    }

    /**
     * Writes key + noteIndex, e.g. "NOTE_RADIUS" and 1 give "NOTE_RADIUS1"; commit writes
     * synchronously on the calling thread before returning.
     */
    public static void saveFloatPref(DefaultPrefsDialog dialog, String key, float value) {
        dialog.prefsEditor.putFloat(key + dialog.noteIndex, value);
        dialog.prefsEditor.commit();
    }

    /**
     * Same key rule and synchronous commit as saveFloatPref, for string values such as colours.
     */
    public static void saveStringPref(DefaultPrefsDialog dialog, String key, String value) {
        dialog.prefsEditor.putString(key + dialog.noteIndex, value);
        dialog.prefsEditor.commit();
    }

    /**
     * Bundled fonts come from assets/fonts; any other name is a file imported into fontDir.
     */
    public final Typeface loadTypeface(String fontName) {
        String[] bundledFonts = activity.getResources().getStringArray(R.array.bundled_fonts);
        // Searches the comma-joined bundled_fonts list for the name; a hit loads
        // assets/fonts/<name>.
        if (TextUtils.join(",", bundledFonts).contains(fontName)) {
            return Typeface.createFromAsset(activity.getAssets(), "fonts/" + fontName);
        }
        // getDir creates fontDir if it is missing; Typeface.createFromFile throws a
        // RuntimeException when the file can't be read, which showFontChooser catches.
        return Typeface.createFromFile(new File(activity.getDir("fontDir", Context.MODE_PRIVATE), fontName));
    }

    /**
     * The done button: the values are stored already, so it only closes the dialog.
     */
    public void click(View view) {
        // Any other id is ignored.
        if (view.getId() == R.id.default_prefs_done_btn) {
            dialog.dismiss();
        }
    }

    /**
     * Size, font, colour, alignment and radius controls; the example note stands for the note.
     */
    public class ViewCustomizationNoteSpecific {
        /**
         * Explicit handle on the enclosing dialog, passed to the static save helpers.
         */
        public final DefaultPrefsDialog outer = DefaultPrefsDialog.this;
        /**
         * Points at the example note, so the controls act on it rather than on a real note.
         */
        public final View noteView;
        /**
         * Package-private so the _ViewBinding class in this package can fill these fields; they
         * are null until bind runs.
         */
        SeekBar fontSizeBar;
        SeekBar radiusBar;
        TextView fontFamTV;
        TextView fontColTV;
        TextView noteColTV;
        TextView textAlignTV;

        public ViewCustomizationNoteSpecific(View view) {
            // Must come first: every field used below is assigned by this call.
            ButterKnife.bind(this, view);
            this.noteView = exampleNote;
            // CustomizationSeekBarListener reads size as progress + 5: 5 to 225.
            fontSizeBar.setMax(220);
            // textSize 50 gives progress 45; a value under 5 would be negative, which SeekBar
            // clamps to 0.
            fontSizeBar.setProgress(textSize - 5);
            fontSizeBar.setOnSeekBarChangeListener(new CustomizationSeekBarListener(this));
            radiusBar.setMax(200);
            // A radius above 200 clamps to the bar's maximum; fractions are truncated.
            radiusBar.setProgress((int) noteRadius);
            radiusBar.setOnSeekBarChangeListener(new CustomizationSeekBarListener(this));
            fontFamTV.setTypeface(loadTypeface(fontFamily));
            fontColTV.setTextColor(Color.parseColor(textColor));
            // The swatch always uses a 10dp radius, whatever noteRadius is, so it reads as a small
            // chip.
            noteColTV.setBackground(createNoteBackground(noteColor, 10.0f * activity.getResources().getDisplayMetrics().density));
            textAlignTV.setGravity(textAlignment);
        }

        /**
         * Value 0 is the text colour, 1 the note colour; value is "#AARRGGBB" or "#RRGGBB".
         */
        public final void applyPickedValue(int kind, String value) {
            // Any kind other than 0 or 1 changes nothing.
            if (kind == 0) {
                textColor = value;
                exampleNote.setTextColor(Color.parseColor(value));
                fontColTV.setTextColor(Color.parseColor(value));
                // Stored as TEXT_COLOR<noteIndex>, the key read by the constructor.
                saveStringPref(outer, "TEXT_COLOR", value);
            } else if (kind == 1) {
                noteColor = value;
                // Keeps the current noteRadius so only the colour changes.
                exampleNote.setBackground(createNoteBackground(value, noteRadius));
                noteColTV.setBackground(createNoteBackground(value, 10.0f * activity.getResources().getDisplayMetrics().density));
                saveStringPref(outer, "NOTE_COLOR", value);
            }
        }

        /**
         * kind travels with ViewCustomizationColorListener; 0 and 1 are the values
         * applyPickedValue acts on.
         */
        public final void showColorPicker(int kind) {
            ColorPickerDialog.Builder colorPicker = new ColorPickerDialog.Builder(activity.getWindow().getContext());
            colorPicker.setTitle(activity.getString(R.string.pick_color));
            // The colour picker library keeps the last picked colour under this name, so the text
            // and note colour pickers share it.
            colorPicker.setPreferenceName("MyColorPickerDialog");
            colorPicker.setPositiveButton(activity.getString(R.string.okay), new ViewCustomizationColorListener(this, kind));
            colorPicker.setNegativeButton(activity.getString(R.string.cancel), new NoopDialogListener(4));
            // No alpha slider is shown; opacity is set with transparencyBar.
            colorPicker.attachAlphaSlideBar(false);
            colorPicker.attachBrightnessSlideBar(true);
            colorPicker.create().show();
        }

        /**
         * Every listener the _ViewBinding class attaches forwards here, so the cases select on the
         * tapped view's id; an id with no case does nothing.
         */
        @OnClick
        @Optional
        public void click(View button) {
            switch (button.getId()) {
                case R.id.fontcol_cycler_tv:
                    showColorPicker(0);
                    return;
                // MenuActionRunnable action 0: item 0 no colour, any other the colour picker.
                case R.id.notecol_cycler_tv: {
                    // Anchored to the tapped swatch so the menu opens beside it.
                    PopupMenu popup = new PopupMenu(activity.getWindow().getContext(), button);
                    Menu menu = popup.getMenu();
                    menu.add(0, 0, 0, R.string.no_note_color);
                    menu.add(0, 1, 0, R.string.pick_color);
                    popup.setOnMenuItemClickListener(new MenuActionRunnable(0, 0, this));
                    popup.show();
                    return;
                }
                // MenuActionRunnable action 1: item 1 left, 2 right, any other centre.
                case R.id.textalign_cycler_tv: {
                    PopupMenu popup = new PopupMenu(activity.getWindow().getContext(), button);
                    Menu menu = popup.getMenu();
                    menu.add(0, 1, 0, R.string.leftalign);
                    menu.add(0, 2, 0, R.string.rightalign);
                    // All items share order 0, so they appear as added and centre comes last even
                    // though its id is 0.
                    menu.add(0, 0, 0, R.string.centeralign);
                    popup.setOnMenuItemClickListener(new MenuActionRunnable(1, 0, this));
                    popup.show();
                    return;
                }
                case R.id.fontface_cycler_tv:
                    showFontChooser();
                    return;
                default:
            }
        }

        /**
         * One row to import a font (FontPickClickListener), then the bundled fonts tagged
         * ORIGINAL_FONT_i and the imported ones (IMPORTED_FONTS, joined by "!!@@!!##") tagged
         * IMPORTED_FONT_i, each row in its own face (FontChoiceClickListener).
         */
        public final void showFontChooser() {
            Context ctx = activity.getWindow().getContext();
            LinearLayout container = new LinearLayout(ctx);
            container.setOrientation(LinearLayout.VERTICAL);
            // NestedScrollView holds a single child, so all rows go into container.
            NestedScrollView scrollView = new NestedScrollView(ctx);
            scrollView.addView(container);
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setView(scrollView);
            // Created before the rows so each row's listener is handed the dialog; it is shown
            // only once every row is added.
            AlertDialog fontDialog = builder.create();
            TextView importRow = fontRow(ctx, activity.getString(R.string.import_font), Typeface.DEFAULT);
            importRow.setOnClickListener(new FontPickClickListener(this, fontDialog, 1));
            container.addView(importRow);
            String[] bundledFontNames = activity.getResources().getStringArray(R.array.bundled_fonts_entries);
            String[] bundledFontFiles = activity.getResources().getStringArray(R.array.bundled_fonts);
            // bundled_fonts_entries and bundled_fonts must match in length and order, since name i
            // is shown in the face of file i.
            for (int i = 0; i < bundledFontNames.length; i++) {
                TextView row = fontRow(ctx, bundledFontNames[i], loadTypeface(bundledFontFiles[i]));
                // The tag keeps i, the row's index in the array handed to the same listener.
                row.setTag("ORIGINAL_FONT_" + i);
                row.setOnClickListener(new FontChoiceClickListener(this, bundledFontFiles, fontDialog, 0));
                container.addView(row);
            }
            // An unset key gives "" and split yields [""], which the check below skips;
            // "a.ttf!!@@!!##b.ttf" gives ["a.ttf", "b.ttf"].
            String[] importedFonts = prefs.getString("IMPORTED_FONTS", "").split("!!@@!!##");
            for (int i = 0; i < importedFonts.length; i++) {
                // Empty entries are skipped, but i still counts them, so tags keep matching array
                // positions.
                if (importedFonts[i] == null || importedFonts[i].equals("")) {
                    continue;
                }
                try {
                    TextView row = fontRow(ctx, importedFonts[i], loadTypeface(importedFonts[i]));
                    row.setTag("IMPORTED_FONT_" + i);
                    row.setOnClickListener(new FontChoiceClickListener(this, importedFonts, fontDialog, 1));
                    container.addView(row);
                } catch (RuntimeException e) {
                    // A font file that is gone or unreadable is left out.
                }
            }
            fontDialog.show();
        }

        private TextView fontRow(Context ctx, String name, Typeface typeface) {
            TextView row = new TextView(ctx);
            row.setText(name);
            row.setTypeface(typeface);
            row.setTextSize(20.0f);
            // 12dp in pixels, truncated: 36 at density 3.0, 12 at density 1.0.
            int padding = (int) (12.0f * ctx.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            return row;
        }
    }
}
