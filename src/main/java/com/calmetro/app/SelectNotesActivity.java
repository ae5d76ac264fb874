package com.calmetro.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.WeakHashMap;

import insets.InsetsListener;
import app.notes.tasks.ImageSourceSupplier;

/**
 * Lets the user tick notes and returns the ids of the ticked notes to the calling activity.
 */
public class SelectNotesActivity extends f.i_2 {

  @BindView(R.id.linearLayout) LinearLayout linearLayout;

  @BindView(R.id.doneBSn) Button doneBtn;

  public SelectNotesActivity activity;

  public NoteDB database;

  public ArrayList selectedNotes;

  @Override
  public final void onCreate(Bundle savedInstState) {
     activity = this;

    // The theme must be set before super.onCreate to take effect. Dark is used when no preference
    // is stored.
    SharedPreferences appPrefs = getSharedPreferences(W.v_2.b(this), 0);
    boolean isNight = appPrefs.getBoolean("current_theme_dark", true);

    setTheme(isNight ? R.style.AppThemeDark : R.style.AppThemeLight);
    super.onCreate(savedInstState);

    setContentView(R.layout.activity_select_notes);

    // Binding runs after setContentView, so the bound views already exist.
    ButterKnife.a(this, getWindow().getDecorView());

    database = NoteDB.getInstance(this);
    r4.a_2 rxSource =
        new r4.a_2(new ImageSourceSupplier(7, this));
    k4.e_2 scheduleProvider = k4.b_2.a();
    r4.c disposable =
        new r4.c(rxSource, scheduleProvider, 0);
    disposable
        .C(v4.f_2.a)
        .A(new SelectNotesLoader(this));

    f.B_2 actionBar = l();
    if (actionBar != null) {
      actionBar.I(true);
      actionBar.K("Select notes");
    }

    View view = getWindow().getDecorView();
    InsetsListener listener = new InsetsListener(9);
    WeakHashMap weakList = I.A_2.a;
    I.t_2.l(view, listener);
  }

  @OnClick(R.id.doneBSn)
  public void click(View view) {
    if (view.getId() == R.id.doneBSn) {
      Intent intent = new Intent();
      // Ids of the checked notes, separated by ';'
      StringBuilder selectedNotes = new StringBuilder(";");
      // Each child's view id serves as the note id. Only a tag of Boolean true counts, and a null
      // tag is skipped. A tag of another type throws ClassCastException.
      for (int i = 0; i < linearLayout.getChildCount(); i++) {
        TextView tvNoteTitle = (TextView) linearLayout.getChildAt(i);
        Boolean state = (Boolean) tvNoteTitle.getTag();
        if (state != null) {
          if (state) {
            selectedNotes.append(tvNoteTitle.getId()).append(";");
          }
        }
      }
      // The string starts and ends with ';'. Ids 4 and 9 give ";4;9;", and no selection gives ";".
      intent.putExtra("SELECTED_NOTES", selectedNotes.toString());
      setResult(Activity.RESULT_OK, intent);
      finish();
    }
  }

  /**
   * Every menu item, including the up arrow, acts as back. That finishes without setResult, so the
   * caller gets RESULT_CANCELED.
   */
  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    onBackPressed();
    return true;
  }
}
