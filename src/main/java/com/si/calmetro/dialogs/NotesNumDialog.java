/*
 * Shows a dialog that asks how many notes to show for one category, and saves the number in the
 * default shared preferences. The constructor builds and shows the dialog, binds its views, and
 * then reads the saved value to fill the hint. Typed text reaches numberInput through the
 * binding's text watcher. It is parsed and stored only when Done is pressed.
 */
package com.si.calmetro.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.si.calmetro.R;

public class NotesNumDialog {
    @BindView (R.id.notes_num_edit) public EditText editText;
    @BindView (R.id.notes_num_notice) public TextView notesNumNotice;
    public AlertDialog dialog;
    public int notesNum = 4;
    public String prefKey = "SHOWN_NOTES_NUM";
    public String numberInput;

    public NotesNumDialog(Context context, int category) {
        // The key gets the category number as a suffix, so category 2 reads and writes
        // "SHOWN_NOTES_NUM2".
        prefKey = prefKey + category;
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View layoutView = layoutInflater.inflate(R.layout.notes_num_dialog, null);
        this.dialog = new AlertDialog.Builder(context).setView(layoutView)
                .setTitle("Select shown notes number for this category")
                .setPositiveButton("Done", (dialogInterface, which) -> {
                    // Null or empty input leaves the stored value unchanged, and Done then just
                    // closes the dialog.
                    if (numberInput != null && !numberInput.equals("")) {
                        // Input longer than nine characters, which may pass the int maximum,
                        // keeps only its first eight, so 9999999999 becomes 99999999.
                        if (numberInput.length()>9) numberInput = numberInput.substring(0,8);
                        notesNum = Integer.parseInt(numberInput);
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        editor.putInt(prefKey, notesNum);
                        // commit writes synchronously, so the value is saved before the click
                        // handler returns.
                        editor.commit();
                    }
                }).setNegativeButton("Cancel", (dialogInterface, which) -> {
                    dialog.dismiss();
                }).create();
        dialog.show();
        ButterKnife.bind(this, layoutView);
        // Categories below 3 default to 12 and the rest to 6. With nothing stored, category 3
        // shows "Current is 6".
        int numHint = (category<3)? 12 : 6;
        notesNum = PreferenceManager.getDefaultSharedPreferences(context).getInt(prefKey, numHint);
        editText.setHint("Current is " + notesNum);
        notesNumNotice.setText(numHint + " notes are recommended for this category to keep notes in screen bounds");
    }
}
