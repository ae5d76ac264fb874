package com.si.calmetro.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.si.calmetro.R;

import app.callbacks.DialogButtonListener;
import app.listeners.CallbackTextWatcher;
import app.listeners.CategoryRenameClickListener;

/**
 * Asks for a category name and shows itself. Without usePreferences it names the new category
 * categoryId (CategoryRenameClickListener then creates it); with it, the name replaces the one
 * stored under prefix and the action bar title. An empty entry keeps categoryName.
 */
public final class CategoryRenameDialog {
    public final Context context;
    public final AlertDialog alertDialog;
    /**
     * The trimmed text of the name field, kept up to date by CallbackTextWatcher kind 0.
     */
    public String newName = "";
    public final String categoryName;
    public final String prefix;

    public CategoryRenameDialog(Activity activity, int categoryId, ActionBar actionBar, boolean usePreferences, SharedPreferences prefs) {
        this.context = activity;
        this.prefix = "CATEGORY_NAME_" + categoryId;
        // Built-in categories 0 to 3 fall back to category_names, others to "Category <id>".
        String[] names = activity.getResources().getStringArray(R.array.category_names);
        String defaultName = categoryId >= 0 && categoryId < 4 ? names[categoryId] : "Category " + categoryId;
        this.categoryName = prefs.getString(prefix, defaultName);
        EditText nameField = new EditText(activity);
        nameField.setSingleLine(true);
        nameField.setText(categoryName);
        nameField.selectAll();
        nameField.addTextChangedListener(new CallbackTextWatcher(0, this));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.getWindow().getContext());
        builder.setTitle(activity.getString(usePreferences ? R.string.rename_category : R.string.new_category_title));
        builder.setView(nameField);
        builder.setPositiveButton(activity.getString(R.string.dialog_ok), new CategoryRenameClickListener(this, usePreferences, actionBar, prefs, categoryId, activity));
        builder.setNegativeButton(activity.getString(R.string.Cancel), new DialogButtonListener(2, this));
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Called by CallbackTextWatcher kind 0 on every change of the name field.
     */
    public final void textEdit(CharSequence source, int start, int before, int count) {
        newName = source.toString().trim();
    }
}
