/*
 * Runs the app's main screen, which swaps two inflated pages into one content frame: the notes
 * page, a category tab bar over a list of note views, and the preview page, whose state lives in a
 * PreviewNoteSettings built on the first visit. Note texts are loaded from the database into
 * noteTexts, keyed by note id. Each note view uses that id as its view id, so selection, editing
 * and removal find notes by id. Loading, saving, importing and preview work run as Completables on
 * an io thread and report to observers on the main thread. Categories, names, favourites and
 * first-run flags live in default SharedPreferences.
 */
package com.calmetro.app;

import android.animation.LayoutTransition;
import androidx.appcompat.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.InputType;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.ViewCompat;
import androidx.preference.PreferenceManager;
import io.reactivex.rxjava3.core.Completable;
import app.calmetro.common.CategoryMenuFiller;
import app.callbacks.AdsManager;
import app.callbacks.BackgroundTask;
import app.callbacks.ClickListener;
import app.callbacks.ConfirmClickListener;
import app.callbacks.DataLoadTask;
import app.callbacks.LayoutListener;
import app.callbacks.LongClickListener;
import app.callbacks.MainActivityHolder;
import app.callbacks.NoopDialogListener;
import app.callbacks.NoteHelper;
import callbacks.WallpaperAppliedCallback;
import app.callbacks.PreferenceChangeListener;
import callbacks.SaveNoteTask;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.core.CategoryListEditor;
import drawables.NoteBackgrounds;
import edge.SystemBars;
import handlers.NoteSavedObserver;
import app.helper.ApiCompat;
import importing.ImportCallable;
import loaders.NotesLoadedObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import importing.ImportObserver;
import app.notes.tasks.ImageSourceSupplier;
import app.notes.tasks.MultiTask;
import touch.CanvasTouchListener;
import wallpaper.WallpaperHelper;
import viewcompat.SystemBarContrast;
import app.wallpaper.WallpaperUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import app.callbacks.RestorePurchasesCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.revenuecat.purchases.Purchases;
import com.si.calmetro.dialogs.SpinningDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * Primary screen with the note list and the note preview. Notes are created and edited here.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity {

	/**
	 * Page shown in contentFrame: -1 before any page, 0 for the notes page, 1 for the preview.
	 * showNotesPage and showPreviewPage skip rebuilding when their page is already current.
	 */
	public int currentPage = -1;
	public View currentNotesView;
	public View previewNotesView;

	@BindView(R.id.bottom_bar_main_screen) ConstraintLayout bottomNavBar;
	@BindView(R.id.bottom_footer_add_bottom_button) FloatingActionButton addBottomButton;

	public SharedPreferences prefs;

	/**
	 * Selection state, changed by setSelectionMode. Clearing resets both flags, sets
	 * selectedNoteId to -1 and drops multiSelectedBinder, which is non-null only while the
	 * multi-selection footer is shown.
	 */
	public boolean inSingleSelect = false;
	public boolean inMultiSelect = false;
	public MultiSelectedBinder multiSelectedBinder;
	public int selectedNoteId = -1;
	/**
	 * When false, loadNoteIntoPreview turns on the preview spinner before loading.
	 */
	public boolean previewReady = false;

	public LinearLayout categoryBar;
	/**
	 * Tag of the highlighted category tab: -1 for All notes, 0 for the notes queue, 1 to 3 for the
	 * built-in categories and higher ids for added ones.
	 */
	public int selectedCategoryId = -1;
	public ArrayList categoryList;
	public TextView addCategoryView;

	public ArrayList noteList;
	public LinearLayout noteListLayout;

	public FrameLayout contentFrame;
	public LinearLayout bottomBarContainer;

	public Context appContext;
	public WallpaperUtil helper;

	public AddNoteDialog addNoteDialog;
	public NoteHelper deleteNoteDialog;

	public NoteDB noteDatabase;
	public AlertDialog.Builder dialogBuilder;
	/**
	 * Note text by note id. reloadNotes replaces this with a new map, and the preview is handed
	 * the current map when it is built or reloaded.
	 */
	public LinkedHashMap noteTexts;

	public CurrentNotesLayoutViews currentNotesViews;
	/**
	 * Result held while the notes page is not built yet (see onActivityResult). It is 1 for notes
	 * created through request 4, the negative of an added category id for request 21, or 10 or 11
	 * for a picked picture, whose URI goes to pendingImageUri.
	 */
	public int pendingActivityResult = 0;
	public Uri pendingImageUri;
	public PreviewNoteSettings previewSettings;
	public DrawerLayout drawerLayout;

	public MainActivityHolder upgradeController;
	public AdsManager reviewHelper;

	public boolean categoryBarPending = false;
	/** The registered preference listener, kept here so it is not garbage collected. */
	public PreferenceChangeListener prefsListener;

	/**
	 * Compared with selectedCategoryId in the multi-selection footer: a value below it means the
	 * All notes tab (-1).
	 */
	public static final int zeroValue = 0;
	public int appliedWallpaperId;

	public boolean defaultFlag = true;

	public boolean premiumUnlocked = false;
	public boolean firstRunAccepted = false;
	/**
	 * Start at -1; showNotesPage copies topMarginPx into the notes page's top margin as it stands.
	 */
	public int topMarginPx = -1;
	public int bottomInsetPx = -1;

	/**
	 * Binds the views of the add-note dialog.
	 */
	public class AddNoteDialog {

		@BindView(R.id.noteTextET) EditText noteTextET;
		@BindView(R.id.whichObjectBar) LinearLayout whichObjectBar;
		@BindView(R.id.homeScreenBtn) Button homeScreenBtn;
		@BindView(R.id.lockScreenBtn) Button lockScreenBtn;
		@BindView(R.id.dialogAddToCategoryBtn) Button dialogAddToCategoryBtn;


		/** The activity this dialog belongs to (read by MultiTask kind 7). */
		public final MainActivity mainActivity = MainActivity.this;

		public int editingNoteId; //-1 when no note is being edited
		/**
		 * Id used by the last commitNote: the first free id for a new note, or the edited note's
		 * id. The category and preview steps read it after the save is started.
		 */
		public int nextNoteId;
		/**
		 * Reset to an empty string each time the dialog is prepared. The save paths test this
		 * field, not the edit text, to decide whether there is text to store.
		 */
		public String noteText;
		/**
		 * Screens chosen in settings, as returned by getNoteScreenTarget: odd values include the
		 * home screen and values above 1 include the lock screen.
		 */
		public int targetScreens;
		public final AlertDialog alertDialog;

		public AddNoteDialog(View v, AlertDialog alertDlg) {
			// The dialog is bound once and reused for every later note, so the text watcher and
			// the input settings are applied only here.
			ButterKnife.bind(this, v);
			this.alertDialog = alertDlg;
			alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			noteTextET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			noteTextET.addTextChangedListener(new AddNoteTextWatcher(this));
		}

		/**
		 * Fills the reused dialog for a new note (null id) or an edit and shows it. With singleScreen
		 * true, the screen buttons and category button are hidden and whichObjectBar is shown.
		 * showAddNoteDialog passes its singleScreen flag here.
		 */
		public static void prepareAndShow(AddNoteDialog dlgBinder, Integer editingnoteId, boolean singleScreen) {
			// An existing note's text is loaded from noteTexts by its id. A new note starts with
			// an empty field and editingNoteId -1, the value commitNote and saveToTargetScreen
			// test for.
			MainActivity outer = dlgBinder.outerActivity();
			if (editingnoteId != null) {
				dlgBinder.editingNoteId = editingnoteId;
				String noteTextForEdit = (String) outer.noteTexts.get(editingnoteId);
				dlgBinder.noteTextET.setText(noteTextForEdit);
			} else {
				dlgBinder.noteTextET.setText("");
				dlgBinder.editingNoteId = -1;
			}
			// noteText is cleared even when editing. An unchanged edited text therefore counts as
			// empty to the save paths.
			dlgBinder.noteText = "";
			dlgBinder.targetScreens = outer.getNoteScreenTarget();
			ViewGroup.MarginLayoutParams buttonparams = (ConstraintLayout.LayoutParams) dlgBinder.dialogAddToCategoryBtn.getLayoutParams();
			if (singleScreen) {
				dlgBinder.homeScreenBtn.setVisibility(View.GONE);
				dlgBinder.lockScreenBtn.setVisibility(View.GONE);
				// A 6-pixel height keeps the invisible category button from taking its usual space
				// in the constraint layout.
				buttonparams.height = 6;
				dlgBinder.dialogAddToCategoryBtn.setVisibility(View.INVISIBLE);
				// No category is offered here, so one kept from an earlier opening must not apply.
				dlgBinder.categoryKey = null;
				dlgBinder.whichObjectBar.setVisibility(View.VISIBLE);
				dlgBinder.noteTextET.requestFocus();
			} else {
				dlgBinder.homeScreenBtn.setVisibility(View.VISIBLE);
				dlgBinder.lockScreenBtn.setVisibility(View.VISIBLE);
				buttonparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				// The category choice is offered only for new notes; an edited note's categories
				// are left alone here.
				dlgBinder.dialogAddToCategoryBtn.setVisibility(editingnoteId != null ? View.GONE : View.VISIBLE);
				dlgBinder.whichObjectBar.setVisibility(View.GONE);
				// All notes (-1) and the notes queue (0) give no target category. A selected tab
				// from 1 up fixes the target to it: tab 2 gives the key CATEGORY_2.
				if (outer.selectedCategoryId <= 0) {
					dlgBinder.categoryKey = null;
					dlgBinder.dialogAddToCategoryBtn.setText(outer.getText(R.string.dialog_save_all_notes));

				} else {
					dlgBinder.categoryKey = "CATEGORY_" + outer.selectedCategoryId;
					// Ids 1 to 3 take their default name from the category_names array at the same
					// index. Added categories default to Category followed by the id.
					if (outer.selectedCategoryId < 4) {
						String[] categoryNames = outer.getResources().getStringArray(R.array.category_names);
						dlgBinder.dialogAddToCategoryBtn.setText(outer.prefs.getString("CATEGORY_NAME_" + outer.selectedCategoryId, categoryNames[outer.selectedCategoryId]));
					} else {
						dlgBinder.dialogAddToCategoryBtn.setText(outer.prefs.getString("CATEGORY_NAME_" + outer.selectedCategoryId, "Category" + outer.selectedCategoryId));
					}

				}
			}
			dlgBinder.alertDialog.show();
		}

		public MainActivity outerActivity() {
			return MainActivity.this;
		}

		public final void commitNote(boolean selectedOnly) {
			MainActivity outer = outerActivity();
			// Picks the lowest unused id from 1 up. With ids {1, 2, 4}, size 3, the loop stops at
			// 3. With {1, 2, 3} it stops once i passes the size, giving 4. Without id 1 the id is
			// 1.
			nextNoteId = 1;
			if (outer.noteTexts.containsKey(1)) {
				// first free id after the ones already in use
				int i = 1;
				while (i <= outer.noteTexts.size() && outer.noteTexts.containsKey(i)) {
					i++;
				}
				nextNoteId = i;
			}
			// An edit saves with action 2 under the existing id and makes that id the one used
			// below. A new note saves with action 1 under the fresh id.
			if (editingNoteId != -1) {
				outer.saveNote(noteText, editingNoteId, 2, null);
				this.nextNoteId = editingNoteId;
			} else {
				outer.saveNote(noteText, nextNoteId, 1, null);
			}
			if (categoryKey != null) {
				//save note id to category
				SharedPreferences prefs = outer.prefs;
				int noteid = this.nextNoteId;
				// Category lists are stored as ids between semicolons, starting from ';'.
				// Searching for ';id;' avoids a duplicate: ';3;' with id 5 becomes ';3;5;', and a
				// second add of 5 changes nothing.
				StringBuilder noteListString = new StringBuilder(prefs.getString(categoryKey, ";"));
				if (!noteListString.toString().contains(";" + noteid + ";")) {
					noteListString.append(noteid).append(";");
				}
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(categoryKey, noteListString.toString());
				editor.commit();
			}
			// Only the save button path (selectedOnly false) adds the note to an open preview
			// here. saveToTargetScreen adds it itself after choosing the screen.
			if (selectedOnly == false && outer.currentPage == 1) {
				PreviewNoteSettings ps = outer.previewSettings;
				if (ps != null) {
					ps.addNote(noteText, nextNoteId, false);
				}
			}
		}

		public final void saveToTargetScreen(int targetScreenType) {
			String newnotetext = noteText;
			MainActivity outer = outerActivity();
			// A new note needs text. An edit may go on with no typed text, in which case the
			// field's current text and the edited id are used.
			if ((newnotetext == null || newnotetext.equals("")) && editingNoteId == -1) {
				Toast.makeText(outer.getWindow().getContext(), "Write note first", Toast.LENGTH_SHORT).show();
				return;
			}
			this.alertDialog.dismiss();
			int noteId;
			if (newnotetext != null && !newnotetext.equals("")) {
				commitNote(true);
				noteId = nextNoteId;
			} else {
				newnotetext = noteTextET.getText().toString();
				noteId = editingNoteId;
			}
			// Read before showPreviewPage, which builds previewSettings when it is null. addNote
			// is then told whether the preview was created by this call.
			boolean createPreview = (outer.previewSettings == null) ? true : false;
			if (outer.currentPage != 1) {
				outer.showPreviewPage(false);
			}
			PreviewNoteSettings ps = outer.previewSettings;
			// Value 1 comes from the home screen button and 2 from the lock screen button. The
			// preview switches to that screen before the note is added.
			if (ps.screenType != targetScreenType) {
				ps.selectScreen(targetScreenType);
			}
			outer.previewSettings.addNote(newnotetext, noteId, createPreview);
		}

		public String categoryKey;

		@OnClick({R.id.saveButton, R.id.moreOptionsBtn, R.id.dialogAddToCategoryBtn, R.id.homeScreenBtn, R.id.lockScreenBtn, R.id.dialog_cancel, R.id.pickImageBtn, R.id.dismissDialogBtn})
		@Optional
		public void click(View btn) {
			MainActivity outer = outerActivity();
			// The keyboard is hidden for every button before the switch, including the ones that
			// return early.
			InputMethodManager imm = (InputMethodManager) outer.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(btn.getWindowToken(), 0);
			}
			switch (btn.getId()) {
				case R.id.saveButton:
					// A text equal to an existing note keeps the dialog open with a message. An
					// empty text closes the dialog without saving.
					if (outer.noteTexts.containsValue(noteText)) {
						Toast.makeText(outer.appContext, "This note already exists.", Toast.LENGTH_LONG).show();
						return;
					} else {
						alertDialog.dismiss();
					}
					if (noteText == null || noteText.equals("")) {
						return;
					}
					commitNote(false);
					break;
				case R.id.moreOptionsBtn: {
					this.alertDialog.dismiss();
					PreviewNoteSettings notePreviewSettings = outer.previewSettings;
					if (notePreviewSettings != null) {
						// list of categories shown over the preview canvas
						Context context = notePreviewSettings.context;
						// Builds a scrollable category list over the preview canvas at two thirds
						// of its size. A 900 by 1500 canvas gives a 600 by 1000 list, held between
						// a 200 top margin and a 300 bottom margin.
						NestedScrollView categoryScroll = new NestedScrollView(context, null);
						categoryScroll.setPadding(8, 8, 8, 8);
						categoryScroll.setTranslationZ(20.0F);
						categoryScroll.setLayoutTransition(new LayoutTransition());
						categoryScroll.setBackground(context.getDrawable(R.drawable.rounded_background));
						LinearLayout categoryItems = new LinearLayout(context);
						categoryItems.setOrientation(LinearLayout.VERTICAL);
						categoryItems.setDividerDrawable(context.getDrawable(R.drawable.transparent_vertical_divider));
						categoryItems.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
						categoryItems.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
						categoryItems.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
						categoryScroll.addView(categoryItems);
						// Kept in categoryView so the add button handler can take it off the
						// canvas later.
						notePreviewSettings.categoryView = categoryScroll;
						ConstraintLayout canvas = notePreviewSettings.canvasLayout;
						ConstraintLayout.LayoutParams scrollParams = new ConstraintLayout.LayoutParams(canvas.getWidth() * 2 / 3, canvas.getHeight() * 2 / 3);
						scrollParams.topToTop = canvas.getId();
						scrollParams.topMargin = 200;
						scrollParams.leftToLeft = canvas.getId();
						scrollParams.rightToRight = canvas.getId();
						scrollParams.bottomToBottom = canvas.getId();
						scrollParams.bottomMargin = 300;
						categoryScroll.setLayoutParams(scrollParams);
						String[] names = context.getResources().getStringArray(R.array.category_names);
						// Built-in categories 0 to 3 come first. Then comes each added id from
						// ALL_NOTES_CATEGORIES, a list such as ';5;8;' whose empty pieces are
						// skipped.
						for (int i = 0; i < 4; i++) {
							categoryItems.addView(notePreviewSettings.createCategoryItem(i,
									notePreviewSettings.prefs.getString("CATEGORY_NAME_" + i, names[i])));
						}
						String categories = notePreviewSettings.prefs.getString("ALL_NOTES_CATEGORIES", ";");
						if (!categories.equals(";")) {
							for (String categoryId : categories.split(";")) {
								if (categoryId != null && !categoryId.equals("")) {
									int ci = Integer.parseInt(categoryId);
									categoryItems.addView(notePreviewSettings.createCategoryItem(ci,
											notePreviewSettings.prefs.getString("CATEGORY_NAME_" + ci, "Category " + ci)));
								}
							}
						}
						canvas.addView(notePreviewSettings.categoryView);
						notePreviewSettings.wallpaperPickPending = false;
					}
					break;
				}
				case R.id.pickImageBtn:
					// Picking a picture needs the premium flag; without it the dialog stays open
					// and shows a message.
					if (!outer.premiumUnlocked) {
						Toast.makeText(outer.appContext, outer.getString(R.string.backup_subscription_required), Toast.LENGTH_LONG).show(); return;
					}
					this.alertDialog.dismiss();
					PreviewNoteSettings psImg = outer.previewSettings;
					if (psImg != null) {
						int screenTypePI = psImg.screenType;
						Intent photoPickerIntent = new Intent();
						photoPickerIntent.setType("image/*");
						photoPickerIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
						photoPickerIntent.putExtra("return-data", true);
						// Uses request code 10 when the preview shows screen type 1 and 11
						// otherwise. onActivityResult keeps that code in pendingActivityResult
						// when the result must wait.
						outer.startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), screenTypePI == 1 ? 10 : 11);
					}
					break;
				case R.id.homeScreenBtn:
					// Odd targetScreens (1 or 3) include the home screen, and the lock button
					// needs 2 or 3. With home on and lock off the value is 1, so the lock button
					// only shows a message.
					if (targetScreens % 2 != 0) {
						saveToTargetScreen(1);
					} else {
						Toast.makeText(outer.getWindow().getContext(), outer.getString(R.string.home_screen_not_selected), Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.lockScreenBtn:
					if (targetScreens > 1) {
						saveToTargetScreen(2);
					} else {
						Toast.makeText(outer.getWindow().getContext(), outer.getString(R.string.lock_screen_not_selected), Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.dialogAddToCategoryBtn:
					// With a category tab selected, the button only names that category and a
					// click does nothing. Otherwise a popup of categories is filled and handled by
					// MultiTask kind 7.
					if (outer.selectedCategoryId >= 1) {
						return;
					}
					PopupMenu popup = new PopupMenu(outer.appContext, btn);
					new CategoryMenuFiller(outer.prefs).fillMenu(popup.getMenu(), outer.appContext);
					popup.setOnMenuItemClickListener(new MultiTask(7, this, btn));
					popup.show();
					break;
				case R.id.dialog_cancel:
					this.alertDialog.dismiss();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * class to bind the footer shown while several notes are selected.
	 */
	public class MultiSelectedBinder {

		@BindView(R.id.ms_notelistcount_textview) TextView selectNumView;

		public MultiSelectedBinder(View view) {
			ButterKnife.bind(this, view);
		}

		/**
		 * Binds click of multiSelectBinder's view elements
		 * @param btn view that is clicked
		 */
		@OnClick({R.id.ms_select_all, R.id.ms_remove, R.id.ms_notelistcount_textview})
		@Optional
		public void click(View btn) {
			int id = btn.getId();
			MainActivity outer = MainActivity.this;
			// A click on the count selects every note view not yet selected, each through
			// toggleNoteSelection, so the count rises by one per note.
			if (id == R.id.ms_notelistcount_textview) {
				for (int i = 0; i < outer.noteListLayout.getChildCount(); i++) {
					TextView chld = (TextView) outer.noteListLayout.getChildAt(i);
					// Only note views count: the load-more view and the queue info line are skipped.
					if (!outer.noteTexts.containsKey(chld.getId())) {
						continue;
					}
					Boolean istoselect = (Boolean) chld.getTag();
					if (istoselect != null) {
						if (istoselect) {
							continue;
						}
					}
					outer.toggleNoteSelection(chld);
				}

			} else if (id == R.id.ms_remove) {
				// On the All notes tab the selected notes are removed through saveNote action 5.
				// Inside a category, a NoteHelper dialog is shown without a note view.
				if (zeroValue > outer.selectedCategoryId) {
					outer.saveNote("", null, 5, MainActivity.selectedNoteIds(outer));
				} else {
					outer.deleteNoteDialog = new NoteHelper(outer, outer, null);
					((android.app.AlertDialog) outer.deleteNoteDialog.dialog).show();
				}
			} else if (id == R.id.ms_select_all) {
				// The ms_select_all view clears the selection and restores the note backgrounds.
				outer.setSelectionMode(false, true, true);
			}
		}
	}

	public class OneSelectedBinder {

		@BindView(R.id.selNotes_favourite) Button favBtn;

		public OneSelectedBinder(View view) {
			ButterKnife.bind(this, view);
			// Reads selectedNoteId, so the caller must set it before the footer is built. A
			// favourite note shows the filled icon from the start.
			if (prefs.getBoolean("NOTE_FAV_PREF_ID" + selectedNoteId, false)) {
				favBtn.setBackground(getDrawable(R.mipmap.ic_favourite_on));
			}
		}

		/**
		 * Binds click of oneSelectedBinder's view elements
		 * @param btn view that is clicked
		 */
		@OnClick({R.id.selNotes_cancel, R.id.selNotes_edit, R.id.selNotes_favourite, R.id.selNotes_rename})
		@Optional
		public void click(View btn) {
			MainActivity outer = MainActivity.this;
			switch (btn.getId()) {
				case R.id.selNotes_cancel:
					outer.setSelectionMode(false, true, true);
					break;
				case R.id.selNotes_rename:
					TextView noteView = outer.findViewById(outer.selectedNoteId);
					// On the All notes tab the rename goes through saveNote action 0 with the
					// note's current text. Inside a category, the NoteHelper dialog is shown for
					// the note view.
					if (0 > outer.selectedCategoryId) {
						outer.saveNote(noteView.getText().toString(), outer.selectedNoteId, 0, null);
					} else {
						outer.deleteNoteDialog = new NoteHelper(outer, outer, noteView);
						((android.app.AlertDialog) outer.deleteNoteDialog.dialog).show();
					}
					break;
				case R.id.selNotes_edit:
					outer.bottomBarContainer.removeAllViews();
					outer.bottomBarContainer.setVisibility(View.INVISIBLE);
					// The dialog must open before setSelectionMode, which resets selectedNoteId to
					// -1. In the other order the dialog would receive -1 and open as a new note.
					outer.showAddNoteDialog(outer.selectedNoteId, true, false);
					outer.setSelectionMode(false, true, true);
					break;
				case R.id.selNotes_favourite:
					TextView textView = outer.findViewById(outer.selectedNoteId);
					// Flips the stored favourite flag. The note view gets background 2 when it
					// becomes a favourite and 0 otherwise, and the button icon follows the new
					// value.
					boolean isFav = outer.prefs.getBoolean("NOTE_FAV_PREF_ID" + textView.getId(), false);
					boolean isFavSet;
					NoteBackgrounds drawables = new NoteBackgrounds(outer);
					if (true == isFav) {
						isFavSet = false;
					} else {
						isFavSet = true;
					}
					if (isFavSet == true) {
						textView.setBackground(drawables.get(2));
					} else {
						textView.setBackground(drawables.get(0));
					}
					SharedPreferences.Editor editor = outer.prefs.edit();
					editor.putBoolean("NOTE_FAV_PREF_ID" + textView.getId(), isFavSet);
					editor.commit();
					if (isFavSet == true) {
						btn.setBackground(outer.getDrawable(R.mipmap.ic_favourite_on));
					} else {
						btn.setBackground(outer.getDrawable(R.mipmap.ic_favourite_off));
					}
					break;
				default:
					break;
			}
		}
	}

	public class CurrentNotesLayoutViews {

		@BindView(R.id.loadNewNoteButton) Button refreshNoteBtn;
		@BindView(R.id.premiumLabel) TextView premiumLabel;

		/** The activity these views belong to (read by the sort popup's ImageSourceSupplier). */
		public final MainActivity mainActivity = MainActivity.this;

		public CurrentNotesLayoutViews(View view) {
			ButterKnife.bind(this, view);
			updatePremiumLabel();
		}

		/** Updates visibility of the premium label */
		public final void updatePremiumLabel() {
			// Reads the activity's premiumUnlocked as it stands, so it must be called again after
			// that flag changes.
			if (premiumUnlocked) {
				premiumLabel.setVisibility(View.VISIBLE);
			} else {
				premiumLabel.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * Updates visibility of a button to load new note to preview
		 */
		public final void setRefreshButtonVisible(boolean visible) {
			// Acts only on a real change: showing when not VISIBLE, hiding when not GONE. A
			// repeated call leaves the running animation undisturbed.
			if ((visible == true && refreshNoteBtn.getVisibility() != View.VISIBLE) || (visible == false && refreshNoteBtn.getVisibility() != View.GONE)) {
				int marginTop = 0;
				MainActivity outer = MainActivity.this;
				if (visible == true) {
					Animation slowlySpinning = AnimationUtils.loadAnimation(outer, R.anim.rotate_btn_content_slowly);
					refreshNoteBtn.startAnimation(slowlySpinning);
					refreshNoteBtn.setVisibility(View.VISIBLE);
					marginTop = 120;
				} else {
					refreshNoteBtn.clearAnimation();
					refreshNoteBtn.setVisibility(View.GONE);
				}
				//move the first note below the button
				View firstNote = outer.noteListLayout.getChildAt(0);
				if (firstNote != null) {
					LinearLayout.LayoutParams firstNoteParams = (LinearLayout.LayoutParams) firstNote.getLayoutParams();
					firstNoteParams.topMargin = marginTop;
					firstNote.setLayoutParams(firstNoteParams);
				}
			}
		}

		/** Binds the click of refresh note button, sort button and drawer toggle. */
		@OnClick({R.id.loadNewNoteButton, R.id.noteSortButton, R.id.slideDrawerToggle})
		@Optional
		public void buttonClick(View view) {
			MainActivity outer = MainActivity.this;
			// Any header button first clears the preview's selection when the preview page is
			// current.
			if (outer.currentPage == 1) {
				PreviewNoteSettings ps = outer.previewSettings;
				if (ps != null) {
					ps.clearSelection();
				}
			}
			int viewid = view.getId();
			switch (viewid) {

				case R.id.loadNewNoteButton:
					outer.showPreviewPage(true);
					break;
				case R.id.noteSortButton:
					PopupMenu popup = new PopupMenu(outer.appContext, view);
					popup.getMenu().add(0, 0, 0, "Sort notes");
					popup.setOnMenuItemClickListener(new ImageSourceSupplier(5, this));
					popup.show();
					break;

				case R.id.slideDrawerToggle:
					DrawerLayout drawerLayout = outer.drawerLayout;
					// The toggle opens or closes the start drawer by its current state.
					boolean isDrawerOpen = drawerLayout.isDrawerOpen(Gravity.START);
					if (isDrawerOpen) {
						drawerLayout.closeDrawer(Gravity.START);
					} else {
						drawerLayout.openDrawer(Gravity.START);
					}
					break;
			}
		}
	}

	/**
	 * Creates a new category folder button for the bar
	 *
	 * @param id   id of the new category folder
	 * @param name name of the new category folder
	 * @return TextView
	 */
	public final TextView createCategoryTab(int id, String name) {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView newView = (TextView) inflater.inflate(R.layout.category_button, null);
		newView.setText(name);
		if (id == -1) {
			//All tab
			newView.setBackground(getTintedBackground(true));
		} else {
			newView.setBackground(getTintedBackground(false));
		}
		// The tab id goes into the tag, which selectCategory and onActivityResult find with
		// findViewWithTag. -2 marks the new-category tab.
		newView.setTag(id);
		newView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		newView.setPadding(8, 8, 8, 8);
		// Kind 0 of ClickListener and LongClickListener serves category tabs. Note views use kind
		// 1, and the load-more view uses ClickListener kind 2.
		newView.setOnClickListener(new ClickListener(this, 0));
		newView.setOnLongClickListener(new LongClickListener(this, 0));
		return newView;
	}

	/**
	 * Returns the tab background drawable, tinted for the selected or unselected state.
	 */
	public final Drawable getTintedBackground(boolean selected) {
		Drawable drawable = getDrawable(R.drawable.rounded_background);
		// Selected tabs get the darker tint and the others the lighter one. SRC_ATOP keeps the
		// rounded shape and replaces only its colour.
		drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(selected ? "#fd7068" : "#ffcdd2"), PorterDuff.Mode.SRC_ATOP));
		return drawable;
	}

	/**
	 * Creates a new note reference view and returns it.
	 *
	 * @param id   id of the note
	 * @param name text of the note.
	 * @return newView
	 */
	public final TextView createNoteView(int id, String name) {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView newView = (TextView) inflater.inflate(R.layout.add_note_content_view, null);
		newView.setText(name);

		// The note id becomes the view id, so findViewById(selectedNoteId), selectedNoteIds and
		// the selection handlers can map views back to notes.
		newView.setId(id);
		newView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		newView.setPadding(8, 8, 8, 8);
		newView.setOnLongClickListener(new LongClickListener(this, 1));
		newView.setOnClickListener(new ClickListener(this, 1));

		// Only favourites get background 2 here; other notes keep the layout's own background.
		boolean isFavorite = prefs.getBoolean("NOTE_FAV_PREF_ID" + newView.getId(), false);
		NoteBackgrounds shapes = new NoteBackgrounds(this);
		if (isFavorite)
			newView.setBackground(shapes.get(2));
		return newView;
	}

	/**
	 * Reloads the note list from the database
	 *
	 * @param includeInPreview if the notes needs to be added to the preview page
	 */
	public final void reloadNotes(boolean includeInPreview) {
		noteDatabase = NoteDB.getInstance(this);
		// A new map replaces the old one before loading, and any holder of the old map keeps it.
		// DataLoadTask kind 0 runs on an io thread, and NotesLoadedObserver receives completion on
		// the main thread with includeInPreview.
		noteTexts = new LinkedHashMap();
		DataLoadTask loadTask = new DataLoadTask(this, 0);
		Completable source = Completable.fromAction(loadTask);
		Scheduler scheduler = AndroidSchedulers.mainThread();
		// subscribeOn puts the action on an io thread, and observeOn delivers completion on the
		// main thread, where views may be touched.
		source.observeOn(scheduler).subscribeOn(Schedulers.io()).subscribe(new NotesLoadedObserver(this, includeInPreview, 3));
	}

	/**
	 * Populates the category bar with its tabs.
	 */
	public final void populateCategoryBar() {
		// Rebuilding resets the highlight to All notes, the tab createCategoryTab tints as
		// selected.
		selectedCategoryId = -1; //set all
		if (categoryBar == null) {
			categoryBar = findViewById(R.id.horizontal);
		}

		if (categoryBar != null) {
			categoryBar.removeAllViews();
			// Tab order: All notes (-1), Notes queue (0), built-in 1 to 3, added ids from
			// ALL_NOTES_CATEGORIES, then the new-category tab (-2) last. This is why request 21
			// inserts before the last child.
			categoryBar.addView(createCategoryTab(-1, "All notes"));
			String[] categoryNames = getResources().getStringArray(R.array.category_names);
			categoryBar.addView(createCategoryTab(0, "Notes queue"));
			for (int i = 1; i <= 3; i++) {
				categoryBar.addView(createCategoryTab(i, prefs.getString("CATEGORY_NAME_" + i, categoryNames[i])));
			}
			String categories = prefs.getString("ALL_NOTES_CATEGORIES", ";");
			if (!categories.equals(";")) {
				for (String id : categories.split(";")) {
					if (id != null && !id.equals("")) {
						int ci = Integer.parseInt(id);
						categoryBar.addView(createCategoryTab(ci, prefs.getString("CATEGORY_NAME_" + ci, "Category " + ci)));
					}
				}
			}
			categoryBar.addView(createCategoryTab(-2, getString(R.string.new_category_button)));
			HorizontalScrollView scroll = findViewById(R.id.scroll_category_bar);
			if (scroll != null) {
				scroll.fullScroll(View.FOCUS_LEFT);
			}

			categoryBar.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(1, this));
		}
	}

	/**
	 * Switches notes layout view to main content frame.
	 */
	public final void showNotesPage() {
		// The dimmed pair (alpha 0.4) marks the page that is not shown. These lines run even when
		// the notes page is already current.
		findViewById(R.id.bottomBarBackBtn).setAlpha(1f);
		findViewById(R.id.bottomBarBackBtnTitle).setAlpha(1f);
		findViewById(R.id.previewButton).setAlpha(0.4f);
		findViewById(R.id.previewButtonTitle).setAlpha(0.4f);
		// The page is swapped only on a change. The holder for its header views is created once,
		// after the page is attached, and the bar is filled here only when flagged and not yet
		// found.
		if (currentPage != 0) {
			contentFrame.removeAllViews();
			contentFrame.addView(currentNotesView);
			ViewGroup.MarginLayoutParams notesParams = (FrameLayout.LayoutParams) currentNotesView.getLayoutParams();
			notesParams.topMargin = topMarginPx;
			currentNotesView.setLayoutParams(notesParams);
			currentPage = 0;
			if (currentNotesViews == null) {
				currentNotesViews = new CurrentNotesLayoutViews(currentNotesView);
			}
			if (categoryBarPending && categoryBar == null) {
				populateCategoryBar();
			}
			setupDrawer();
		}
	}

	/**
	 * Drawer item nav_home: leaves the preview for the notes page.
	 */
	public final void showHome() {
		showNotesPage();
	}

	/**
	 * Adds a navigation drawer once current notes page is inflated or add visibility to its menu item.
	 */
	public final void setupDrawer() {
		NavigationView navigationView = findViewById(R.id.nav_view);
		// The first call builds the drawer: header, menu, toggle and item listener. It leaves the
		// lock mode and item visibility as inflated. Later calls unlock the drawer on the notes
		// page, lock it closed elsewhere, and swap which of two menu items is visible.
		if (drawerLayout == null) {
			drawerLayout = findViewById(R.id.drawer_layout);


			ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
			navigationView.inflateHeaderView(R.layout.s_drawer_header);
			// The menu view is the navigation view's first child.
			View menuView = navigationView.getChildAt(0);
			menuView.setPadding(0, 0, 0, menuView.getPaddingBottom());
			int menuResId=R.menu.drawer_view;
			navigationView.inflateMenu(menuResId);
			drawerLayout.addDrawerListener(drawerToggle);
			// sync the toggle with the current drawer state
			drawerToggle.syncState();
			// DataLoadTask kind 2 serves as the drawer's item listener.
			navigationView.setNavigationItemSelectedListener(new DataLoadTask(this, 2));
		} else {
			Menu menu = navigationView.getMenu();
			if (currentPage == 0) {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				menu.findItem(R.id.s_drawer_content_7).setVisible(true);
				menu.findItem(R.id.s_drawer_content_1).setVisible(false);
			} else {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				menu.findItem(R.id.s_drawer_content_7).setVisible(false);
				menu.findItem(R.id.s_drawer_content_1).setVisible(true);
			}
		}
	}

	/**
	 * Adds the add-category view to the note list, creating it if necessary.
	 */
	public final void showAddCategoryButton(boolean calledOnLoad) {
		// The load-more view is created once and appended to the note list. Later calls re-append
		// it only if it was removed, as by removeAllViews in selectCategory, so it never appears
		// twice.
		if (addCategoryView == null) {
			addCategoryView = new TextView(this);
			addCategoryView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			addCategoryView.setGravity(Gravity.CENTER);
			addCategoryView.setPadding(8, 8, 8, 8);
			addCategoryView.setTextColor(Color.WHITE);
			addCategoryView.setText(getString(R.string.load_more_notes));
			addCategoryView.setBackground(getDrawable(R.drawable.rounded_background));
			addCategoryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
			addCategoryView.setOnClickListener(new ClickListener(this, 2));
			noteListLayout.addView(addCategoryView);
		} else {
			if (noteListLayout.indexOfChild(addCategoryView) < 0) {
				noteListLayout.addView(addCategoryView);
			}
		}

	}

	public final void sendFeedback() {
		// Chooser of all supported applications
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:developer@mail.example"));
		intent.putExtra(Intent.EXTRA_SUBJECT, "Calmetro app feedback");
		// ACTION_SENDTO with a mailto URI offers mail apps. Any failure to start the chooser is
		// ignored.
		try {
			startActivity(Intent.createChooser(intent, "Chooser Title"));
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the screen(s) to target for note(s).
	 *
	 * @return 1 for home screen, 2 for lock screen and 3 for both
	 */
	public final int getNoteScreenTarget() {
		// Both preferences default to true, so a fresh install gives 3. Home only gives 1, lock
		// only turns 0 into 2, and neither gives 0.
		boolean homescreenpref = prefs.getBoolean("set_notes_homescreen", true);
		int screenpref = homescreenpref ? 1 : 0;
		if (prefs.getBoolean("set_notes_lockscreen", true) == true) {
			screenpref = (screenpref == 1) ? 3 : 2;
		}
		return screenpref;
	}

	/**
	 * Toggles the note selection when they're chosen in multi-select mode.
	 *
	 * @param textview textview to be toggled.
	 */
	public final void toggleNoteSelection(View textview) {
		Boolean isselected = (Boolean) textview.getTag();
		NoteBackgrounds sharedPrefShapes = new NoteBackgrounds(this);
		// A null tag means never selected and is treated like false. Selected views get background
		// 1 and deselected ones 0, even favourites, until setSelectionMode clears the selection.
		if (isselected == null) {
			textview.setTag(true);
			textview.setBackground(sharedPrefShapes.get(1));
		} else if (isselected) {
			textview.setTag(false);
			textview.setBackground(sharedPrefShapes.get(0));
		} else {
			textview.setTag(true);
			textview.setBackground(sharedPrefShapes.get(1));
		}
		if (multiSelectedBinder != null) {
			Boolean addBoolean = (Boolean) textview.getTag();
			TextView selectNumView = multiSelectedBinder.selectNumView;
			if (selectNumView != null) {
				// The count exists only as the footer's text and is parsed and rewritten on each
				// toggle: '3' becomes '4' on select and '2' on deselect.
				int selectnum = Integer.parseInt(selectNumView.getText().toString());
				if (addBoolean == true) {
					selectnum++;
				} else {
					selectnum--;
				}
				multiSelectedBinder.selectNumView.setText("" + selectnum);
			}
		}
	}

	public final void openStoreListing() {
		try {
			// The store app's market URI is tried first. If starting it fails, the store's web
			// page is opened instead.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		} catch (Exception anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}

	/**
	 * Switches the content frame to the preview page.
	 */
	public final void showPreviewPage(boolean reloadNotes) {
		// Any selection on the notes page is cleared first, since the footer and flags belong to
		// that page.
		if (inSingleSelect | inMultiSelect) {
			setSelectionMode(false, true, true);
		}
		findViewById(R.id.bottomBarBackBtn).setAlpha(0.4f);
		findViewById(R.id.bottomBarBackBtnTitle).setAlpha(0.4f);
		findViewById(R.id.previewButton).setAlpha(1f);
		findViewById(R.id.previewButtonTitle).setAlpha(1f);
		if (currentPage != 1) {
			contentFrame.removeAllViews();
			contentFrame.addView(previewNotesView);
			currentPage = 1;
			// The preview state is built on the first visit only. Its counters and flags are set
			// before binding and before reloadLayout runs. Later visits reload notes only when
			// asked.
			if (previewSettings == null) {
				PreviewNoteSettings newSettings = new PreviewNoteSettings();
				newSettings.autoTextSize = -1;
				newSettings.pendingNoteColor = "";
				newSettings.isReloading = false;
				newSettings.switchStep = 0;
				newSettings.screenType = 1;
				newSettings.screenWidth = 0;
				newSettings.screenHeight = 0;
				newSettings.graphicsToLoad = -2;
				newSettings.graphicsLoaded = 0;
				newSettings.isCustomizing = false;
				newSettings.tutorialState = 0;
				newSettings.wallpaperPickPending = true;
				newSettings.firstLoad = true;
				newSettings.mainActivity = this;
				Context context = newSettings.context = getApplicationContext();
				newSettings.noteTexts = noteTexts;
				newSettings.wallpaperHelper = new WallpaperHelper();
				ButterKnife.bind(newSettings, previewNotesView);
				ConstraintLayout layout = new ConstraintLayout(context);
				newSettings.canvasLayout = layout;
				// The fixed id lets other views constrain themselves to the canvas, as the
				// category overlay does through canvas.getId().
				layout.setId(999999999);
				layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				layout.setOnTouchListener(new CanvasTouchListener(1, newSettings));
				newSettings.layoutViews = new LinkedHashMap<>();
				newSettings.reloadLayout(true, reloadNotes);
				newSettings.previewNoteOnWallpaper.getViewTreeObserver()
						.addOnGlobalLayoutListener(new LayoutListener(2, newSettings));
				newSettings.applyStatusBarMargin();
				previewSettings = newSettings;
			} else {
				if (reloadNotes) {
					previewSettings.reloadNotes(true, noteTexts);
				}
			}
			setupDrawer();
		} else if (reloadNotes) {
			PreviewNoteSettings psrl = previewSettings;
			if (psrl != null) {
				previewSettings.reloadNotes(true, noteTexts);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onPause() {
		super.onPause();
		// A spinner still showing is dismissed when the activity pauses.
		PreviewNoteSettings framePreviewSettings = previewSettings;
		if (framePreviewSettings != null) {
			SpinningDialog spinDlg = framePreviewSettings.spinningDialog;
			if (spinDlg != null && spinDlg.dialog.isShowing()) {
				previewSettings.spinningDialog.dismissDialog();
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picture needs only the preview: once that is measured, as after a start on the
		// preview, the picture is placed at once below, with or without the notes page.
		boolean previewTakesPicture = (requestCode == 10 || requestCode == 11) && previewSettings != null && previewSettings.screenWidth != 0;
		// While categoryBar is null the notes page is not built, so most results are kept for
		// later in pendingActivityResult. A picture for a measured preview skips this branch and
		// is placed at once.
		if (categoryBar == null && !previewTakesPicture) {
			// the notes page is not ready yet, keep the result for later
			if (requestCode == 4) {
				if (resultCode == RESULT_OK) {
					pendingActivityResult = 1;
				}
			} else if (requestCode == 6) {
				if (resultCode == RESULT_OK && data != null) {
					handleImportedFile(data);
				}
			} else if (requestCode == 21) {
				if (resultCode == RESULT_FIRST_USER || resultCode == RESULT_OK) {
					int categoryid = data.getIntExtra("ADDED_CATEGORY_ID", 0);
					if (categoryid != 0) {
						// Stored negated so it cannot be taken for the positive codes: category 7
						// is kept as -7.
						pendingActivityResult = categoryid * -1;
					}
				}
			} else if (requestCode == 10 || requestCode == 11) {
				if (resultCode == RESULT_OK && data != null) {
					pendingActivityResult = requestCode;
					pendingImageUri = data.getData();
				}
			} else {
				// Any other request code in this state clears a kept result.
				pendingActivityResult = 0;
			}
		} else if (requestCode == 2) {
			// a rename on the category screen shows on the category's tab
			View categoryTab = categoryBar.findViewWithTag(selectedCategoryId);
			if (categoryTab instanceof TextView) {
				((TextView) categoryTab).setText(prefs.getString("CATEGORY_NAME_" + selectedCategoryId, ((TextView) categoryTab).getText().toString()));
			}
			// OK reloads all notes when All notes is selected, and otherwise redisplays the
			// selected category. Cancel reloads all notes and removes the category from the
			// preview with kind C.
			if (resultCode == RESULT_OK) {
				if (selectedCategoryId == -1) {
					reloadNotes(false);
				} else {
					selectCategory(selectedCategoryId);
				}
			} else if (resultCode == RESULT_CANCELED) {
				reloadNotes(false);
				PreviewNoteSettings frameSettings = previewSettings;
				if (frameSettings != null) {
					frameSettings.removeNote(selectedCategoryId, "C");
				}
			}
		} else if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				reloadNotes(false);
			}
		} else if (requestCode == 4) {
			if (resultCode == RESULT_OK) {
				// Request 4: ids of created notes go to saveNote action 3 as a list. Without ids,
				// the preview is shown with its notes reloaded.
				int[] ids = data.getIntArrayExtra("CREATED_NOTES");
				if (ids != null && ids.length > 0) {
					ArrayList finalisedIds = new ArrayList();
					for (int id : ids) {
						finalisedIds.add(id);
					}
					saveNote(null, null, 3, finalisedIds);
					return;
				}
				this.showPreviewPage(true);
			}
		} else if (requestCode == 6) {
			if (resultCode == RESULT_OK && data != null) {
				handleImportedFile(data);
			}
		} else if (requestCode == 21) {
			if (resultCode == RESULT_FIRST_USER || resultCode == RESULT_OK) {
				int categoryid = data.getIntExtra("ADDED_CATEGORY_ID", 0);
				ViewGroup btnParent = categoryBar;
				if (btnParent != null && categoryid != 0) {
					//append new button to category and select it
					btnParent.addView(createCategoryTab(categoryid, prefs.getString("CATEGORY_NAME_" + categoryid, "Category " + categoryid)), categoryBar.getChildCount() - 1);
					selectCategory(categoryid);
				}
			}
		} else if ((requestCode == 10 || requestCode == 11) && resultCode == RESULT_OK && data != null && previewSettings != null) {
			Uri uri = data.getData();
			// Persisting the grant keeps the URI readable after a restart. This needs a document
			// from ACTION_OPEN_DOCUMENT, which the picker uses. Only read is taken: a provider may
			// grant nothing more.
			getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
			previewSettings.addImageFromUri(uri);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onBackPressed() {
		MainActivity thisActivity = this;
		// Back undoes one level at a time: first a selection, then an open drawer. With no preview
		// built yet, the activity finishes.
		if (thisActivity.inMultiSelect || thisActivity.inSingleSelect) {
			setSelectionMode(false, true, true);
			return;
		}
		DrawerLayout frameDrawer = drawerLayout;
		if (frameDrawer != null) {
			if (frameDrawer.isDrawerOpen(Gravity.START)) {
				drawerLayout.closeDrawer(Gravity.START);
				return;
			}
		}
		PreviewNoteSettings frameSettings = previewSettings;
		if (frameSettings == null) {
			super.onBackPressed();
			return;
		}
		// From the notes page, back goes to the preview. On the preview the lock screen falls back
		// to the home screen. From the home screen the first back clears the selection, sets
		// wallpaperPickPending and shows a hint, so a second back leaves.
		if (thisActivity.currentPage == 0) {
			thisActivity.showPreviewPage(false);
		} else if (thisActivity.currentPage == 1) {
			if (frameSettings.screenType == 2) {
				frameSettings.selectScreen(1);
			} else if (frameSettings.wallpaperPickPending) {
				super.onBackPressed();
			} else {
				frameSettings.clearSelection();
				previewSettings.wallpaperPickPending = true;
				Toast.makeText(thisActivity.appContext, getString(R.string.alert_choose_wallpaper), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Switches between single selection, multi selection and no selection of notes and updates the footer.
	 *
	 * @param selectstate SingleSelect(true)/MultiSelect(false) of notes
	 */
	public final void setSelectionMode(Boolean selectstate, boolean clearSelections, boolean updatePreview) {
		MainActivity outer = MainActivity.this; //
		// Clearing takes priority over selectstate, which may then be null. Every note view with a
		// tag gets tag false and background 2 if a favourite, 0 otherwise; untagged views are left
		// as they are.
		if (clearSelections == true) {
			bottomBarContainer.removeAllViews();
			bottomBarContainer.setVisibility(View.INVISIBLE);
			inSingleSelect = false;
			inMultiSelect = false;
			selectedNoteId = -1;
			multiSelectedBinder = null;
			if (updatePreview == true) {
				for (int i = 0; i < noteListLayout.getChildCount(); i++) {
					TextView chld = (TextView) noteListLayout.getChildAt(i);
					Boolean istoselect = (Boolean) chld.getTag();
					if (istoselect != null) {
						if (istoselect == true) {
							chld.setTag(false);
						}
						NoteBackgrounds sharedPrefShapes = new NoteBackgrounds(outer);
						if (outer.prefs.getBoolean("NOTE_FAV_PREF_ID" + chld.getId(), false)) {
							chld.setBackground(sharedPrefShapes.get(2));
						} else {
							chld.setBackground(sharedPrefShapes.get(0));
						}
					}
				}
			}

		} else if (selectstate == true) {
			// The single-selection binder is not kept in a field; the listeners its binding sets
			// hold it.
			inSingleSelect = true;
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View oneplusSelectedView = inflater.inflate(R.layout.one_plus_selected_footer, null);
			new OneSelectedBinder(oneplusSelectedView);
			bottomBarContainer.removeAllViews();
			bottomBarContainer.setVisibility(View.VISIBLE);
			bottomBarContainer.addView(oneplusSelectedView);
		} else {
			// The multi-selection binder is kept so toggleNoteSelection can update its count.
			inMultiSelect = true;
			inSingleSelect = false;
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View multiSelectedView = inflater.inflate(R.layout.multi_selected_footer, null);
			multiSelectedBinder = new MultiSelectedBinder(multiSelectedView);
			bottomBarContainer.removeAllViews();
			bottomBarContainer.setVisibility(View.VISIBLE);
			bottomBarContainer.addView(multiSelectedView);
		}
	}

	/**
	 * Removes the favourite flag of a removed note and drops the note from the preview.
	 */
	public static void removeNote(MainActivity activity, int noteId, CategoryListEditor holder, boolean refresh) {
		// The favourite flag is removed before the note is deleted through holder. The preview,
		// when built, drops the note with kind N.
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.remove("NOTE_FAV_PREF_ID" + noteId);
		editor.commit();
		holder.deleteNote(noteId, refresh);
		PreviewNoteSettings settings = activity.previewSettings;
		if (settings != null) {
			settings.removeNote(noteId, "N");
		}
	}

	/**
	 * Action 1 records the wallpaper ids and makes the black base images in the background, then
	 * opens the preview page (the first run's last step); action 2 stores the screen type of a note
	 * and, when both screens are used, the opposite screen type for the note after it.
	 */
	public static void runNoteAction(MainActivity activity, int action, Integer screen, Integer noteId, Boolean bothScreens) {
		if (action == 1) {
			// Action 1 runs DataLoadTask kind 1 on an io thread and opens the preview on the main
			// thread once it completes.
			DataLoadTask loadTask = new DataLoadTask(activity, 1);
			Completable source = Completable.fromAction(loadTask);
			Scheduler scheduler = AndroidSchedulers.mainThread();
			source.observeOn(scheduler).subscribeOn(Schedulers.io()).subscribe(() -> activity.showPreviewPage(false));
			return;
		}
		if (action == 2) {
			// Action 2 with both screens alternates. For note 5 on screen 1, note 5 gets 1 and
			// note 6 gets 2. A screen other than 1 or 2 is copied unchanged to the next note.
			activity.noteDatabase.noteDao().updateWallpaperId(noteId, screen);
			if (bothScreens) {
				if (screen.intValue() == 1) {
					screen = 2;
				} else if (screen.intValue() == 2) {
					screen = 1;
				}
				activity.noteDatabase.noteDao().updateWallpaperId(noteId.intValue() + 1, screen);
			}
		}
	}

	/**
	 * Returns list of all view ids that are currently selected while MultiSelection mode is active.
	 */
	public static ArrayList selectedNoteIds(MainActivity activity) {
		ArrayList<Integer> selectedIds = new ArrayList<Integer>();
		// Collects the view ids, which equal note ids, of children whose tag is true, in list
		// order; untagged children are skipped.
		for (int i = 0; i < activity.noteListLayout.getChildCount(); i++) {
			TextView textView = (TextView) activity.noteListLayout.getChildAt(i);
			Boolean isselected = (Boolean) textView.getTag();
			if (isselected != null && isselected == true) {
				selectedIds.add(textView.getId());
			}
		}
		return selectedIds;
	}

	/**
	 * selects the category folder and shows its notes in note list layout
	 */
	public final void selectCategory(int categoryId) {
		// Clears any selection, then empties the list. All notes (-1) reloads everything and
		// returns before the highlight or selectedCategoryId changes.
		if (inSingleSelect | inMultiSelect) {
			setSelectionMode(false, true, true);
		}
		noteListLayout.removeAllViews();
		if (categoryId == -1) { // all notes
			this.reloadNotes(false);
			return;
		}
		// The category's stored list, such as ';3;7;', splits into '', '3' and '7'; empty pieces
		// are skipped below.
		String categoryNoteIds = prefs.getString("CATEGORY_" + categoryId, ";");
		String[] ids = categoryNoteIds.split(";");
		if (categoryId == 0) {
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The notes queue (0) starts with an information line before its notes.
			TextView queueTextView = (TextView) inflater.inflate(R.layout.add_note_content_view, null);
			queueTextView.setText(getString(R.string.note_queue_info));
			queueTextView.setBackground(new ColorDrawable(Color.TRANSPARENT));
			// Without a note background the line sits on the page, so it takes the theme's text colour.
			TypedValue pageText = new TypedValue();
			getTheme().resolveAttribute(R.attr.contentTextColor, pageText, true);
			queueTextView.setTextColor(pageText.data);
			noteListLayout.addView(queueTextView);
		}
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] != null && !ids[i].equals("")) {
				// Ids whose text is missing from noteTexts are dropped from the stored list
				// through CategoryListEditor rather than shown.
				int noteId = Integer.parseInt(ids[i]);
				String text = (String) noteTexts.get(noteId);
				if (text != null) {
					noteListLayout.addView(createNoteView(noteId, text));
				} else {
					// the note no longer exists, drop it from the category
					CategoryListEditor nta = new CategoryListEditor(prefs);
					nta.replaceCategoryNote(noteId, categoryId, true);
				}
			}
		}
		NestedScrollView bottomscroll = findViewById(R.id.note_list_scrollview);
		if (bottomscroll != null) {
			bottomscroll.fullScroll(View.FOCUS_UP);
		}
		// The old tab is found by the previous selectedCategoryId, which is why that field is
		// updated only at the end.
		View previousSelectedCategory = categoryBar.findViewWithTag(selectedCategoryId);
		if (previousSelectedCategory != null) {
			int categoryIndex = categoryBar.indexOfChild(previousSelectedCategory);

			categoryBar.getChildAt(categoryIndex).setBackground(getTintedBackground(false));
		}
		View newSelectedCategory = categoryBar.findViewWithTag(categoryId);
		if (newSelectedCategory != null) {
			int categoryIndex = categoryBar.indexOfChild(newSelectedCategory);
			categoryBar.getChildAt(categoryIndex).setBackground(getTintedBackground(true));
			categoryBar.requestChildFocus(newSelectedCategory, newSelectedCategory);
		}
		selectedCategoryId = categoryId;
	}

	/**
	 * Loads a note on to the preview screen.
	 *
	 * @param context         context passed to the loading task
	 * @param canvasLayout    Layout to show note preview
	 * @param id              id of the note
	 * @param wallpaperpicked if the wallpaper is picked earlier
	 */
	public final void loadNoteIntoPreview(Context context, ConstraintLayout canvasLayout, int id, boolean wallpaperpicked) {
		// Hides the refresh button and shows the spinner until the preview is ready, which needs
		// previewSettings to exist then. BackgroundTask kind 0 runs on an io thread, and
		// WallpaperAppliedCallback gets completion on the main thread.
		if (previewSettings != null) {
			previewSettings.updateLayoutChangeCount(false, true);
		}
		if (currentNotesViews != null) {
			currentNotesViews.setRefreshButtonVisible(false);
		}
		if (previewReady == false) {
			previewSettings.toggleSpinner(true);
		}
		BackgroundTask loadTask = new BackgroundTask(this, context, id, canvasLayout, 0);
		Completable source = Completable.fromAction(loadTask);
		Scheduler scheduler = AndroidSchedulers.mainThread();
		source.observeOn(scheduler).subscribeOn(Schedulers.io()).subscribe(new WallpaperAppliedCallback(this, id, wallpaperpicked, context));
	}

	/**
	 * Saves a note in the background.
	 *
	 * @param noteText            content text of the note
	 * @param noteToMoveToCategory noteId which is added to the category.
	 * @param actionType          Multiple values are available for different actions.
	 * @param idsToMoveToCategory all notes tobe added to the category.
	 */
	public final void saveNote(String noteText, Integer noteToMoveToCategory, int actionType, ArrayList idsToMoveToCategory) {
		// The same arguments go to the task, which runs on an io thread, and to NoteSavedObserver
		// on the main thread. Callers here pass action 0 for the rename button, 1 for a new note,
		// 2 for an edit, 3 for notes from request 4 and 5 for removing selected notes.
		SaveNoteTask saveTask = new SaveNoteTask(this, actionType, noteToMoveToCategory, noteText, idsToMoveToCategory);
		Completable source = Completable.fromAction(saveTask);
		Scheduler scheduler = AndroidSchedulers.mainThread();
		source.observeOn(scheduler).subscribeOn(Schedulers.io()).subscribe(new NoteSavedObserver(this, actionType, noteToMoveToCategory, noteText, idsToMoveToCategory));
	}

	/**
	 * Binds the views, sets up the pages and loads the notes.
	 */
	public final void initViews(Context context) {
		ButterKnife.bind(this, this.getWindow().getDecorView());
		appContext = context;
		helper = new WallpaperUtil(19);

		// Kept in a field: SharedPreferences holds its listeners only weakly.
		PreferenceChangeListener l = prefsListener = new PreferenceChangeListener(this);
		// The listener is registered once per initViews call and kept in prefsListener, as its
		// comment requires.
		prefs.registerOnSharedPreferenceChangeListener(l);

		premiumUnlocked = prefs.getBoolean("PREMIUM_UPGRADE", false);
		final View view = this.getWindow().getDecorView();
		MainInsetsAndAlignListener mainListener = new MainInsetsAndAlignListener(this);
		// Window insets go to MainInsetsAndAlignListener. Below API 30 the system UI visibility
		// listener is registered as well.
		ViewCompat.setOnApplyWindowInsetsListener(view, mainListener);
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
			this.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
		}
		contentFrame = findViewById(R.id.content_frame);
		contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(0, this));

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

		// Both pages are inflated once and then swapped in and out of contentFrame.
		currentNotesView = inflater.inflate(R.layout.content_main, null);

		previewNotesView = inflater.inflate(R.layout.content_preview_screen, null);
		showNotesPage();
		Drawable selectorDrawable = getDrawable(R.drawable.amaranth);
		bottomNavBar.setBackground(selectorDrawable);

		// Looked up after showNotesPage, since the list lies inside content_main and findViewById
		// finds it only once that page is attached.
		noteListLayout = findViewById(R.id.note_list_layout);
		// Padding is 8 on the sides and ceil(8 * 3) = 24 at the top and bottom.
		int paddingTopBottom = (int) Math.ceil(8 * 3);
		noteListLayout.setPadding(8, paddingTopBottom, 8, paddingTopBottom);
		bottomBarContainer = findViewById(R.id.bottom_footer);
		reloadNotes(true);
		// Builds the reusable add-note dialog without showing it.
		showAddNoteDialog(null, false, false);
		// After the first run (LayoutListener type 1) the app opens on the preview page.
		if (prefs.getBoolean("launch_into_preview", false)) {
			showPreviewPage(false);
		}
	}

	public final void showAddNoteDialog(Integer noteId, boolean show, boolean singleScreen) {
		// The dialog is built once and reused. With show false, it is only built.
		if (addNoteDialog == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogview = inflater.inflate(R.layout.add_note_dialog, null);
			AlertDialog.Builder dialog = new AlertDialog.Builder(getWindow().getContext());
			dialog.setView(dialogview);
			addNoteDialog = new AddNoteDialog(dialogview, dialog.create());
			if (show) {
				AddNoteDialog.prepareAndShow(addNoteDialog, noteId, singleScreen);
			}
		} else if (show) {
			AddNoteDialog.prepareAndShow(addNoteDialog, noteId, singleScreen);
		}
	}

	/**
	 * Restores purchases when premium is not unlocked, otherwise shows the upgrade dialog.
	 */
	public final void upgradeOrRestore() {
		if (premiumUnlocked == false) {
			// Without premium, a spinner shows while the purchases library restores purchases, and
			// RestorePurchasesCallback gets the spinner with the result. With premium, the upgrade
			// dialogs open in mode 2.
			MainActivityHolder upgrade = upgradeController;
			final SpinningDialog spinningDialog = new SpinningDialog(upgrade.activity, upgrade.activity.getString(R.string.dialog_loading_msg), true);
			spinningDialog.showDialog();
			Purchases.getSharedInstance().restorePurchases(new RestorePurchasesCallback(upgrade, spinningDialog));
		} else {
			new Upgrade.Dialogs(upgradeController, 2);
		}
	}

	/**
	 * Handles clicks on the bottom bar buttons.
	 */
	@OnClick({R.id.previewButton, R.id.bottomBarBackBtn, R.id.bottom_footer_add_bottom_button})
	@Optional
	public void buttonClick(View view) {
		MainActivity outer = this;
		// The preview's selection is cleared first when the preview is the current page.
		if (outer.currentPage == 1) {
			PreviewNoteSettings ps = outer.previewSettings;
			if (ps != null) {
				ps.clearSelection();
			}
		}
		int viewid = view.getId();
		switch (viewid) {

			case R.id.previewButton:
				outer.showPreviewPage(false);
				break;
			case R.id.bottomBarBackBtn:
				outer.showNotesPage();
				break;

			case R.id.bottom_footer_add_bottom_button:
				// On the notes page the full dialog opens. On the preview, any category overlay is
				// removed, the dialog opens in single-screen mode, and a running tutorial advances
				// with step -1.
				if (outer.currentPage == 0) {
					//show dialog in fullview mode with controls available
					outer.showAddNoteDialog(null, true, false);
				} else {
					PreviewNoteSettings psrl = outer.previewSettings;
					if (psrl != null) {
						NestedScrollView catView = psrl.categoryView;
						if (catView != null) {
							psrl.canvasLayout.removeView(catView);
							psrl.categoryView = null;
						}
						psrl.mainActivity.showAddNoteDialog(null, true, true);
						if (psrl.tutorialState != 0) {
							psrl.showTutorialStep(-1);
						}
					}
				}
				break;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		// theme_status 0 follows the system night mode, 1 picks the light splash theme, and any
		// other value, 2 by default, the dark one. The choice is stored in current_theme_dark, and
		// setTheme runs before super.onCreate so it applies.
		int themeStatus = prefs.getInt("theme_status", 2);
		if (themeStatus == 0) {
			boolean darkTheme;
			int currentNightMode = MainActivity.this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
			if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
				darkTheme = true;
			} else {
				darkTheme = false;
			}
			prefs.edit().putBoolean("current_theme_dark", darkTheme).commit();
			if (darkTheme == true) {
				this.setTheme(R.style.SplashThemeDark);
			} else {
				this.setTheme(R.style.SplashTheme);
			}
		} else {
			boolean systemTheme = (themeStatus == 1) ? false : true;
			prefs.edit().putBoolean("current_theme_dark", systemTheme).commit();
			if (systemTheme == true) {
				this.setTheme(R.style.SplashThemeDark);
			} else {
				this.setTheme(R.style.SplashTheme);
			}
		}
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main2);
		try {
			// A missing action bar throws inside the try, and the exception is only printed.
			ActionBar actionBar = getSupportActionBar();
			if (actionBar.isShowing()) {
				actionBar.hide();
			}
		} catch (Exception x) {
			x.printStackTrace();
		}

		Window window = getWindow();
		Objects.requireNonNull(window);
		// Edge-to-edge drawing uses helper classes on API 35 and API 30, or layout flags on older
		// versions, followed by transparent bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			//Android 15 support
			SystemBars.setupForApi35(window);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			//Android 11 = API 30
			SystemBars.setupForApi30(window);
		} else {
			View decorView = window.getDecorView();
			decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

		}
		window.setStatusBarColor(Color.TRANSPARENT);
		window.setNavigationBarColor(Color.TRANSPARENT);
		// draw into the display cutout

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			int statusCutoutMode;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				statusCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
			} else {
				statusCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			}
			final WindowManager.LayoutParams statusLayoutParams = window.getAttributes();
			if (statusLayoutParams.layoutInDisplayCutoutMode != statusCutoutMode) {
				ApiCompat.setCutoutMode(statusLayoutParams, statusCutoutMode);
				window.setAttributes(statusLayoutParams);
			}
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			SystemBarContrast.applyStatusBar(window);
			SystemBarContrast.applyNavigationBar(window);
		}

		// A first start without FIRST_TIME_BACKGROUND shows the policy dialog instead of building
		// the views. The flags are written first, so the next start goes to initViews.
		boolean openedFirstTime = prefs.getBoolean("FIRST_OPEN", true);
		if (openedFirstTime == true && !prefs.contains("FIRST_TIME_BACKGROUND")) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("FIRST_OPEN", false);
			editor.putBoolean("UPDATED_POLICY_1_2025", false);
			editor.commit();
			showPolicyDialog(this, "POLICY", false);
		} else {
			initViews(this);
		}
	}

	public final void showPolicyDialog(AppCompatActivity activity, String why, boolean climit){
		// The dialog cannot be cancelled, so it closes only through its buttons.
		dialogBuilder = new AlertDialog.Builder(this.getWindow().getContext());
		dialogBuilder.setCancelable(false);
		NestedScrollView scrollView=new NestedScrollView(this,null);
		TextView contentText=new TextView(this);
		// The text view gets FrameLayout.LayoutParams when it is added to the scroll view, so the
		// cast and the margins must follow addView.
		scrollView.addView(contentText);
		ViewGroup.MarginLayoutParams cparams=(FrameLayout.LayoutParams)contentText.getLayoutParams();
		cparams.setMargins(16, 20, 16, 16);
		contentText.setLayoutParams(cparams);

		TypedValue tv = new TypedValue();
		getTheme().resolveAttribute(R.attr.contentTextColor, tv, true);
		contentText.setTextColor(tv.data);
		if(why.equals("POLICY")){
			dialogBuilder.setTitle(getText(R.string.title_app_policy));
			contentText.setText(this.getText(R.string.policy_alert_intro));
			// With climit the dialog only closes. Otherwise the continue button goes to
			// ConfirmClickListener kind 0.
			if(climit){
				dialogBuilder.setPositiveButton(getString(R.string.dialog_close_main),new NoopDialogListener(1));
			}else{
				dialogBuilder.setPositiveButton(getString(R.string.dialog_continue), new ConfirmClickListener(this, activity, 0));
			}
		}else if(why.equals("UPDATED_POLICY_1_2025")) {
			dialogBuilder.setTitle(getText(R.string.title_policy_updated_1_2025));
			contentText.setText(this.getText(R.string.policy_updated_alert_1_2025));
			dialogBuilder.setPositiveButton(getString(R.string.dialog_close_main),new NoopDialogListener(2));
			dialogBuilder.setNegativeButton(getString(R.string.dialog_show_policy), new ConfirmClickListener(this, activity, 1));
		}
		// The preference named by why is set to false when the dialog is shown, marking that
		// notice as seen.
		prefs.edit().putBoolean(why, false).commit();
		dialogBuilder.setView(scrollView);
		Linkify.addLinks(contentText, Linkify.ALL);
		AlertDialog ad = dialogBuilder.create();
		ad.show();
	}

	/**
	 * Reads the display name of the picked file and imports it in the background.
	 *
	 * @param data Intent containing the selected file URI
	 */
	public final void handleImportedFile(Intent data) {
		Uri fileUri = data.getData();

		ContentResolver resolver = appContext.getContentResolver();
		String[] projection = new String[]{OpenableColumns.DISPLAY_NAME};

		// Reads the document's display name. Any failure in the query leaves the name null, and
		// the cursor is closed in every case.
		Cursor cursor = null;
		String displayName = null;
		try {
			cursor = resolver.query(fileUri, projection, null, null, null);
			if (cursor.moveToFirst() && !cursor.isNull(0)) {
				displayName = cursor.getString(0);
			}
		} catch (Exception e) {
			Log.w("DocumentFile", "Failed query: " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		String expectedFileName = displayName;

		// ImportCallable kind 4 runs on an io thread with the name and URI, and ImportObserver
		// gets the outcome on the main thread.
		Completable importSource = Completable.fromCallable(new ImportCallable(this, expectedFileName, fileUri, 4));
		Scheduler importScheduler = AndroidSchedulers.mainThread();
		importSource.observeOn(importScheduler)
				.subscribeOn(Schedulers.io())
				.subscribe(new ImportObserver(MainActivity.this, expectedFileName));
	}

}
