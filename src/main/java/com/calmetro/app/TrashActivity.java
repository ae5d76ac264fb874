/*
 * Shows trashed notes and lets the user restore or permanently delete the selected ones. onCreate
 * applies the saved theme, binds the buttons and starts ImageSourceSupplier on an io thread, with
 * Dispatcher receiving completion on the main thread. click gathers rows whose Boolean tag is true
 * and passes their ids and titles to processSelected. processSelected runs BackgroundTask in the
 * background, then TrashRowsRemover on the main thread. Once changed is set, back and up finish
 * with RESULT_OK instead of the default back behaviour.
 */
package com.calmetro.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.preference.PreferenceManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import app.callbacks.TrashRowsRemover;

import app.callbacks.BackgroundTask;
import app.helper.Dispatcher;
import app.notes.tasks.ImageSourceSupplier;
import drawables.NoteBackgrounds;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

public class TrashActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;
    public LinearLayout notesLayout;
    public LinearLayout placeholderLayout;
    public ArrayList items;
    /**
     * True while multi-select is active; entered by toggleSelectMode with itemSelected false,
     * cleared when restoring.
     */
    public boolean selectModeActive = false;
    /**
     * -1 means no row is selected; toggleSelectMode resets it to -1 on restore.
     */
    public int selectedIndex = -1;
    /**
     * Set by toggleSelectMode when an item is selected, cleared on entering select mode or
     * restoring.
     */
    public boolean selectionPending = false;
    public int pendingIndex;
    public SharedPreferences prefs;
    /**
     * Set by processSelected and read by onBackPressed to pick the exit path.
     */
    public boolean changed = false;
    public NoteDB noteDb;
    public ArrayList notes;
    // Last view id handed to a trash row (the list builder counts up from here).
    public int idCounter;

    // start LifeCycle methods -----------------
    @Override
    public final void onBackPressed() {
        if (this.changed) {
            Intent result = new Intent();
            // The result carries only RESULT_OK and an empty intent, no ids.
            setResult(Activity.RESULT_OK, result);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // retrieve theme from SharedPreferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // With no stored preference the dark theme is used.
        boolean darkTheme = this.prefs.getBoolean("current_theme_dark", true);
        // The theme is set before super.onCreate and setContentView so inflated views use it.
        this.setTheme(darkTheme ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_trash);
        // Binding runs TrashActivity_ViewBinding, which attaches the cancel, delete and restore
        // listeners; those ids must exist in activity_trash.
        ButterKnife.bind(this, this.getWindow().getDecorView());

        ActionBar ab = this.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("Trash");
        }

        View rootView = this.getWindow().getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new ScreenInsetsListener());

        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.notesLayout = this.findViewById(R.id.note_selection_layout);
        // These values are raw pixels, not dp, so the visible padding varies with screen density.
        this.notesLayout.setPadding(8, 24, 8, 24);
        this.placeholderLayout = this.findViewById(R.id.placeholder_layout);
        this.noteDb = NoteDB.getInstance(this);

        this.notes = new ArrayList<>();
        // run the task in the background and hand its result back to this activity
        Completable.fromAction(new ImageSourceSupplier(8, this)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Dispatcher(19, this));
    }
    // end LifeCycle methods -----------------

    // start Activity overrides -----------------
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // exit the trash view after clicking the up button
        this.onBackPressed();
        // Every menu item, not only home, leads to onBackPressed, and the event is always reported
        // as handled.
        return true;
    }
    // end Activity overrides -----------------

    //start public methods -----------------
    @OnClick
    public void click(View v) {
        // Fresh lists on each click, so nothing from an earlier selection carries over.
        ArrayList<Integer> selectedNotes = new ArrayList<Integer>();
        ArrayList<String> selectedTitles = new ArrayList<String>();
        switch (v.getId()) {
            case R.id.btnCancel:
                // Cancel leaves select mode and also resets row backgrounds and tags.
                this.toggleSelectMode(null, true, true);
                break;
            case R.id.btnRestore:
                for (int i = 0; i < this.notesLayout.getChildCount(); i++) {
                    TextView child = (TextView) this.notesLayout.getChildAt(i);
                    // An untagged row counts as unselected; the id and its title are added
                    // together so both lists stay index-aligned.
                    if (child.getTag() != null && (Boolean) child.getTag()) {
                        selectedNotes.add(child.getId());
                        selectedTitles.add(child.getText().toString());
                    }
                }
                // Restore passes mode 1 to processSelected.
                this.processSelected(1, selectedNotes, selectedTitles);
                break;
            case R.id.btnDelete:
                for (int i = 0; i < this.notesLayout.getChildCount(); i++) {
                    TextView child = (TextView) this.notesLayout.getChildAt(i);
                    if (child.getTag() != null && (Boolean) child.getTag()) {
                        selectedNotes.add(child.getId());
                        selectedTitles.add(child.getText().toString());
                    }
                }
                // Delete passes mode 0 to processSelected.
                this.processSelected(0, selectedNotes, selectedTitles);
                break;
            default:
        }
    }

    /**
     * Runs the restore or delete in the background and hands the ids to the completion callback.
     * `mode` is the mode passed in from click.
     */
    public final void processSelected(int mode, ArrayList<Integer> selectedNotes, ArrayList<String> selectedTitles) {
        // Set before the task runs, so back returns RESULT_OK even if the background work later
        // fails.
        this.changed = true;
        BackgroundTask bgTask = new BackgroundTask(this, selectedTitles, mode, selectedNotes, 1);
        // subscribeOn puts BackgroundTask on an io thread, and observeOn delivers
        // TrashRowsRemover's completion, with the same id list, on the main thread.
        Completable.fromAction(bgTask).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new TrashRowsRemover(this, selectedNotes, false));
    }

    /**
     * With restore false, itemSelected is unboxed and must not be null; with restore true it is
     * ignored, as the cancel button's null shows.
     */
    public final void toggleSelectMode(Boolean itemSelected, boolean restore, boolean restoreFormatting) {
        if (!restore) {
            // The placeholder is shown in select mode and set INVISIBLE rather than GONE on
            // restore, so its space stays reserved.
            this.placeholderLayout.setVisibility(View.VISIBLE);
            if (itemSelected) {
                this.selectionPending = true;
            } else {
                this.selectModeActive = true;
                this.selectionPending = false;
            }
        } else {
            this.placeholderLayout.setVisibility(View.INVISIBLE);
            this.selectionPending = false;
            this.selectModeActive = false;
            this.selectedIndex = -1;
            if (restoreFormatting) {
                NoteBackgrounds itemBgFactory = new NoteBackgrounds(this);
                for (int i = 0; i < this.notesLayout.getChildCount(); i++) {
                    TextView child = (TextView) this.notesLayout.getChildAt(i);
                    // Untagged rows are skipped; tagged rows, selected or not, are cleared and get
                    // the get(0) background.
                    if (child.getTag() != null) {
                        if ((boolean) child.getTag()) {
                            child.setTag(false);
                        }
                        child.setBackground(itemBgFactory.get(0));
                    }
                }
            }
        }
    }
    //end public methods -----------------
}
