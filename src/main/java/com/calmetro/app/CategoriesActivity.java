/*
 * Shows the notes of one category and lets the user reorder them, import more, and rename or
 * delete the category. The category's membership and order are stored in shared preferences under
 * "CATEGORY_<id>" as a semicolon-delimited id list such as ";3;7;12;". getNoteIds parses that list
 * and loadNotes hands it to a background task whose completion is observed on the main thread.
 * Selecting rows puts the bottom bar into a selection mode; the binder's move buttons only shuffle
 * the row views and set orderChanged, and setSelectionMode later writes the new order back into
 * the list. onBackPressed reports the outcome to the caller through the result code.
 */
package com.calmetro.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import androidx.appcompat.app.ActionBar;

import com.si.calmetro.dialogs.CategoryRenameDialog;

import drawables.NoteBackgrounds;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import androidx.appcompat.app.AppCompatActivity;
import app.notes.tasks.MultiTask;
import androidx.core.view.ViewCompat;
import androidx.preference.PreferenceManager;
import io.reactivex.rxjava3.core.Scheduler;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoriesActivity extends AppCompatActivity {
    public static final int RESULT_NONE = 0;
    /**
     * Set once the category is deleted from the menu; onBackPressed then skips saving the order
     * and finishes with RESULT_CANCELED.
     */
    public boolean categoryDeleted;
    public NoteDB noteDb;
    public ArrayList notes;
    public HashMap noteTitles;
    public SharedPreferences preferences;
    /**
     * -1 until onCreate reads it from the launching intent, which defaults to 0.
     */
    public int categoryId = -1;
    /**
     * Records that the stored list was written while the screen was open; on exit it selects
     * RESULT_OK over RESULT_FIRST_USER.
     */
    public boolean changed = false;
    /**
     * Set by the move buttons: rows have moved on screen, but the new order is not yet stored.
     */
    public boolean orderChanged = false;
    /**
     * Preferences key of the id list, "CATEGORY_" plus categoryId, set in onCreate.
     */
    public String categoryKey = "";
    public boolean oneNoteSelected = false;
    public boolean selectionMode = false;
    /**
     * Used both as the selected row's view id and as the note id in the stored list; -1 when
     * nothing is selected.
     */
    public int selectedNoteId = -1;
    @BindView(R.id.category_notes_layout)
    LinearLayout notesLayout;
    @BindView(R.id.bottom_bar)
    LinearLayout bottom_bar;

    /**
     * ";3;7;" splits into "", "3" and "7", and the empty pieces from the leading or doubled
     * separators are skipped. A missing key gives ";", which splits to nothing and yields an empty
     * list.
     */
    public ArrayList getNoteIds() {
        ArrayList noteIds = new ArrayList();
        String[] entries = this.preferences.getString(this.categoryKey, ";").split(";");
        for (String entry : entries) {
            if (!entry.equals("")) {
                noteIds.add(Integer.valueOf(Integer.parseInt(entry)));
            }
        }
        return noteIds;
    }

    /**
     * MultiTask runs on the io scheduler because subscribeOn applies to the source wherever it
     * appears in the chain; CategoriesNotesLoader receives completion on the main thread.
     */
    public void loadNotes(ArrayList noteIds) {
        this.noteDb = NoteDB.getInstance(this);
        Completable source = Completable.fromAction(new MultiTask(5, this, noteIds));
        Scheduler mainThread = AndroidSchedulers.mainThread();
        source.observeOn(mainThread).subscribeOn(Schedulers.io()).subscribe(new CategoriesNotesLoader(this, noteIds));
    }

    /**
     * With leave false it enters a selection mode: full true shows the full bottom bar, full false the
     * single-note bar. With leave true it leaves selection, saving any reordering first. clearRows also
     * clears each row's selection tag and background.
     */
    public void setSelectionMode(Boolean full, boolean leave, boolean clearRows) {
        if (!leave) {
            // Each call inflates a fresh bar, so each call also creates a new binder and delete
            // dialog.
            View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.notes_category_bottom_bar, null);
            OneSelectedBinder oneSelectedBinder = new OneSelectedBinder(view);
            if (full.booleanValue()) {
                this.selectionMode = true;
                this.bottom_bar.removeAllViews();
                this.bottom_bar.setVisibility(View.VISIBLE);
                this.bottom_bar.addView(view);
                return;
            }
            this.oneNoteSelected = true;
            this.selectionMode = false;
            // Both children are captured before either is removed. Removing index 1 shifts the
            // rest left, so reading index 2 afterwards would pick what was originally the fourth
            // child.
            View secondButton = oneSelectedBinder.linearLayout.getChildAt(1);
            View thirdButton = oneSelectedBinder.linearLayout.getChildAt(2);
            oneSelectedBinder.linearLayout.removeView(secondButton);
            oneSelectedBinder.linearLayout.removeView(thirdButton);
            this.bottom_bar.removeAllViews();
            this.bottom_bar.addView(view);
            return;
        } else if (this.orderChanged) {
            this.changed = true;
            // If the selected row can no longer be found, nothing is written.
            TextView textView = findViewById(this.selectedNoteId);
            if (textView != null) {
                // store the note id right after the id of the note now preceding it
                int index = this.notesLayout.indexOfChild(textView);
                String withoutSelected = this.preferences.getString(this.categoryKey, ";").replace(";" + this.selectedNoteId + ";", ";");
                StringBuilder reordered = new StringBuilder(withoutSelected);
                String noteEntry = this.selectedNoteId + ";";
                if (index == 0) {
                    reordered.insert(1, noteEntry);
                } else {
                    // Example: the list ";3;7;12;" with 12 moved to index 1, just after row 3.
                    // withoutSelected is ";3;7;", predecessorEntry is ";3;" at position 0, so
                    // "12;" goes in at 0+3, giving ";3;12;7;". With index 0, the insert at 1 gives
                    // ";12;3;7;".
                    String predecessorEntry = ";" + this.notesLayout.getChildAt(index - 1).getId() + ";";
                    reordered.insert(predecessorEntry.length() + withoutSelected.indexOf(predecessorEntry), noteEntry);
                }
                String reorderedList = reordered.toString();
                SharedPreferences.Editor edit = this.preferences.edit();
                edit.putString(this.categoryKey, reorderedList);
                // commit writes synchronously, so the new order is stored before the bar is reset.
                edit.commit();
            }
        }
        // INVISIBLE, not GONE, so the bar keeps its layout space.
        this.bottom_bar.setVisibility(View.INVISIBLE);
        this.selectionMode = false;
        this.selectedNoteId = -1;
        this.oneNoteSelected = false;
        this.orderChanged = false;
        // Rows whose tag is null are left alone; every other row has its tag set to false and its
        // background reset to NoteBackgrounds entry 0.
        if (clearRows) {
            for (int i = 0; i < this.notesLayout.getChildCount(); i++) {
                TextView row = (TextView) this.notesLayout.getChildAt(i);
                Boolean selected = (Boolean) row.getTag();
                if (selected != null) {
                    if (selected.booleanValue()) {
                        row.setTag(Boolean.FALSE);
                    }
                    row.setBackground(new NoteBackgrounds(this).get(0));
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the import started from the menu item.
        if (requestCode == 1 && data != null) {
            String selectedNotes = data.getStringExtra("SELECTED_NOTES");
            StringBuilder noteList = new StringBuilder(this.preferences.getString(this.categoryKey, ";"));
            if (selectedNotes != null) {
                // An id already present as ";id;" is skipped, so an import adds no duplicates.
                // Each new id is appended with its trailing ';'. Example: ";3;7;" with "7;9"
                // becomes ";3;7;9;".
                for (String id : selectedNotes.split(";")) {
                    if (!noteList.toString().contains(";" + id + ";")) {
                        noteList.append(id + ";");
                    }
                }
            }
            String newList = noteList.toString();
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putString(this.categoryKey, newList);
            edit.commit();
            // The list is reloaded from preferences so the screen shows the merged order; changed
            // is set even if nothing new was added.
            loadNotes(getNoteIds());
            Toast.makeText(this, "Done", Toast.LENGTH_SHORT).show();
            this.changed = true;
        }
    }

    @Override
    public void onBackPressed() {
        // A reordering still shown in the list is saved, as the bar's cancel button saves it.
        if (this.orderChanged && !this.categoryDeleted) {
            setSelectionMode(false, true, true);
        }
        // A deleted category returns RESULT_CANCELED with an empty intent. Otherwise the category
        // id is returned with RESULT_OK if anything was saved, or with RESULT_FIRST_USER if
        // nothing was.
        if (this.categoryDeleted) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else if (this.changed) {
            Intent intent = new Intent();
            intent.putExtra("ADDED_CATEGORY_ID", this.categoryId);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent2 = new Intent();
            intent2.putExtra("ADDED_CATEGORY_ID", this.categoryId);
            setResult(RESULT_FIRST_USER, intent2);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Preferences are read before super.onCreate because the theme must be applied before the
        // activity builds its views; dark is the default.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.preferences = sharedPreferences;
        setTheme(sharedPreferences.getBoolean("current_theme_dark", true) ? R.style.AppTheme : R.style.AppTheme_Light);
        super.onCreate(bundle);
        setContentView(R.layout.notes_category);
        // Fills notesLayout and bottom_bar, which setSelectionMode and the binder use.
        ButterKnife.bind(this, getWindow().getDecorView());
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new ScreenInsetsListener());
        this.categoryId = getIntent().getIntExtra("whichCategory", 0);
        ActionBar actionBar = getSupportActionBar();
        this.categoryKey = "CATEGORY_" + this.categoryId;
        // A stored custom name always wins. Without one, ids 0 to 3 use the entry at that index of
        // the pinned-names array, and higher ids show "Category <id>".
        String title = this.categoryId < 4 ? this.preferences.getString("CATEGORY_NAME_" + this.categoryId, getResources().getStringArray(R.array.PinnedCategoriesNames)[this.categoryId]) : this.preferences.getString("CATEGORY_NAME_" + this.categoryId, "Category " + this.categoryId);
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }
        loadNotes(getNoteIds());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_categories, menu);
        // Category 0 gets neither extra item, ids 1 to 3 can only be renamed, and ids from 4 up
        // can also be deleted. Item ids 10 and 11 are matched in onOptionsItemSelected.
        if (this.categoryId > 0) {
            menu.add(0, 10, 0, getString(R.string.rename_category));
        }
        if (this.categoryId > 3) {
            menu.add(0, 11, 0, getString(R.string.delete_category));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == 10) {
            new CategoryRenameDialog(this, this.categoryId, getSupportActionBar(), true, this.preferences);
            return true;
        } else if (itemId == 11) {
            // ";id;" is cut out of ALL_NOTES_CATEGORIES, and the category's note list and name are
            // removed. If the id is not in that list, those keys are left as they are.
            SharedPreferences sharedPreferences = this.preferences;
            int i = this.categoryId;
            String categories = sharedPreferences.getString("ALL_NOTES_CATEGORIES", ";");
            String categoryEntry = ";" + i + ";";
            if (categories.contains(categoryEntry)) {
                String updated = categories.replace(categoryEntry, ";");
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("ALL_NOTES_CATEGORIES", updated);
                edit.remove("CATEGORY_" + i);
                edit.remove("CATEGORY_NAME_" + i);
                edit.commit();
            }
            // drop this category's entry from each custom notes layout
            String entry = "!C" + i + ";";
            // Only the layout keys for screens 1 and 2 are checked.
            for (int screen = 1; screen < 3; screen++) {
                String layoutKey = "CUSTOM_NOTES_LAYOUT_VIEWS" + screen;
                String layoutViews = sharedPreferences.getString(layoutKey, "");
                if (layoutViews.contains(entry)) {
                    // split(entry)[1] is the text after the first occurrence of entry. entry and
                    // everything through the next '!' become a single '!'. With no later '!', only
                    // entry is replaced.
                    String[] parts = layoutViews.split(entry);
                    String rest = parts[1];
                    // Example with entry "!C5;": "a!C5;b!c" splits into "a" and "b!c", the text up
                    // to and including the first '!' is "b!", and "!C5;b!" becomes "!", giving
                    // "a!c".
                    String updatedLayout = layoutViews.replace(entry + rest.substring(0, rest.indexOf("!") + 1), "!");
                    SharedPreferences.Editor layoutEditor = sharedPreferences.edit();
                    layoutEditor.putString(layoutKey, updatedLayout);
                    layoutEditor.commit();
                }
            }
            // The flag makes onBackPressed skip the order save and finish with RESULT_CANCELED.
            this.categoryDeleted = true;
            onBackPressed();
            return true;
        } else if (itemId == R.id.action_import_unassigned_notes) {
            // The selection comes back in onActivityResult under request code 1.
            startActivityForResult(new Intent(this, SelectNotesActivity.class), 1);
            return true;
        } else {
            // Any other item, including the up arrow enabled in onCreate, is handled like back.
            onBackPressed();
            return true;
        }
    }

    /**
     * Wraps one bar inflated by setSelectionMode; its button clicks act on the activity's selected
     * row.
     */
    public class OneSelectedBinder {
        // The dialogs and listeners built around this bar reach the activity through it.
        public final CategoriesActivity activity = CategoriesActivity.this;
        @BindView(R.id.one_selected_bar)
        LinearLayout linearLayout;
        @OnClick
        @Optional
        public void click(View view) {
            // The ids match the buttons bound in the view binding: cancel, delete, move down and
            // move up.
            int id = view.getId();
            if (id != R.id.category_cancel_btn) {
                if (id != R.id.category_delete_btn) {
                    // Example: with rows A, B, C and B at index 1, removing B leaves 2 children;
                    // since 1 < 2, B is re-added at 2, after C. The last row stays last because
                    // its index then equals the child count.
                    if (id == R.id.category_move_down_btn) {
                        TextView textView = CategoriesActivity.this.findViewById(CategoriesActivity.this.selectedNoteId);
                        int indexOfChild = CategoriesActivity.this.notesLayout.indexOfChild(textView);
                        CategoriesActivity.this.notesLayout.removeView(textView);
                        if (indexOfChild < CategoriesActivity.this.notesLayout.getChildCount()) {
                            indexOfChild++;
                        }
                        CategoriesActivity.this.notesLayout.addView(textView, indexOfChild);
                        // Only the views move here; setSelectionMode stores the order when
                        // selection ends.
                        CategoriesActivity.this.orderChanged = true;
                        CategoriesActivity.this.notesLayout.requestChildFocus(textView, textView);
                    } else if (id != R.id.category_move_up_btn) {
                    } else {
                        TextView movedRow = CategoriesActivity.this.findViewById(CategoriesActivity.this.selectedNoteId);
                        int upIndex = CategoriesActivity.this.notesLayout.indexOfChild(movedRow);
                        CategoriesActivity.this.notesLayout.removeView(movedRow);
                        // The first row stays at index 0; any other row moves one place earlier.
                        if (upIndex > 0) {
                            upIndex--;
                        }
                        CategoriesActivity.this.notesLayout.addView(movedRow, upIndex);
                        CategoriesActivity.this.orderChanged = true;
                        CategoriesActivity.this.notesLayout.requestChildFocus(movedRow, movedRow);
                    }
                } else {
                    // The dialog was created once for this binder in the constructor.
                    this.deleteDialog.dialog.show();
                }
            } else {
                // Cancel leaves selection, saving any reordering and clearing the row highlights.
                CategoriesActivity.this.setSelectionMode(false, true, true);
            }
        }

        public final DeleteNoteDialog deleteDialog;

        public OneSelectedBinder(View view) {
            // Binding must run first so linearLayout is set before setSelectionMode reads its
            // children.
            ButterKnife.bind(this, view);
            this.deleteDialog = new DeleteNoteDialog(this, CategoriesActivity.this);
        }
    }
}
