/*
 * Lets the user lay out notes and note categories over the home-screen or lock-screen wallpaper,
 * drag them on a snapping grid, resize them with four corner handles, restyle each one, and save
 * the result to SharedPreferences. Each placed item is tracked twice: as a child view of
 * phoneCustomCategoriesLayout, and as a serialized entry in noteData (keyed by note id) or
 * categoryData (keyed by the negated category number). An entry has the form
 * id;width,height;leftMargin,topMargin;textSize,font,textColor,noteColor,alpha. The style fields
 * textSize, fontFamily, textColor, noteColor and noteAlpha are shared scratch state: loadStyle
 * fills them, while the view builders and saveAndDeselect read them, so loadStyle must run before
 * each item is built or saved. A selection starts with a long press or a pending add, runs through
 * ResizeTouchListener while the item is moved or resized, and ends in saveAndDeselect, which
 * writes the item's layout params and style back into its entry.
 */
package com.si.calmetro;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import app.calmetro.common.CategoryMenuFiller;
import app.calmetro.common.NotesLoadedObserver;
import app.wallpaper.WallpaperUtil;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import com.skydoves.colorpickerview.ColorPickerView;
import com.calmetro.app.NoteDB;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomLayoutActivity extends AppCompatActivity {


    public Button homeScreenBtn, lockScreenBtn;
    public ConstraintLayout phoneCustomCategoriesLayout;
    public LinearLayout whichScreenBar;

    public Context context;
    public SharedPreferences prefs;

    /**
     * screenIndex picks the per-screen preference keys and the wallpaper, 1 for the home screen
     * and 2 for the lock screen as chosen in click. layoutWidth and layoutHeight hold the measured
     * size of phoneCustomCategoriesLayout. A layoutWidth of 0 tells rebuildLayout's layout
     * listener that the saved items still have to be placed, and it also gives zero default
     * margins in loadBounds.
     */
    public int textSize, layoutWidth = 0, layoutHeight = 0, screenIndex = 1;
    /**
     * Current style, overwritten by loadStyle and by the style editor. A noteColor of "#00000000"
     * means the item gets no shaped background.
     */
    public String textColor, fontFamily, noteColor;
    /**
     * View alpha, 1 by default; the transparency slider sets it between 0.1 and 1.0.
     */
    public float noteAlpha;

    public NoteDB noteDb;
    public List notes;
    /**
     * categoryData and noteData map an item key to its serialized entry: category keys are the
     * negated category number, note keys the note id. noteTitles maps note ids to titles, and it
     * is what the note picker and createCategoryLayout draw from.
     */
    public HashMap<Integer, String> categoryData, noteData, noteTitles;
    /**
     * Key of an item just added. The global layout listener of the matching view selects that view
     * once it has been laid out, then sets this back to null.
     */
    public Integer pendingSelectId;
    /**
     * The one item currently being moved or resized, or null. ResizeTouchListener and
     * saveAndDeselect both read it without a null check.
     */
    public View selectedView;
    /**
     * The four corner handles, tagged ball0 to ball3. They are created on the first selection and
     * reused on later ones.
     */
    public ArrayList<ImageButton> resizeHandles;
    /**
     * Set from the launch intent when its screen index is negative: pendingText is the text of a
     * note to add and select after the saved items are placed, and targetId is that note's id.
     */
    public String pendingText;
    public Integer targetId;
    /**
     * The item menu last shown by showItemMenu; it is dismissed as soon as a drag starts.
     */
    public PopupMenu activePopup;
    /**
     * showScreenBar becomes true only when the launch intent carries a negative screen index, and
     * it decides whether hiding the system bars also hides whichScreenBar.
     */
    public boolean showScreenBar = false, canCustomize = true;
    /**
     * The floating note list shown by the add action, or null when none is shown.
     */
    public NestedScrollView notePicker;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.custom_category_bar, menu);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_layout);
        ButterKnife.bind(this);
        context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        categoryData = new HashMap<>();
        noteData = new HashMap<>();
        // The first element must parse as an int. A negative value, as in {"-1", text, "42"},
        // starts on the home screen with the screen bar visible, and reads the pending note's text
        // and id from the next two elements. Otherwise targetId stays null.
        String[] extras = getIntent().getStringArrayExtra("WHICH_SCREEN");
        screenIndex = Integer.parseInt(extras[0]);
        if (screenIndex < 0) {
            screenIndex = 1;
            whichScreenBar.setVisibility(View.VISIBLE);
            showScreenBar = true;
            pendingText = extras[1];
            targetId = Integer.parseInt(extras[2]);
        }
        // The default style must be in the style fields before any view is built.
        loadStyle(context, null);
        noteDb = NoteDB.getInstance(this);
        noteTitles = new HashMap<>();
        // subscribeOn runs the query on an io thread, and observeOn delivers completion to
        // NotesLoadedObserver on the main thread. The notes field is therefore written from the io
        // thread.
        Completable.fromAction(() ->
                notes = noteDb.noteDao().getAllNotes()

        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new NotesLoadedObserver(this));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getString(R.string.semi_transparent))));
            actionBar.setTitle("Custom layout");
        }
    }

    /**
     * Static entry point used by DismissTouchListener. Both saving the selection and closing the
     * note picker happen in hideNotePicker.
     */
    public static void dismissPicker(CustomLayoutActivity activity) {
        activity.hideNotePicker();
    }

    /**
     * Tints the note shape with SRC_ATOP, which paints the colour only over the shape's own opaque
     * pixels, so the outline is kept. The colour must be a string Color.parseColor accepts, such
     * as "#ff336699".
     */
    public final Drawable createNoteBackground(String color) {
        Drawable d = context.getDrawable(R.drawable.note_shape);
        d.setColorFilter(new PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP));
        return d;
    }

    /**
     * Builds the view for one note from the current style fields, so the caller must first
     * loadStyle the matching entry or the defaults. Size and position come from loadBounds: a note
     * with a saved entry gets its stored width, height and margins, and a new one wraps its
     * content at the default offset.
     */
    public TextView createNoteView(String noteText, Integer id) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView result = (TextView) inflater.inflate(R.layout.category_button_view, null);
        int[] bounds = new int[4];
        loadBounds(id, bounds);
        result.setText(noteText);
        result.setTextColor(Color.parseColor(textColor));
        result.setAlpha(noteAlpha);
        result.setTextSize(textSize);
        // The transparent marker skips the shape and leaves the inflated layout's own background.
        if (!noteColor.equals("#00000000")) {
            result.setBackground(createNoteBackground(noteColor));
        }
        result.setTypeface(loadTypeface(fontFamily));
        result.setPadding(8, 8, 8, 8);
        // A negative key is kept as a tag, the way category layouts are identified. A positive key
        // becomes the view id, which showItemMenu, saveAndDeselect and readBounds test with getId.
        if (id < 0) {
            result.setTag(id);
        } else {
            result.setId(id);
        }
        // Both constraints point at the container's left and top edges, so the margins are
        // absolute pixel offsets inside it.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(bounds[0],
                bounds[1]);
        params.leftToLeft = phoneCustomCategoriesLayout.getId();
        params.leftMargin = bounds[2];
        params.topToTop = phoneCustomCategoriesLayout.getId();
        params.topMargin = bounds[3];

        result.setLayoutParams(params);
        // Selection waits for layout because ResizeTouchListener reads the drawn size of a
        // wrap-content view to place the corner handles. The listener stays registered, but
        // pendingSelectId is cleared on the first match, so later layout passes do nothing.
        result.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (pendingSelectId != null && result.getId() == pendingSelectId) {
                pendingSelectId = null;
                selectedView = result;
                result.setOnTouchListener(new ResizeTouchListener(false));
            }
        });
        // A long press hands over the selection. The previous item is saved first, then this item
        // is re-anchored to its saved margins and given the drag listener in place of the dismiss
        // listener.
        result.setOnLongClickListener(view -> {
            if (view != selectedView) {
                if (selectedView != null) {
                    saveAndDeselect(true);
                }
                selectedView = view;
                int[] bounds2 = new int[4];
                loadBounds(view.getId(), bounds2);
                ConstraintLayout.LayoutParams anchorParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                anchorParams.leftToLeft = phoneCustomCategoriesLayout.getId();
                anchorParams.leftMargin = bounds2[2];
                anchorParams.topToTop = phoneCustomCategoriesLayout.getId();
                anchorParams.topMargin = bounds2[3];
                view.setLayoutParams(anchorParams);

                view.setOnTouchListener(new ResizeTouchListener(false));
            }
            return false;
        });
        // Until the view is selected, a press first closes the note picker and saves any other
        // selection; a click then opens the item menu.
        result.setOnTouchListener(new DismissTouchListener());
        result.setOnClickListener(v -> showItemMenu(v));
        return result;
    }

    /**
     * Builds a category block: a title line followed by the titles of the notes listed for that
     * category, styled from the current fields. catId is negative, and the stored category number
     * is its absolute value.
     */
    public LinearLayout createCategoryLayout(Integer catId) {
        LinearLayout result = new LinearLayout(context);
        result.setTag(catId);
        result.setOrientation(LinearLayout.VERTICAL);
        result.setDividerDrawable(context.getDrawable(R.drawable.transparent_vertical_divider));
        result.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
        result.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        if (!noteColor.equals("#00000000")) {
            result.setBackground(createNoteBackground(noteColor));
        }
        int[] bounds = new int[4];
        loadBounds(catId, bounds);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(bounds[0], bounds[1]);
        lp.leftToLeft = phoneCustomCategoriesLayout.getId();
        lp.leftMargin = bounds[2];
        lp.topToTop = phoneCustomCategoriesLayout.getId();
        lp.topMargin = bounds[3];
        result.setLayoutParams(lp);
        // Per-category preferences: CATEGORY_n is a ';'-separated list of note ids, and
        // SHOWN_NOTES_NUMn is how many notes to show, 12 by default.
        int col = Math.abs(catId);
        String notesStr = prefs.getString("CATEGORY_" + col, ";");
        int maxNum = prefs.getInt("SHOWN_NOTES_NUM" + col, 12);
        String number = "Category " + col;
        // Categories 0 to 3 take a default name from the resource array by index, and any other
        // category gets "Category n". A saved CATEGORY_NAME_n overrides both.
        String defaultTitle = col < 4 ?
                this.getResources().getStringArray(R.array.categories_default_names)[col] : number;
        String catName = prefs.getString("CATEGORY_NAME_" + col, defaultTitle);
        catName += " :";
        TextView textView = new TextView(context);
        textView.setText(catName);
        // The title is drawn 2 units larger than the note text.
        textView.setTextSize(textSize + 2);
        textView.setTextColor(Color.parseColor(textColor));
        textView.setGravity(Gravity.CENTER);
        textView.setAlpha(noteAlpha);
        textView.setPadding(8, 8, 8, 8);
        textView.setTypeface(loadTypeface(fontFamily));
        final LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        textView.setLayoutParams(textParams);
        result.addView(textView);
        // split drops trailing empty strings but keeps a leading one, which the check below skips.
        // ";3;8;" gives "", "3" and "8", while the default ";" gives an empty array, so no notes
        // are shown.
        String[] split = notesStr.split(";");

        for (int i = 0; i < split.length; i++) {
            String noteIdStr = split[i];
            // The child count includes the title, so notes stop once maxNum of them have been
            // added. With maxNum 12, the thirteenth note is skipped at a count of 13. Later
            // entries are still visited, and each nonempty one must parse as an int.
            if (noteIdStr == null || noteIdStr.equals("") || result.getChildCount() > maxNum) {
                continue;
            }
            int noteId = Integer.parseInt(noteIdStr);
            // Ids with no title in noteTitles are left out without using up a slot.
            String noteTitle = noteTitles.get(noteId);
            if (noteTitle != null) {
                TextView noteView = new TextView(context);
                noteView.setText(noteTitle);
                noteView.setTextColor(Color.parseColor(textColor));
                noteView.setAlpha(noteAlpha);
                noteView.setGravity(Gravity.CENTER);
                noteView.setPadding(8, 8, 8, 8);
                noteView.setTextSize(textSize);
                if (!noteColor.equals("#00000000")) {
                    noteView.setBackground(createNoteBackground(noteColor));
                }
                noteView.setTypeface(loadTypeface(fontFamily));
                final LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                noteView.setLayoutParams(noteParams);
                result.addView(noteView);
            }
        }
        // The same delayed selection as for notes, matched on the tag because category layouts
        // have no id.
        result.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (pendingSelectId != null && result.getTag() == pendingSelectId) {
                pendingSelectId = null;
                selectedView = result;
                result.setOnTouchListener(new ResizeTouchListener(false));
            }
        });
        result.setOnLongClickListener(view -> {
            if (view != selectedView) {
                if (selectedView != null) {
                    saveAndDeselect(true);
                }
                selectedView = view;
                int[] bounds2 = new int[4];
                // The tag holds the negative key, so it is unboxed and passed to loadBounds
                // unchanged.
                loadBounds((int) view.getTag(), bounds2);
                ConstraintLayout.LayoutParams anchorParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                anchorParams.leftToLeft = phoneCustomCategoriesLayout.getId();
                anchorParams.leftMargin = bounds2[2];
                anchorParams.topToTop = phoneCustomCategoriesLayout.getId();
                anchorParams.topMargin = bounds2[3];
                view.setLayoutParams(anchorParams);

                view.setOnTouchListener(new ResizeTouchListener(false));
            }
            return false;
        });
        result.setOnClickListener(view -> showItemMenu(view));
        result.setOnTouchListener(new DismissTouchListener());
        return result;
    }

    /**
     * Resolves a font asset file name. The given name is used only if it appears in the fonts
     * array; otherwise "dancingscript_bold.ttf" is loaded, so a name such as "x.ttf" that is not
     * in the array falls back to the default. Each call creates a new Typeface from the assets
     * under fonts/.
     */
    public final Typeface loadTypeface(String fontFamily) {
        String[] fontFamilies = context.getResources().getStringArray(R.array.fonts);
        String fontFam = "dancingscript_bold.ttf";
        for (int i = 0; i < fontFamilies.length; i++) {
            if (fontFamily.equals(fontFamilies[i])) {
                fontFam = fontFamilies[i];
            }
        }
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFam);
    }

    /**
     * Shows Delete (item 0) and Customize (item 1) for an item, and highlights the item until the
     * menu closes.
     */
    public final void showItemMenu(View view) {
        activePopup = new PopupMenu(context, view);
        activePopup.getMenu().add(Menu.NONE, 0, 0, "Delete");
        activePopup.getMenu().add(Menu.NONE, 1, 0, "Customize");
        // The dismiss listener below restores the style background through resetBackground.
        view.setBackground(new ColorDrawable(Color.parseColor(getString(R.string.semi_transparent))));

        activePopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case 0:
                        // The handles are taken off the container whether or not they belong to
                        // this item.
                        if (resizeHandles != null) {
                            for (ImageButton handle : resizeHandles) {
                                phoneCustomCategoriesLayout.removeView(handle);
                            }
                        }
                        // Notes are found by view id and categories by tag. Removing the entry
                        // keeps the item out of the next save.
                        int id = view.getId();
                        if (id != View.NO_ID) {
                            if (noteData.containsKey(id)) {
                                noteData.remove(id);
                            }
                        } else {
                            id = (int) view.getTag();
                            if (categoryData.containsKey(id)) {
                                categoryData.remove(id);
                            }
                        }
                        phoneCustomCategoriesLayout.removeView(view);
                        selectedView = null;
                        break;
                    case 1:
                        if (canCustomize) {
                            new NoteStyleEditor(view);
                        }
                        break;
                }
                return false;
            }
        });
        activePopup.setOnDismissListener(menu -> resetBackground(view));
        activePopup.show();
    }

    /**
     * Reads the shared noteColor, so the result depends on which style was loaded last; right
     * after saveAndDeselect that is the screen default.
     */
    public final void resetBackground(View view) {
        view.setBackground(noteColor.equals("#00000000") ? new ColorDrawable(0) : createNoteBackground(noteColor));
    }

    /**
     * Sets the current screen's wallpaper as the container background. When full is true, it also
     * clears every item and places them again from preferences. The placement happens in a global
     * layout listener because it needs the container's measured size for default positions and
     * drag limits.
     */
    public final void rebuildLayout(boolean full) {
        Bitmap baseBm = WallpaperUtil.loadWallpaper(context, screenIndex);
        Bitmap bm = WallpaperUtil.cropToScreenWidth(baseBm, context);
        Drawable d = new BitmapDrawable(context.getResources(), bm);
        this.phoneCustomCategoriesLayout.setBackground(d);
        if (full) {
            loadStyle(context, null);
            // The target note is looked up before removeAllViews, while it is still attached, so
            // its text can be copied.
            TextView baseTV = findViewById(targetId);

            phoneCustomCategoriesLayout.removeAllViews();
            // Zeroing layoutWidth re-arms the layout listener below so that it places the saved
            // items.
            layoutWidth = 0;
            categoryData.clear();
            noteData.clear();
            // The copied note is built with the default style. Its entry is then saved with the
            // style parsed from pendingText, or with the defaults if pendingText is null or too
            // short to parse.
            if (baseTV != null) {
                TextView result = createNoteView(baseTV.getText().toString(), targetId);
                loadStyle(context, pendingText);
                phoneCustomCategoriesLayout.addView(result);
                selectedView = result;
                saveAndDeselect(true);
            }
        }
        // Each call registers another listener. Only the first one to run after layoutWidth is
        // zeroed places the items; the rest, and the later layout passes caused by the added
        // views, see a nonzero width and do nothing.
        phoneCustomCategoriesLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (layoutWidth == 0) {
                Rect rect = new Rect();
                phoneCustomCategoriesLayout.getDrawingRect(rect);
                layoutWidth = rect.width();
                layoutHeight = rect.height();
                String value = prefs.getString("CUSTOM_NOTES_LAYOUT_CATEGORIES" + screenIndex, "");
                // Saved strings start with "!", so the first element is empty and skipped.
                // "!5;200,300;40,80;25,a.ttf,#ffffff,#00000000,1.0!" splits into "" and the single
                // entry.
                String[] customCategories = value.split("!");
                for (String customCat : customCategories) {
                    if (customCategories.length > 0 && customCat != null
                            && !customCat.equals("null") && !customCat.equals("")) {
                        // The stored category number becomes a negative key, so 5 becomes -5. The
                        // entry is stored before the view is built because createCategoryLayout
                        // reads its bounds from categoryData, and loadStyle gives the view that
                        // entry's style.
                        int id = Integer.parseInt(customCat.split(";")[0]) * -1;
                        categoryData.put(id, customCat);
                        loadStyle(context, customCat);
                        phoneCustomCategoriesLayout.addView(createCategoryLayout(id));
                    }
                }
                String noteValue = prefs.getString("CUSTOM_NOTES_LAYOUT_NOTES" + screenIndex, "");
                String[] customNotes = noteValue.split("!");
                for (String customNote : customNotes) {
                    if (customNotes.length > 0 && customNote != null
                            && !customNote.equals("null") && !customNote.equals("")) {
                        // Note keys are the stored note id unchanged. The view's text comes from
                        // noteTitles, so it depends on that map being filled by the time the
                        // layout runs.
                        int id = Integer.parseInt(customNote.split(";")[0]);
                        noteData.put(id, customNote);
                        loadStyle(context, customNote);
                        phoneCustomCategoriesLayout.addView(createNoteView(noteTitles.get(id), id));
                    }
                }
                // The style goes back to the defaults so that the pending note, and any later
                // additions, start with the screen style.
                loadStyle(context, null);
                // A note handed over by the launch intent is added once and selected through
                // pendingSelectId.
                if (pendingText != null) {
                    pendingSelectId = targetId;
                    phoneCustomCategoriesLayout.addView(createNoteView(pendingText, pendingSelectId));
                    pendingText = null;
                }
            }
        });
        // Touching empty space in the container saves and deselects the current item.
        phoneCustomCategoriesLayout.setOnTouchListener(new DismissTouchListener());
    }

    /**
     * Shows the chosen screen's button at full alpha, dims the other to 0.4, and rebuilds
     * everything from the new screen's keys.
     */
    public final void selectScreen(int scIndex) {
        screenIndex = scIndex;
        if (screenIndex == 1) {
            homeScreenBtn.setAlpha(1);
            lockScreenBtn.setAlpha(0.4f);
        } else {
            homeScreenBtn.setAlpha(0.4f);
            lockScreenBtn.setAlpha(1);
        }
        rebuildLayout(true);
    }

    @OnClick({R.id.home_screen_btn, R.id.lock_screen_btn})
    @Optional
    public void click(View view) {
        switch (view.getId()) {
            case R.id.home_screen_btn:
                // Switching is refused with a toast when notes are turned off for that screen;
                // both settings default to on.
                if (prefs.getBoolean("set_notes_homescreen", true)) {
                    selectScreen(1);
                } else {
                    Toast.makeText(context, "Enable writing notes on home screen", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lock_screen_btn:
                if (prefs.getBoolean("set_notes_lockscreen", true)) {
                    selectScreen(2);
                } else {
                    Toast.makeText(context, "Enable writing notes on lock screen", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * With loadedNote null, loads this screen's defaults: size 25, white text, no note colour,
     * alpha 1 and the default font. Otherwise it parses the fourth ';' field of an entry, so
     * "7;200,100;40,80;30,b.ttf,#ff0000,#00000000,0.8" gives size 30, font b.ttf, text colour
     * #ff0000, no note colour and alpha 0.8. An entry with fewer than four fields, or fewer than
     * five style values, changes nothing and leaves the previous values in place.
     */
    public final void loadStyle(Context context, String loadedNote) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        if (loadedNote == null) {
            textSize = prefs.getInt("TEXT_SIZE" + screenIndex, 25);
            textColor = prefs.getString("TEXT_COLOR" + screenIndex, "#ffffff");
            noteColor = prefs.getString("NOTE_COLOR" + screenIndex, "#00000000");
            noteAlpha = prefs.getFloat("NOTE_TRANSPARENCY" + screenIndex, 1.f);
            fontFamily = prefs.getString("FONT_FAMILY" + screenIndex, "dancingscript_bold.ttf");
        } else {
            if (loadedNote.split(";").length > 3 && loadedNote.split(";")[3].split(",").length > 4) {
                textSize = Integer.parseInt(loadedNote.split(";")[3].split(",")[0]);
                fontFamily = loadedNote.split(";")[3].split(",")[1];
                textColor = loadedNote.split(";")[3].split(",")[2];
                noteColor = loadedNote.split(";")[3].split(",")[3];
                noteAlpha = Float.parseFloat(loadedNote.split(";")[3].split(",")[4]);
            }
        }

    }

    /**
     * Runs before every add and on every dismiss press. The current item is saved first, then the
     * note list is removed.
     */
    public final void hideNotePicker() {
        if (selectedView != null) {
            saveAndDeselect(true);
        }
        if (notePicker != null) {
            phoneCustomCategoriesLayout.removeView(notePicker);
            notePicker = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_bar_add_custom_category:
                // The popup is anchored to the action item's own view.
                View parent = findViewById(item.getItemId());
                PopupMenu menu = new PopupMenu(context, parent);
                menu.getMenu().add(Menu.NONE, 0, 0, "Note");
                menu.getMenu().add(Menu.NONE, 1, 0, "Category");

                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Any open picker or selection is closed before a new item is offered.
                        hideNotePicker();
                        if (item.getItemId() == 0) {
                            NestedScrollView pickerView = new NestedScrollView(context);
                            // The list takes three quarters of the container's size in each
                            // direction and sits a tenth of the height from the top; the left and
                            // right constraints centre it horizontally. A 1080 by 1920 container
                            // gives 810 by 1440 with a top margin of 192.
                            ConstraintLayout.LayoutParams pickerParams = new ConstraintLayout.LayoutParams(
                                    phoneCustomCategoriesLayout.getWidth() * 3 / 4,
                                    phoneCustomCategoriesLayout.getHeight() * 3 / 4);
                            pickerParams.leftToLeft = phoneCustomCategoriesLayout.getId();
                            pickerParams.topToTop = phoneCustomCategoriesLayout.getId();
                            pickerParams.rightToRight = phoneCustomCategoriesLayout.getId();
                            pickerParams.topMargin = phoneCustomCategoriesLayout.getHeight() / 10;
                            pickerView.setLayoutParams(pickerParams);
                            pickerView.setPadding(8, 8, 8, 8);
                            // The elevation keeps the list drawn above the placed items.
                            pickerView.setElevation(20.f);
                            LinearLayout pickerList = new LinearLayout(context);
                            pickerList.setOrientation(LinearLayout.VERTICAL);
                            pickerList.setDividerDrawable(context.getDrawable(R.drawable.transparent_vertical_divider));
                            pickerList.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
                            pickerList.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                            pickerList.setBackground(context.getDrawable(R.drawable.button_shape));
                            pickerList.setLayoutParams(new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT
                            ));
                            pickerView.addView(pickerList);
                            notePicker = pickerView;
                            // Every known note is offered, with the note id used as the view id so
                            // the click handler can recover it.
                            for (Integer noteId : noteTitles.keySet()) {
                                String title = noteTitles.get(noteId);
                                TextView noteView = (TextView) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                        .inflate(R.layout.note_view, null);
                                noteView.setText(title);
                                noteView.setId(noteId);
                                noteView.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                ));
                                noteView.setOnClickListener(view -> {
                                    int id = view.getId();
                                    // Only notes without an entry can be added. A note that was
                                    // added but not yet saved gets its entry when hideNotePicker
                                    // saves the selection on the next add, so it is caught here
                                    // too.
                                    if (!noteData.containsKey(id)) {
                                        phoneCustomCategoriesLayout.removeView(notePicker);
                                        notePicker = null;
                                        pendingSelectId = id;
                                        // pendingSelectId makes the new view select itself once it
                                        // has been laid out.
                                        phoneCustomCategoriesLayout.addView(createNoteView(((TextView) view).getText().toString(), id));
                                    } else {
                                        Toast.makeText(context, "Note already added", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                pickerList.addView(noteView);
                            }
                            phoneCustomCategoriesLayout.addView(notePicker);
                        } else {
                            PopupMenu categoryPicker = new PopupMenu(context, parent);
                            // CategoryMenuFiller fills the menu. The chosen item's id is used as
                            // the category number and negated to form the key.
                            CategoryMenuFiller menuFiller = new CategoryMenuFiller(prefs);
                            menuFiller.fillMenu(categoryPicker.getMenu(), context);
                            categoryPicker.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    int id = item.getItemId();
                                    // findViewWithTag compares tags with equals, so the boxed
                                    // negative number matches an existing category layout.
                                    if (phoneCustomCategoriesLayout.findViewWithTag(-id) == null) {
                                        pendingSelectId = -id;
                                        phoneCustomCategoriesLayout.addView(createCategoryLayout(pendingSelectId));
                                    } else {
                                        Toast.makeText(context, "Category already added", Toast.LENGTH_SHORT).show();
                                    }
                                    return false;
                                }
                            });
                            categoryPicker.show();
                        }
                        return false;
                    }
                });
                menu.show();
                break;
            case R.id.action_bar_done_customizing:
                if (selectedView != null) {
                    saveAndDeselect(true);
                }
                // Nothing is written if no item has an entry.
                if (!categoryData.isEmpty() || !noteData.isEmpty()) {
                    SharedPreferences.Editor editor = prefs.edit();

                    if (!categoryData.isEmpty()) {
                        // Entries are joined as "!" + entry + "!" + entry + "!", which is the form
                        // rebuildLayout splits. Entries that are null, "null" or empty are
                        // dropped.
                        StringBuilder categories = new StringBuilder("!");
                        // HashMap iteration order is unspecified, so the saved order of entries is
                        // arbitrary; rebuildLayout does not depend on it.
                        for (Integer key : categoryData.keySet()) {
                            String category = categoryData.get(key);
                            if (category != null && !category.equals("null") && !category.equals("")) {
                                categories.append(categoryData.get(key)).append("!");
                            }
                        }
                        editor.putString("CUSTOM_NOTES_LAYOUT_CATEGORIES" + screenIndex, categories.toString());
                    } else {
                        editor.putString("CUSTOM_NOTES_LAYOUT_CATEGORIES" + screenIndex, "");
                    }

                    if (!noteData.isEmpty()) {
                        StringBuilder notes = new StringBuilder("!");
                        for (Integer key : noteData.keySet()) {
                            String note = noteData.get(key);
                            if (note != null && !note.equals("null") && !note.equals("")) {
                                notes.append(noteData.get(key)).append("!");
                            }
                        }
                        editor.putString("CUSTOM_NOTES_LAYOUT_NOTES" + screenIndex, notes.toString());
                    } else {
                        editor.putString("CUSTOM_NOTES_LAYOUT_NOTES" + screenIndex, "");
                    }
                    editor.putInt("NOTES_LAYOUT" + screenIndex, 4);
                    // commit writes synchronously, so the values are stored before the activity
                    // reports RESULT_OK and finishes.
                    editor.commit();
                    setResult(Activity.RESULT_OK, new Intent());
                    this.finish();
                } else {
                    if (categoryData.isEmpty())
                        Toast.makeText(context, getString(R.string.empty_custom_notes_layout_notice), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.action_bar_hide_bars:
                // The immersive flags hide the status and navigation bars while keeping the layout
                // size stable.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
                if (showScreenBar) {
                    // INVISIBLE, unlike GONE, keeps the bar's space in the layout.
                    whichScreenBar.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Any other item, including the up arrow enabled in onCreate, acts as back.
                onBackPressed();
        }
        return true;
    }

    /**
     * Stores the selected item's current size, margins and style as its entry, then ends the
     * selection; selectedView must not be null. With saveNewState true, an existing entry's style
     * is reloaded first, so only position and size change. finishStyling passes false, so the
     * style just edited in the fields is kept.
     */
    public final void saveAndDeselect(boolean saveNewState) {
        int[] bounds = new int[4];
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) selectedView.getLayoutParams();
        // Width and height are read from the layout params and can still be WRAP_CONTENT (-2) for
        // an item that was never resized. loadBounds then reproduces the wrapping on the next
        // load.
        bounds[0] = lp.width;
        bounds[1] = lp.height;
        bounds[2] = lp.leftMargin;
        bounds[3] = lp.topMargin;
        int id = selectedView.getId();
        if (id == View.NO_ID) {
            id = (int) selectedView.getTag();
            if (categoryData.containsKey(id) && saveNewState) {
                loadStyle(context, categoryData.get(id));
            }
            // Category entries store the positive number. Key -5 sized 300 by 400 at 40,80 with
            // the default style becomes
            // "5;300,400;40,80;25,dancingscript_bold.ttf,#ffffff,#00000000,1.0".
            categoryData.put(id, Math.abs(id) + ";" + bounds[0] + "," + bounds[1] + ";" + bounds[2] + "," +
                    bounds[3] + ";" + textSize + "," + fontFamily + "," + textColor + "," + noteColor + "," + noteAlpha);
        } else {
            if (noteData.containsKey(id) && saveNewState) {
                loadStyle(context, noteData.get(id));
            }
            noteData.put(id, id + ";" + bounds[0] + "," + bounds[1] + ";" + bounds[2] + "," +
                    bounds[3] + ";" + textSize + "," + fontFamily + "," + textColor + "," + noteColor + "," + noteAlpha);
        }

        // The background is restored while the fields still hold this item's style, before the
        // defaults are loaded.
        resetBackground(selectedView);
        if (resizeHandles != null) {
            for (ImageButton handle : resizeHandles) {
                phoneCustomCategoriesLayout.removeView(handle);
            }
        }
        // Switching back to the dismiss listener means further touches no longer drag the item.
        selectedView.setOnTouchListener(new DismissTouchListener());
        selectedView = null;
        loadStyle(context, null);
    }

    /**
     * Fills bounds with width, height, left margin and top margin for key id, looking in
     * categoryData first and then noteData. A key with no entry gets wrap-content size, a left
     * margin of one eighth of the width and a top margin of a quarter of the height. A 1080 by
     * 1920 container gives margins 135 and 480; an unmeasured one gives 0 and 0.
     */
    public final void loadBounds(int id, int[] bounds) {
        if (categoryData.containsKey(id) || noteData.containsKey(id)) {
            String toSplit = categoryData.containsKey(id) ? categoryData.get(id) : noteData.get(id);
            try {
                bounds[0] = Integer.parseInt(toSplit.split(";")[1].split(",")[0]);
                bounds[1] = Integer.parseInt(toSplit.split(";")[1].split(",")[1]);
                bounds[2] = Integer.parseInt(toSplit.split(";")[2].split(",")[0]);
                bounds[3] = Integer.parseInt(toSplit.split(";")[2].split(",")[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bounds[0] = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            bounds[1] = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            bounds[2] = layoutWidth / 8;
            bounds[3] = layoutHeight / 4;
        }
    }

    /**
     * Style editor for one item, opened from the item menu. Each change is applied to the views at
     * once, written into the shared style fields, and saved through finishStyling. For a category,
     * every child TextView, title included, is restyled.
     */
    public class NoteStyleEditor {

        public TextView textTarget;
        public View targetView;
        public LinearLayout layoutTarget, sliderPanel;

        public NoteStyleEditor(View target) {
            targetView = target;
            // A view with an id is treated as a note, and one without an id as a category layout
            // keyed by its tag.
            if (target.getId() != View.NO_ID) {
                textTarget = (TextView) target;
            } else {
                layoutTarget = (LinearLayout) target;
            }
            // Loads the item's stored style so that unchanged values are kept when the entry is
            // rewritten. An item with no entry yet passes null and gets the screen defaults.
            loadStyle(context, textTarget != null ? noteData.get(textTarget.getId()) : categoryData.get((int) layoutTarget.getTag()));
            PopupMenu valuePicker = new PopupMenu(context, target);
            valuePicker.getMenu().add(Menu.NONE, 0, 0, "Font size");
            valuePicker.getMenu().add(Menu.NONE, 1, 0, "Font family");
            valuePicker.getMenu().add(Menu.NONE, 2, 0, "Font color");
            valuePicker.getMenu().add(Menu.NONE, 3, 0, "Note color");
            valuePicker.getMenu().add(Menu.NONE, 4, 0, "Note transparency");
            valuePicker.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case 0:
                            showSlider(0);
                            break;
                        case 1:
                            final Context popupContext = context;
                            NestedScrollView view = new NestedScrollView(popupContext);
                            view.setPadding(8, 8, 8, 8);
                            view.setElevation(20.f);
                            LinearLayout insideView = new LinearLayout(popupContext);
                            insideView.setOrientation(LinearLayout.VERTICAL);
                            insideView.setDividerDrawable(popupContext.getDrawable(R.drawable.transparent_vertical_divider));
                            insideView.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
                            insideView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                            insideView.setBackground(popupContext.getDrawable(R.drawable.button_shape));
                            final FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT
                            );
                            insideView.setLayoutParams(listParams);
                            view.addView(insideView);

                            AlertDialog.Builder builder = new AlertDialog.Builder(CustomLayoutActivity.this.getWindow().getContext());
                            builder.setTitle("Font family");
                            builder.setView(view);
                            final AlertDialog alert = builder.create();
                            String[] fontFamilyNames = popupContext.getResources().getStringArray(R.array.fonts_names);
                            final String[] fontFamilies = popupContext.getResources().getStringArray(R.array.fonts);
                            for (int i = 0; i < fontFamilyNames.length; i++) {
                                final TextView tview = new TextView(popupContext);
                                tview.setText(fontFamilyNames[i]);
                                tview.setTextColor(Color.BLACK);
                                tview.setTextSize(40);
                                tview.setGravity(Gravity.CENTER);
                                tview.setTypeface(loadTypeface(fontFamilies[i]));
                                tview.setForeground(popupContext.getDrawable(R.drawable.button_click_effect));
                                // The current font is marked with the note shape.
                                boolean isCurrentFont = fontFamily.equals(fontFamilies[i]);
                                if (isCurrentFont) {
                                    tview.setBackground(popupContext.getDrawable(R.drawable.note_shape));
                                }
                                tview.setOnClickListener(view2 -> {
                                    // The font is found by the clicked row's position. This
                                    // matches the array index because rows are added in array
                                    // order and nothing else is added to the list.
                                    String font = fontFamilies[insideView.indexOfChild(view2)];
                                    if (textTarget != null) {
                                        textTarget.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
                                    } else {
                                        for (int idx = 0; idx < layoutTarget.getChildCount(); idx++) {
                                            TextView textView = (TextView) layoutTarget.getChildAt(idx);
                                            textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
                                        }
                                    }
                                    // The field is set after the views change so that
                                    // finishStyling saves the new font.
                                    fontFamily = font;
                                    alert.dismiss();
                                    finishStyling();
                                });
                                insideView.addView(tview);
                            }
                            alert.show();
                            break;
                        case 2:
                            showColorPicker(0);
                            break;
                        case 3:
                            // Transparent applies the "#00000000" marker directly, while Colored
                            // opens the colour picker for the background.
                            PopupMenu colorPicker = new PopupMenu(context, target);
                            colorPicker.getMenu().add(Menu.NONE, 0, 0, "Transparent");
                            colorPicker.getMenu().add(Menu.NONE, 1, 0, "Colored");
                            colorPicker.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem i) {
                                    if (i.getItemId() == 0) {
                                        applyColor("#00000000", 1);
                                    } else {
                                        showColorPicker(1);
                                    }
                                    return false;
                                }
                            });
                            colorPicker.show();
                            break;
                        case 4:
                            showSlider(1);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            valuePicker.show();
        }

        /**
         * Closes any slider, reselects the edited item and saves it with saveNewState false. The
         * fields edited here become its entry, and the selection ends.
         */
        public final void finishStyling() {
            if (sliderPanel != null) {
                phoneCustomCategoriesLayout.removeView(sliderPanel);
            }
            selectedView = targetView;
            saveAndDeselect(false);
        }

        /**
         * colorKind 0 sets the text colour and 1 the note background; "#00000000" removes the
         * shape.
         */
        public final void applyColor(String color, int colorKind) {
            switch (colorKind) {
                case 0:
                    textColor = color;
                    if (textTarget != null) {
                        textTarget.setTextColor(Color.parseColor(color));
                    } else {
                        for (int idx = 0; idx < layoutTarget.getChildCount(); idx++) {
                            TextView textView = (TextView) layoutTarget.getChildAt(idx);
                            textView.setTextColor(Color.parseColor(color));
                        }
                    }
                    break;
                case 1:
                    noteColor = color;
                    if (textTarget != null) {
                        textTarget.setBackground(color.equals("#00000000") ? new ColorDrawable(0) : createNoteBackground(color));
                    } else {
                        // For a category, the layout's own background is left as it is and only
                        // its children are recoloured.
                        for (int idx = 0; idx < layoutTarget.getChildCount(); idx++) {
                            TextView textView = (TextView) layoutTarget.getChildAt(idx);
                            textView.setBackground(color.equals("#00000000") ? new ColorDrawable(0) : createNoteBackground(color));
                        }
                    }
                    break;
                default:
                    break;
            }
            finishStyling();
        }

        /**
         * Opens a colour dialog whose Okay button passes the hex code to applyColor with the same
         * colorKind. Cancel only closes the dialog, and nothing is saved.
         */
        public final void showColorPicker(int colorKind) {
            ColorPickerDialog.Builder dialog = new ColorPickerDialog.Builder(context);
            dialog.setTitle("Pick color");
            ColorPickerView colorPickerView = dialog.getColorPickerView();
            if (colorPickerView != null) {
                colorPickerView.setPreferenceName("MyColorPickerDialog");
            }
            dialog.setPositiveButton("Okay",
                    (ColorEnvelopeListener) (colorEnvelope, fromUser) -> {
                        // The hex code comes without the '#' that Color.parseColor needs, so it is
                        // prefixed.
                        StringBuilder color = new StringBuilder(colorEnvelope.getHexCode());
                        color.insert(0, "#");
                        applyColor(color.toString(), colorKind);
                    });
            dialog.setNegativeButton("Cancel", (dialogInterface, which) -> dialogInterface.dismiss());
            dialog.attachAlphaSlideBar(false);
            dialog.attachBrightnessSlideBar(true);
            dialog.show();
        }

        /**
         * The 400 by 100 panel is placed at the target's vertical middle. Font size maps progress
         * 0..100 to sizes 15..115; transparency uses 0..9.
         */
        public final void showSlider(int sliderId) {
            sliderPanel = new LinearLayout(context);
            sliderPanel.setOrientation(LinearLayout.HORIZONTAL);
            sliderPanel.setGravity(Gravity.CENTER);
            sliderPanel.setBackground(new ColorDrawable(Color.parseColor(getString(R.string.semi_transparent))));
            ConstraintLayout.LayoutParams panelParams = new ConstraintLayout.LayoutParams(400, 100);
            panelParams.leftToLeft = phoneCustomCategoriesLayout.getId();
            panelParams.topToTop = phoneCustomCategoriesLayout.getId();
            // The panel's top sits at the target's vertical middle: a target at top 480 that is
            // 200 high puts it at 580. Its left edge is the container's left edge.
            panelParams.topMargin = targetView.getTop() + targetView.getHeight() / 2;
            sliderPanel.setLayoutParams(panelParams);

            String text = "";
            int progress = 0;
            int endValue = 10;
            switch (sliderId) {
                case 0:
                    text = "Font size";
                    endValue = 100;
                    // A size of 25 starts the bar at 10. Sizes below 15 give negative progress,
                    // which the SeekBar clamps to 0.
                    progress = textSize - 15;
                    break;
                case 1:
                    text = "Transparency";
                    // The same offset of 1 as in onProgressChanged, so 0..9 covers 0.1..1.0.
                    endValue = 9;
                    // A noteAlpha of 1.0 gives progress 9, and 0.5 gives 4.
                    progress = (int) (noteAlpha * 10) - 1;
                    break;
            }
            TextView label = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(150,
                    80);
            label.setLayoutParams(params);
            label.setText(text);
            label.setGravity(Gravity.CENTER);
            label.setPadding(8, 8, 8, 8);
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            sliderPanel.addView(label);

            SeekBar seekBar = new SeekBar(context);
            params = new LinearLayout.LayoutParams(250,
                    80);
            seekBar.setLayoutParams(params);
            seekBar.setMax(endValue);
            seekBar.setProgress(progress);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    switch (sliderId) {
                        case 0:
                            // Undoes the offset, so progress 10 sets size 25.
                            progress += 15;
                            if (textTarget != null) {
                                textTarget.setTextSize(progress);
                            } else {
                                for (int idx = 0; idx < layoutTarget.getChildCount(); idx++) {
                                    TextView textView = (TextView) layoutTarget.getChildAt(idx);
                                    textView.setTextSize(progress);
                                }
                            }
                            textSize = progress;
                            break;
                        case 1:
                            progress++;
                            // Progress 4 becomes 5 and then the string "0.5f"; parseFloat accepts
                            // the suffix and returns 0.5.
                            float value = Float.parseFloat((float) progress / 10 + "f");
                            // Transparency is set on the whole item view, the category layout
                            // included, rather than on its children.
                            targetView.setAlpha(value);
                            noteAlpha = value;
                            break;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Lifting the finger saves the value and removes the panel.
                    finishStyling();
                }
            });
            sliderPanel.addView(seekBar);

            phoneCustomCategoriesLayout.addView(sliderPanel);
        }
    }


    /**
     * Touch listener for unselected items and for the empty container. On a press it saves any
     * selection and closes the note picker, then returns false so the view's own click and
     * long-click handling still run.
     */
    public class DismissTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismissPicker(CustomLayoutActivity.this);
            }
            return false;
        }
    }

    /**
     * Drag listener for the selected item (justResize false) and for each corner handle
     * (justResize true). Moves snap to a 20-column, 40-row grid over the space left inside the
     * container. Moving the item drags the handles along; moving a handle resizes the item and
     * moves the two handles that share its row and column.
     */
    public class ResizeTouchListener implements View.OnTouchListener {

        public int[] bounds;
        public boolean justResize;

        public ResizeTouchListener(boolean justResize) {
            // Constructing the listener highlights selectedView, which must already be set.
            selectedView.setBackground(new ColorDrawable(Color.parseColor(getString(R.string.semi_transparent))));
            readBounds();
            this.justResize = justResize;
            // resizeHandles is assigned before the handles are placed. Each handle's own listener
            // runs this constructor again with justResize true, finds the list already there, and
            // places no further handles.
            if (resizeHandles == null) {
                resizeHandles = new ArrayList<>();
                placeHandle(null, "ball0", bounds[2], bounds[3]);
                placeHandle(null, "ball1", bounds[2] + bounds[0], bounds[3]);
                placeHandle(null, "ball2", bounds[2], bounds[3] + bounds[1]);
                placeHandle(null, "ball3", bounds[2] + bounds[0], bounds[3] + bounds[1]);
            } else if (!justResize) {
                placeHandle(resizeHandles.get(0), null, bounds[2], bounds[3]);
                placeHandle(resizeHandles.get(1), null, bounds[2] + bounds[0], bounds[3]);
                placeHandle(resizeHandles.get(2), null, bounds[2], bounds[3] + bounds[1]);
                placeHandle(resizeHandles.get(3), null, bounds[2] + bounds[0], bounds[3] + bounds[1]);
            }
        }

        /**
         * Creates a 50 px square handle when targetBtn is null and otherwise reuses targetBtn. The
         * handle is placed 20 px above and to the left of the corner, so a corner at 135,480 gives
         * margins 115,460.
         */
        public final void placeHandle(ImageButton targetBtn, String tag, int marginLeft, int marginTop) {
            ImageButton handle = targetBtn != null ? targetBtn : new ImageButton(context);
            if (targetBtn == null) {
                handle.setBackground(getDrawable(R.drawable.button_shape));
                handle.setScaleType(ImageView.ScaleType.FIT_CENTER);
                handle.setTag(tag);
                handle.setOnTouchListener(new ResizeTouchListener(true));
            }

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(50, 50);
            layoutParams.leftToLeft = phoneCustomCategoriesLayout.getId();
            layoutParams.leftMargin = marginLeft - 20;
            layoutParams.topToTop = phoneCustomCategoriesLayout.getId();
            layoutParams.topMargin = marginTop - 20;

            handle.setLayoutParams(layoutParams);
            resizeHandles.add(handle);
            phoneCustomCategoriesLayout.addView(handle);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // A move closes the item menu that a preceding click may have opened.
                if(activePopup != null){
                    activePopup.dismiss();
                }
                // Subtracting half the view's size from the raw screen coordinates puts the view's
                // centre under the finger.
                float x = event.getRawX() - view.getWidth() / 2;
                float y = event.getRawY() - view.getHeight() / 2;
                final float columnSteps = 20;
                final float rowSteps = 40;
                // Clamped so the view stays inside the container's measured size.
                if (x < 0) {
                    x = 0;
                }
                if (x + view.getWidth() >= layoutWidth) {
                    x = (layoutWidth - view.getWidth());
                }
                if (y < 0) {
                    y = 0;
                }
                if (y + view.getHeight() >= layoutHeight) {
                    y = (layoutHeight - view.getHeight());
                }

                // Snaps to the grid. With layoutWidth 1080 and a 280 px view the free range is
                // 800, so x 430 gives 10.75 steps, truncated to 10, a fraction of 0.5 and a newX
                // of 400.
                float xSteps = (float) ((int) x) / (layoutWidth - view.getWidth()) * columnSteps;
                float xFraction = ((int) xSteps) / columnSteps;
                float newX = ((int) (xFraction * (layoutWidth - view.getWidth())));

                // Rows work the same way with 40 steps. layoutHeight 1920 and a 320 px view leave
                // 1600, so y 1010 gives 25.25, then 25, 0.625 and a newY of 1000.
                float ySteps = (float) ((int) y) / (layoutHeight - view.getHeight()) * rowSteps;
                float yFraction = ((int) ySteps) / rowSteps;
                float newY = ((int) (yFraction * (layoutHeight - view.getHeight())));

                // Here view is the handle, so the grid above was computed with the handle's size.
                if (justResize) {
                    for (int i = 0; i < 4; i++) {
                        // The loop finds which corner this handle is, and i is used below to
                        // choose which item margins move.
                        if (view == phoneCustomCategoriesLayout.findViewWithTag("ball" + i)) {
                            readBounds();
                            int maxEnlargeX = layoutWidth;
                            int maxEnlargeY = layoutHeight;
                            float[] borders = new float[]{0, 0, 0, 0};
                            int[] neighbours = new int[]{0, 0};
                            // A handle's tag is "ball" plus its corner number: 0 top-left, 1
                            // top-right, 2 bottom-left, 3 bottom-right. neighbours[0] is the other handle
                            // on the same row and neighbours[1] the one on the same column. The limits
                            // keep at least layoutWidth/4 plus 20 px between opposite handles on
                            // both axes.
                            switch (Integer.parseInt(((String) view.getTag()).substring(4))) {
                                case 0:
                                    neighbours[0] = 1;
                                    neighbours[1] = 2;
                                    // With ball1 at left 900 and layoutWidth 1080, ball0 can go no
                                    // further right than 900 - 270 - 20 = 610.
                                    maxEnlargeX = phoneCustomCategoriesLayout.findViewWithTag("ball" + neighbours[0]).getLeft() - layoutWidth / 4 - 20;
                                    maxEnlargeY = phoneCustomCategoriesLayout.findViewWithTag("ball" + neighbours[1]).getTop() - layoutWidth / 4 - 20;
                                    break;
                                case 1:
                                    neighbours[0] = 0;
                                    neighbours[1] = 3;
                                    borders[0] = phoneCustomCategoriesLayout.findViewWithTag("ball" + neighbours[0]).getLeft() + layoutWidth / 4 + 20;
                                    maxEnlargeY = phoneCustomCategoriesLayout.findViewWithTag("ball" + neighbours[1]).getTop() - layoutWidth / 4 - 20;
                                    break;
                                case 2:
                                    neighbours[0] = 3;
                                    neighbours[1] = 0;
                                    maxEnlargeX = phoneCustomCategoriesLayout.findViewWithTag("ball" + neighbours[0]).getLeft() - layoutWidth / 4 - 20;
                                    borders[1] = phoneCustomCategoriesLayout.findViewWithTag("ball" + neighbours[1]).getTop() + layoutWidth / 4 + 20;
                                    break;
                                case 3:
                                    neighbours[0] = 2;
                                    neighbours[1] = 1;
                                    borders[0] = phoneCustomCategoriesLayout.findViewWithTag("ball" + neighbours[0]).getLeft() + layoutWidth / 4 + 20;
                                    borders[1] = phoneCustomCategoriesLayout.findViewWithTag("ball" + neighbours[1]).getTop() + layoutWidth / 4 + 20;
                                    break;
                            }
                            // borders hold lower limits and the maxEnlarge values hold upper
                            // limits; by default they are 0 and the container's size.
                            if (newX < borders[0]) {
                                newX = borders[0];
                            } else if (maxEnlargeX < newX) {
                                newX = maxEnlargeX;
                            }
                            if (newY < borders[1]) {
                                newY = borders[1];
                            } else if (maxEnlargeY < newY) {
                                newY = maxEnlargeY;
                            }
                            // The handle gets the raw snapped values; only the item's margins add
                            // the 20 px back.
                            ConstraintLayout.LayoutParams handleParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                            handleParams.leftToLeft = phoneCustomCategoriesLayout.getId();
                            handleParams.leftMargin = (int) newX;
                            handleParams.topToTop = phoneCustomCategoriesLayout.getId();
                            handleParams.topMargin = (int) newY;
                            view.setLayoutParams(handleParams);

                            ConstraintLayout.LayoutParams selectedParams = (ConstraintLayout.LayoutParams) selectedView.getLayoutParams();
                            // the handle sharing the column moves horizontally, the one sharing the row vertically
                            for (int j = 0; j < 2; j++) {
                                View neighbour = phoneCustomCategoriesLayout.findViewWithTag("ball" + neighbours[1 - j]);
                                ConstraintLayout.LayoutParams neighbourParams = (ConstraintLayout.LayoutParams) neighbour.getLayoutParams();
                                switch (j) {
                                    case 0:
                                        neighbourParams.leftMargin = (int) newX;
                                        // Sizes are distances between handle margins. Both handles
                                        // carry the same 20 px offset, so it cancels out.
                                        selectedParams.height = Math.abs(handleParams.topMargin - neighbourParams.topMargin);
                                        break;
                                    case 1:
                                        neighbourParams.topMargin = (int) newY;
                                        selectedParams.width = Math.abs(handleParams.leftMargin - neighbourParams.leftMargin);
                                        break;
                                }
                                neighbour.setLayoutParams(neighbourParams);
                            }

                            // Only corners on the left or top edge move the item: ball0 moves both
                            // margins, ball2 the left and ball1 the top, while ball3 changes only
                            // the size. Adding 20 undoes the handle offset, so a top-left handle
                            // at 115,460 puts the item at 135,480.
                            switch (i) {
                                case 0:
                                    selectedParams.topMargin = (int) newY + 20;
                                    selectedParams.leftMargin = (int) newX + 20;
                                    break;
                                case 2:
                                    selectedParams.leftMargin = (int) newX + 20;
                                    break;
                                case 1:
                                    selectedParams.topMargin = (int) newY + 20;
                                    break;
                            }
                            selectedView.setLayoutParams(selectedParams);
                        }
                    }
                } else {

                    // Moving the whole item sets its margins directly. The handles follow with the
                    // same 20 px offset, using the item's current drawn size.
                    ConstraintLayout.LayoutParams itemParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                    itemParams.leftToLeft = phoneCustomCategoriesLayout.getId();
                    itemParams.leftMargin = (int) newX;
                    itemParams.topToTop = phoneCustomCategoriesLayout.getId();
                    itemParams.topMargin = (int) newY;
                    view.setLayoutParams(itemParams);

                    if (resizeHandles != null) {
                        for (ImageButton handle : resizeHandles) {
                            ConstraintLayout.LayoutParams handleParams = (ConstraintLayout.LayoutParams) handle.getLayoutParams();
                            switch (Integer.parseInt(((String) handle.getTag()).substring(4))) {
                                case 0:
                                    handleParams.leftMargin = (int) newX - 20;
                                    handleParams.topMargin = (int) newY - 20;
                                    break;
                                case 1:
                                    handleParams.leftMargin = (int) newX + view.getWidth() - 20;
                                    handleParams.topMargin = (int) newY - 20;
                                    break;
                                case 2:
                                    handleParams.leftMargin = (int) newX - 20;
                                    handleParams.topMargin = (int) newY + view.getHeight() - 20;
                                    break;
                                case 3:
                                    handleParams.leftMargin = (int) newX + view.getWidth() - 20;
                                    handleParams.topMargin = (int) newY + view.getHeight() - 20;
                                    break;
                            }
                            handle.setLayoutParams(handleParams);
                        }
                    }
                }
            }
            // Returning true for every event consumes the whole gesture, so the view's click and
            // long-click do not run while this listener is attached.
            return true;
        }

        /**
         * Loads the selected item's saved bounds. For a wrap-content item, width and height are
         * both replaced by its drawn size, which is why selection waits until the view has been
         * laid out.
         */
        public final void readBounds() {
            int[] bounds = new int[4];
            int id = selectedView.getId();
            if (id != View.NO_ID) {
                loadBounds(id, bounds);
            } else {
                loadBounds((int) selectedView.getTag(), bounds);
            }
            if (bounds[0] == ConstraintLayout.LayoutParams.WRAP_CONTENT) {
                Rect rect = new Rect();
                selectedView.getDrawingRect(rect);
                bounds[0] = rect.width();
                bounds[1] = rect.height();
            }
            this.bounds = bounds;
        }
    }
}
