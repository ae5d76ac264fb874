/*
 * Lays out a wallpaper preview on which notes (N), category lists (C) and graphics (G) are placed,
 * dragged and styled for the home screen (screenType 1) or the lock screen (screenType 2). Each
 * screen's layout is one '!'-separated string in the default SharedPreferences. parseLayout turns
 * that string into views on canvasLayout and into layoutViews, which maps a tag key such as "N5"
 * to that item's ';'-separated entry; commitSelectedView and saveLayoutToPrefs write the map back.
 * The style fields (textSize, noteColor, noteAlpha and the rest) are shared scratch state:
 * loadStyleFromData fills them from one entry just before a view is built or edited, and resets
 * them to the screen defaults afterwards. View tags carry the screen digit in front, which tagView
 * adds and getTagId strips, and the inner classes run the editing panel shown while a view is
 * selected.
 */
package com.calmetro.app;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;

import app.callbacks.DialogDismissListener;
import app.callbacks.FontPickClickListener;
import app.callbacks.NoopDialogListener;
import app.callbacks.PreviewAddClickListener;
import app.callbacks.PreviewDialogClickListener;
import app.callbacks.PreviewLayoutListener;
import app.callbacks.PreviewLongClickListener;
import app.callbacks.GraphicLoadListener;
import app.helper.Dispatcher;
import app.notes.tasks.ImageSourceSupplier;
import app.notes.tasks.MultiTask;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.si.calmetro.dialogs.DefaultPrefsDialog;
import com.si.calmetro.dialogs.SaveLayoutDialog;
import com.si.calmetro.dialogs.SavedLayoutsDialog;
import com.si.calmetro.dialogs.SpinningDialog;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.ColorPickerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;

import touch.CanvasTouchListener;
import wallpaper.WallpaperHelper;

public class PreviewNoteSettings {
    /**
     * Frame behind the canvas: setWallpaperBackground paints the scaled wallpaper on it, and
     * reloadNotes re-adds canvasLayout as its child.
     */
    @BindView(R.id.previewContainer)
    FrameLayout previewNoteOnWallpaper;
    /**
     * Top bar whose top margin applyStatusBarMargin sets to the status bar inset; fullscreen mode
     * hides it.
     */
    @BindView(R.id.top_Nav_Layout)
    ConstraintLayout topNavBar;
    /**
     * Screen switches: the selected screen's button is drawn at alpha 1.0 and the other at 0.4
     * (see selectScreen and reloadLayout).
     */
    @BindView(R.id.lock_screen_bg)
    Button lockScreenBGBtn;
    @BindView(R.id.home_screen_bg)
    Button homeScreenBGBtn;
    /**
     * Apply area that showWallpaperButton highlights with a border and a slide animation while the
     * layout has changes counted for this screen.
     */
    @BindView(R.id.constraintLayout20)
    ConstraintLayout applyWallpaper;
    /**
     * Image buttons placed around the selected view; commitSelectedView and the panel's delete
     * action take them off the canvas.
     */
    public ArrayList resizeBalls;
    /**
     * One-shot note colour picked from the palette by addNote; loadStyleFromData(null) uses it
     * once and then sets it back to "".
     */
    public String pendingNoteColor;
    /**
     * View currently being edited; while it is non-null, commitSelectedView must run before
     * another view is selected or the screen changes, so that its bounds and style reach
     * layoutViews.
     */
    public View selectedView;
    /**
     * Category scroll view that clearSelection and the save and apply buttons take off the canvas
     * and then forget.
     */
    public NestedScrollView categoryView;
    public ShowcaseView tutorialOverlay;
    public CustomizeNoteView customizeView;
    public SharedPreferences prefs;
    /**
     * Tag key without the screen digit (type letter plus id, e.g. "N5") of the item selected last;
     * newViewTag holds the key of a note just added as new.
     */
    public String selectedViewTag;
    public String newViewTag;
    public int screenWidth;
    public int screenHeight;
    /**
     * Text size chosen from note length by addNote; -1 means none is pending, and
     * loadStyleFromData(null) consumes a pending value once.
     */
    public int autoTextSize;
    /**
     * Style of the view being built or edited; these fields are overwritten for each layout entry
     * and reset to the screen defaults by loadStyleFromData(null).
     */
    public int textSize;
    public String textColor;
    public int textAlignment;
    /**
     * A value of 1 draws graphics with FIT_XY; any other value uses FIT_CENTER, and the graphic
     * panel stores 3 for that choice.
     */
    public int graphicScaleType;
    public String fontFamily;
    public String noteColor;
    public float noteRadius;
    public float noteAlpha;
    public float noteRotation;
    /**
     * Layout string of the current screen as read by loadStyleSettings, or "!" when nothing is
     * saved.
     */
    public String layoutData;
    public Context context;
    public MainActivity mainActivity;
    /**
     * 1 for the home screen, 2 for the lock screen; it is appended to every per-screen preference
     * key and put in front of every view tag.
     */
    public int screenType;
    /**
     * Holds the note, category and graphic views plus the editing panel and the resize buttons;
     * its id anchors every constraint set in this class.
     */
    public ConstraintLayout canvasLayout;
    /**
     * Note id to note text; lookups use the boxed Integer id, not its string form.
     */
    public LinkedHashMap noteTexts;
    /**
     * Tag key such as "N5" or "Gpic" mapped to the entry data after the type letter
     * ("5;width;height;left;top;..."); insertion order is the order in which saveLayoutToPrefs
     * writes the entries.
     */
    public LinkedHashMap layoutViews;
    public WallpaperHelper wallpaperHelper;
    public SpinningDialog spinningDialog;
    /**
     * Set from the firstTime flag of reloadNotes; onScreenStateChanged acts only while it is true,
     * and clears it when done.
     */
    public boolean isReloading;
    /**
     * Progress of onScreenStateChanged when the note target is neither screen alone: 0 when idle,
     * and 2 after the first of its two passes.
     */
    public int switchStep;
    public boolean wallpaperPickPending;
    public boolean isCustomizing;
    public boolean optionsMenuPending;
    /**
     * Saved "first_time_tutorial" value: odd values show tutorial step 1 on reload, values above 1
     * show step 2 once changes appear, and 0 skips both.
     */
    public int tutorialState;
    /**
     * Graphics counted by parseLayout on a first load, with graphicsLoaded reset to 0 beside it;
     * -1 means the layout held no graphic.
     */
    public int graphicsToLoad;
    public int graphicsLoaded;
    public boolean firstLoad;
    public boolean selectionLocked;

    /**
     * Fills a rounded rectangle: "#FFF183" with radius 20 gives the default yellow note;
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public static GradientDrawable createNoteBackground(String color, float radius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(color));
        background.setCornerRadius(radius);
        return background;
    }

    /**
     * Drops the one-character screen prefix, so tag "1N5" gives "N5"; the view's tag must be a
     * non-empty String.
     */
    public static String getTagId(View view) {
        return ((String) view.getTag()).substring(1);
    }

    /**
     * Tries the wallpaper of the given screen, then that of screen 1, and if both throw, uses a
     * bitmap carrying the set-wallpaper message; whichever bitmap results is scaled to the screen
     * before use.
     */
    public final void setWallpaperBackground(int screenType) {
        WallpaperHelper helper = wallpaperHelper;
        Context ctx = context;
        Bitmap wpBitmap = null;
        try {
            wpBitmap = helper.getWallpaperBitmap(ctx, screenType);
        } catch (Exception e) {
            try {
                wpBitmap = helper.getWallpaperBitmap(ctx, 1);
            } catch (Exception e2) {
                wpBitmap = helper.createMessageBitmap(ctx, mainActivity.getString(R.string.set_wallpaper_via_settings_app));
            }
        }
        Resources res = ctx.getResources();
        Bitmap scaledBitmap = helper.scaleToScreen(wpBitmap, ctx);
        BitmapDrawable wallpaperDrawable = new BitmapDrawable(res, scaledBitmap);
        previewNoteOnWallpaper.setBackground(wallpaperDrawable);
    }

    /**
     * Truncates toward zero: 50dp at density 2.75 is 137.5, returned as 137.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Prefixes the screen digit: on the lock screen, itemId "N5" becomes tag "2N5", which
     * findViewByTag rebuilds the same way.
     */
    public final void tagView(View targetView, String itemId) {
        targetView.setTag(screenType + itemId);
    }

    /**
     * The per-screen counter LAYOUT_CHANGES_MADE_ is what reloadNotes checks to show the apply
     * area. True adds one when incrementCount is set and false resets the counter to 0; without
     * incrementCount only the button changes.
     */
    public final void updateLayoutChangeCount(boolean layoutChanged, boolean incrementCount) {
        if (layoutChanged) {
            showWallpaperButton(true);
            if (incrementCount) {
                prefs.edit().putInt("LAYOUT_CHANGES_MADE_" + screenType, prefs.getInt("LAYOUT_CHANGES_MADE_" + screenType, 0) + 1).commit();
            }
        } else {
            showWallpaperButton(false);
            if (incrementCount) {
                prefs.edit().putInt("LAYOUT_CHANGES_MADE_" + screenType, 0).commit();
            }
        }
    }

    // Negative steps end the tutorial: -1 and -2 store the state that follows the current one.
    public final void showTutorialStep(int step) {
        // Traced cases: step -2 stores 1 if the state is 3, else 0; step -1 stores 2 if the state
        // is 3, else 0; any other negative step stores the state unchanged.
        int savedState = 2;
        View targetView = null;
        if (step < 0) {
            if (tutorialOverlay != null && tutorialOverlay.isShowing()) {
                tutorialOverlay.hide();
            }
            tutorialOverlay = null;
            int currentState = tutorialState;
            if (step != -2) {
                if (step != -1) {
                    savedState = currentState;
                } else if (currentState != 3) {
                    savedState = 0;
                }
            } else if (currentState == 3) {
                savedState = 1;
            } else {
                savedState = 0;
            }
            prefs.edit().putInt("first_time_tutorial", savedState).commit();
            tutorialState = savedState;
            return;
        }
        // A hint is built only when none is showing; steps other than 1 and 2 find no target, so
        // nothing appears for them.
        if (tutorialOverlay == null || !tutorialOverlay.isShowing()) {
            String hintText;
            int themeId;
            if (step == 1) {
                hintText = mainActivity.getString(R.string.tut_tap_temp_add_category);
                targetView = mainActivity.findViewById(R.id.add_layout_tv);
                themeId = R.style.TutorialsTheme;
            } else if (step == 2) {
                hintText = mainActivity.getString(R.string.tut_tap_to_save_new_homescreen);
                targetView = mainActivity.findViewById(R.id.save_btn);
                themeId = R.style.TutorialsTheme2;
            } else {
                hintText = null;
                themeId = 0;
            }
            if (targetView != null) {
                Button dummyButton = new Button(context);
                dummyButton.setVisibility(View.GONE);
                // The builder adds the hint on top of the activity's content and shows it.
                ShowcaseView tipOverlay = new ShowcaseView.Builder(mainActivity).replaceEndButton(dummyButton).build();
                // The end button is replaced by a hidden button, so the hint shows no button of
                // its own; setHideOnTouchOutside lets a touch outside close it.
                tipOverlay.setTarget(new ViewTarget(targetView));
                tipOverlay.setStyle(themeId);
                tipOverlay.setContentTitle(hintText);
                tipOverlay.setBlocksTouches(true);
                tipOverlay.setHideOnTouchOutside(true);
                this.tutorialOverlay = tipOverlay;
            }
        }
    }

    public final void applyStatusBarMargin() {
        int topInset = mainActivity.topMarginPx;
        ConstraintLayout.LayoutParams navBarParams = (ConstraintLayout.LayoutParams) topNavBar.getLayoutParams();
        // A value of -1 from the activity means no inset was recorded, so the platform's
        // status_bar_height dimension is used instead.
        if (topInset != -1) {
            navBarParams.topMargin = topInset;
        } else {
            navBarParams.topMargin = context.getResources().getDimensionPixelSize(context.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        }
        topNavBar.setLayoutParams(navBarParams);
    }

    /**
     * Rebuilds the whole canvas for screenType; firstTime is kept in isReloading so that
     * onScreenStateChanged can finish the first load.
     */
    public final void reloadNotes(boolean firstTime, LinkedHashMap noteData) {
        isReloading = firstTime;
        noteTexts = noteData;
        toggleSpinner(false);
        // When the activity's note target is 3, a first load flips screenType between 1 and 2
        // before the style is read, so every later key uses the flipped screen.
        if (firstTime && mainActivity.getNoteScreenTarget() == 3) {
            screenType = (screenType == 1) ? 2 : 1;
        }
        loadStyleSettings(context);
        // Detaching canvasLayout from the frame first lets it be added again below, since a view
        // that still has a parent cannot be passed to addView.
        previewNoteOnWallpaper.removeAllViews();
        int changeCount = prefs.getInt("LAYOUT_CHANGES_MADE_" + screenType, 0);
        updateLayoutChangeCount(changeCount != 0, false);
        LinkedHashMap noteList = noteTexts;
        canvasLayout.removeAllViews();
        // layoutViews is emptied before parseLayout refills it from layoutData, so entries of the
        // previous screen do not carry over to this one.
        layoutViews.clear();
        parseLayout(layoutData, noteList, firstTime);
        previewNoteOnWallpaper.addView(canvasLayout);
    }

    /**
     * An existing note view only gets the new text and is selected again; a new note is built with
     * a size and a colour chosen here.
     */
    public final void addNote(String content, int noteId, boolean isNewNote) {
        if (!noteTexts.containsKey(noteId)) {
            noteTexts.put(noteId, content);
        }
        String tagKey = "N" + noteId;
        if (!layoutViews.containsKey(tagKey)) {
            // New notes record their key in newViewTag and others in selectedViewTag; the view
            // itself is not selected on this path.
            if (isNewNote) {
                newViewTag = tagKey;
            } else {
                selectedViewTag = tagKey;
            }
            // Size by text length: 5 characters give 60, 30 give 40, and 100 give 20.
            int textLen = content.length();
            if (textLen < 12) {
                autoTextSize = 60;
            } else if (textLen < 60) {
                autoTextSize = 40;
            } else {
                autoTextSize = 20;
            }
            textSize = autoTextSize;
            // Applies only while the screen's note colour is still the default. The colour then
            // comes from note_colors at a stored counter that runs from 0 to 8 and wraps, so
            // counter 8 stores 0 for the next note.
            if (noteColor.equals("#FFF183")) {
                String[] noteColors = context.getResources().getStringArray(R.array.note_colors);
                int colorIndex = prefs.getInt("DEFAULT_NOTE_COLOR_COUNTER", 0);
                pendingNoteColor = noteColors[colorIndex];
                int nextIndex = colorIndex + 1;
                int resetIndex = nextIndex > 8 ? 0 : nextIndex;
                prefs.edit().putInt("DEFAULT_NOTE_COLOR_COUNTER", resetIndex).commit();
                noteColor = pendingNoteColor;
            }
            // autoTextSize and pendingNoteColor stay set, so the next loadStyleFromData(null)
            // applies them once more before clearing them.
            TextView noteTextView = createTextView(content, noteId);
            canvasLayout.addView(noteTextView);
        } else {
            // findViewByTag adds the screen digit; when the view is absent on this screen, nothing
            // happens.
            TextView existingView = (TextView) findViewByTag(tagKey);
            if (existingView != null) {
                existingView.setText(content);
                setupSelectedView(existingView);
            }
        }
    }

    public final void showWallpaperButton(boolean show) {
        Animation slideAnim = AnimationUtils.loadAnimation(mainActivity, R.anim._50dp_shift_right);
        if (show) {
            applyWallpaper.setBackground(context.getDrawable(R.drawable.card_border_rect_onbright));
            applyWallpaper.startAnimation(slideAnim);
            // Changes shown during the tutorial move it on to the save-button hint.
            if (tutorialState > 1) {
                showTutorialStep(2);
            }
        } else {
            applyWallpaper.setBackground(new ColorDrawable(Color.TRANSPARENT));
            applyWallpaper.clearAnimation();
        }
    }

    /**
     * Fills bounds as [width, height, left margin, top margin] from entry fields 1 to 4; a parse
     * error stops at the failing field and leaves the later slots as they were.
     */
    public final void loadBounds(String tag, int[] bounds) {
        String layoutData = layoutViews.containsKey(tag)
            ? (String) layoutViews.get(tag)
            : null;
        if (layoutData != null) {
            String[] props = layoutData.split(";");
            try {
                bounds[0] = Integer.parseInt(props[1]);
                bounds[1] = Integer.parseInt(props[2]);
                bounds[2] = Integer.parseInt(props[3]);
                bounds[3] = Integer.parseInt(props[4]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No entry: -2 is WRAP_CONTENT for both sizes, placed at the left edge a quarter of
            // the way down, so screenHeight 2000 gives a top margin of 500.
            bounds[0] = -2;
            bounds[1] = -2;
            bounds[2] = 0;
            bounds[3] = screenHeight / 4;
        }
    }

    @OnClick
    @Optional
    public void click(View view) {
        int id = view.getId();
        Context ctx = context;
        MainActivity activity = mainActivity;
        switch (id) {
            // The open category view is dropped and the selection committed, or else the layout
            // saved, so the layout is stored before anything is applied.
            case R.id.apply_wallpaper_btn: {
                if (categoryView != null) {
                    canvasLayout.removeView(categoryView);
                    categoryView = null;
                }
                if (selectedView != null) {
                    commitSelectedView();
                } else {
                    saveLayoutToPrefs();
                }
                // Applying ends the tutorial through step -2.
                if (tutorialState != 0) {
                    showTutorialStep(-2);
                }
                // When the notice flag is set, the wallpaper is applied only if the dialog is
                // confirmed; cancelling leaves the layout saved but not applied.
                // Confirming also turns the notice off (PreviewDialogClickListener kind 0).
                if (prefs.getBoolean("SHOW_WP_BACKUP_NOTICE", false)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity.getWindow().getContext(), R.style.CalmeTroTheme));
                    String message = ctx.getString(R.string.deleting_wallpaper_deletes_layout_data);
                    alertBuilder.setMessage(message);
                    alertBuilder.setPositiveButton(ctx.getString(R.string.okay_cont), new PreviewDialogClickListener(this, 0));
                    alertBuilder.setNegativeButton(ctx.getString(R.string.cancel), (dlg, which) -> {
                        dlg.dismiss();
                    });
                    AlertDialog dlg = alertBuilder.create();
                    dlg.show();
                    return;
                }
                // Without the notice, the canvas goes straight to the activity for the current
                // screen.
                activity.loadNoteIntoPreview(ctx, canvasLayout, screenType, false);
                return;
            }
            // Hides the navigation, the system bars and the top bar; an open panel loses its
            // margins and is laid out again on the side it was pinned to.
            case R.id.toggle_fullscreen_btn: {
                activity.bottomNavBar.setVisibility(View.INVISIBLE);
                activity.addBottomButton.setVisibility(View.INVISIBLE);
                Window window = activity.getWindow();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window.getInsetsController().hide(WindowInsets.Type.systemBars());
                } else {
                    window.getDecorView().setSystemUiVisibility(3846);
                }
                topNavBar.setVisibility(View.INVISIBLE);
                CustomizeNoteView custView = customizeView;
                if (custView != null) {
                    custView.isMarginsEnabled = false;
                    custView.setPanelPosition(custView.isPinnedBottom);
                }
                break;
            }
            // Each screen button checks its own notes setting, which is on by default, and shows a
            // toast instead of switching when the setting is off.
            case R.id.home_screen_bg:
                if (prefs.getBoolean("set_notes_homescreen", true)) {
                    selectScreen(1);
                    return;
                }
                Toast.makeText(activity.getWindow().getContext(), ctx.getString(R.string.title_enable_homescreen_notes), Toast.LENGTH_SHORT).show();
                return;
            case R.id.lock_screen_bg:
                if (prefs.getBoolean("set_notes_lockscreen", true)) {
                    selectScreen(2);
                    return;
                }
                Toast.makeText(activity.getWindow().getContext(), ctx.getString(R.string.title_enable_lockscreen_notes), Toast.LENGTH_SHORT).show();
                return;
            // Same store step as apply, then ImageSourceSupplier task 6 runs on an io thread, and
            // Dispatcher 18 is subscribed to its completion on the main thread.
            case R.id.save_preview_btn: {
                if (categoryView != null) {
                    canvasLayout.removeView(categoryView);
                    categoryView = null;
                }
                if (selectedView != null) {
                    commitSelectedView();
                } else {
                    saveLayoutToPrefs();
                }
                ImageSourceSupplier loadTask = new ImageSourceSupplier(6, this);
                Completable source = Completable.fromAction(loadTask);
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                source.observeOn(mainScheduler).subscribeOn(Schedulers.io()).subscribe(new Dispatcher(18, this));
                return;
            }
            // Commits any selection first so the layout is stored, then toggles the drawer.
            case R.id.open_drawer_btn: {
                clearSelection();
                DrawerLayout drawer = activity.drawerLayout;
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                    return;
                }
                drawer.openDrawer(Gravity.START);
                return;
            }
            default:
                break;
        }
    }

    /**
     * clearSelection runs while screenType still holds the old screen, so the selection is saved
     * under the old screen's key before the switch.
     */
    public final void selectScreen(int screen) {
        clearSelection();
        screenType = screen;
        if (screenType == 1) {
            homeScreenBGBtn.setAlpha(1.0f);
            lockScreenBGBtn.setAlpha(0.4f);
        } else {
            homeScreenBGBtn.setAlpha(0.4f);
            lockScreenBGBtn.setAlpha(1.0f);
        }
        // Rebuilds for the chosen screen without following the activity's target.
        reloadLayout(false, false);
    }

    /**
     * Commits the selected view and removes the category view; it does nothing when neither is
     * present.
     */
    public final void clearSelection() {
        if (selectedView != null) {
            commitSelectedView();
        }
        if (categoryView != null) {
            canvasLayout.removeView(categoryView);
            categoryView = null;
        }
    }

    /**
     * prefix plus noteId forms the tag key, so "N" and 5 give "N5"; the map entry and the view are
     * removed, but nothing is written to preferences here.
     */
    public final void removeNote(int noteId, String prefix) {
        String tag = prefix + noteId;
        if (layoutViews.containsKey(tag)) {
            layoutViews.remove(tag);
        }
        canvasLayout.removeView(findViewByTag(tag));
    }

    /**
     * Finishes a first load. For target 1 or 2 it switches to that screen if needed and hands the
     * canvas to the activity once. For any other target it hands it over twice: switchStep goes
     * from 0 to 2 on the first call, and back to 0 with isReloading cleared on the second.
     */
    public final void onScreenStateChanged() {
        if (isReloading && (switchStep % 2) == 0) {
            if (switchStep == 0) {
                switchStep = 1;
            }
            MainActivity activity = mainActivity;
            int noteTarget = activity.getNoteScreenTarget();
            ConstraintLayout canvas = canvasLayout;
            Context ctx = context;
            if (noteTarget == 1) {
                if (screenType != 1) {
                    selectScreen(1);
                }
                isReloading = false;
                activity.loadNoteIntoPreview(ctx, canvas, 1, false);
                switchStep = 0;
            } else if (noteTarget == 2) {
                if (screenType != 2) {
                    selectScreen(2);
                }
                isReloading = false;
                activity.loadNoteIntoPreview(ctx, canvas, 2, false);
                switchStep = 0;
            } else {
                if (switchStep == 1) {
                    switchStep = 2;
                } else if (switchStep == 2) {
                    switchStep = 0;
                    isReloading = false;
                }
                activity.loadNoteIntoPreview(ctx, canvas, screenType, true);
            }
        }
    }

    /**
     * Looks up by the full tag, so "N5" on screen 1 finds "1N5"; it returns null when no view
     * carries that tag.
     */
    public final View findViewByTag(String tag) {
        String fullTag = screenType + tag;
        return canvasLayout.findViewWithTag(fullTag);
    }

    /**
     * Pins the view to the canvas's left and top edges with the stored margins, keeps its current
     * width and height, and swaps in NoteResizeDragListener; commitSelectedView later restores
     * CanvasTouchListener.
     */
    public final void setupSelectedView(View view) {
        selectedView = view;
        int[] bounds = new int[4];
        loadBounds(getTagId(view), bounds);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftToLeft = canvasLayout.getId();
        layoutParams.leftMargin = bounds[2];
        layoutParams.topToTop = canvasLayout.getId();
        layoutParams.topMargin = bounds[3];
        view.setLayoutParams(layoutParams);
        view.setOnTouchListener(new NoteResizeDragListener(this, false));
    }

    /**
     * Builds a scrollable list for category tag "Cn": a header with the category name, then one
     * label for each note id stored in CATEGORY_n, all styled from the current style fields.
     */
    public final NestedScrollView createCategoryView(String tag) {
        Context ctx = context;
        NestedScrollView scrollView = new NestedScrollView(ctx, null);
        tagView(scrollView, tag);
        LinearLayout container = new LinearLayout(ctx);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setDividerDrawable(new ColorDrawable(Color.DKGRAY));
        container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        container.setGravity(49);
        // The inner list gets its own tag, such as "1child:C3", so findViewByTag does not mistake
        // it for the category itself.
        tagView(container, "child:" + tag);
        scrollView.setAlpha(noteAlpha);
        scrollView.setRotation(noteRotation);
        GradientDrawable noteBackground = createNoteBackground(noteColor, noteRadius);
        scrollView.setBackground(noteBackground);
        int[] bounds = new int[4];
        loadBounds(tag, bounds);
        ConstraintLayout.LayoutParams scrollParams = new ConstraintLayout.LayoutParams(bounds[0], bounds[1]);
        scrollParams.leftToLeft = canvasLayout.getId();
        scrollParams.leftMargin = bounds[2];
        scrollParams.topToTop = canvasLayout.getId();
        scrollParams.topMargin = bounds[3];
        scrollView.setLayoutParams(scrollParams);
        // Tag "C3" gives index 3. Indices below 4 take their default name from category_names and
        // others read "Category n"; a saved CATEGORY_NAME_n overrides either.
        int categoryIndex = Integer.parseInt(tag.substring(1));
        String noteIds = prefs.getString("CATEGORY_" + categoryIndex, ";");
        String defaultName = "Category " + categoryIndex;
        String categoryName = defaultName;
        if (categoryIndex < 4) {
            String[] defaultNames = ctx.getResources().getStringArray(R.array.category_names);
            categoryName = defaultNames[categoryIndex];
        }
        String displayName = prefs.getString("CATEGORY_NAME_" + categoryIndex, categoryName) + " :";
        TextView headerView = new TextView(context);
        headerView.setText(displayName);
        headerView.setTextSize(textSize + 2);
        headerView.setTextColor(Color.parseColor(textColor));
        headerView.setGravity(textAlignment);
        headerView.setTypeface(loadTypeface(fontFamily));
        headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(headerView);
        // Ids are ';'-separated; the default ";" splits into no pieces, so an empty category shows
        // only its header.
        String[] noteIdArray = noteIds.split(";");
        for (int i = 0; i < noteIdArray.length; i++) {
            String idValue = noteIdArray[i];
            // Empty pieces are skipped and ids with no text in noteTexts add no label; a
            // non-numeric piece throws NumberFormatException.
            if (idValue != null && !idValue.equals("")) {
                int noteId = Integer.parseInt(noteIdArray[i]);
                String noteContent = (String) noteTexts.get(noteId);
                if (noteContent != null) {
                    TextView noteLabel = new TextView(context);
                    noteLabel.setText(noteContent);
                    noteLabel.setTextColor(Color.parseColor(textColor));
                    noteLabel.setGravity(textAlignment);
                    noteLabel.setPadding(8, 8, 8, 8);
                    noteLabel.setTextSize(textSize);
                    noteLabel.setTypeface(loadTypeface(fontFamily));
                    noteLabel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    container.addView(noteLabel);
                }
            }
        }
        scrollView.addView(container);
        // PreviewLayoutListener gets kind 0 here, while notes use 1 and new graphics 2; the long
        // press goes to the inner list and touches go to the scroll view.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(this, scrollView, 0));
        container.setOnLongClickListener(new PreviewLongClickListener(this, 2));
        scrollView.setOnTouchListener(new CanvasTouchListener(1, this));
        // bringToFront puts each new view above the ones added before it.
        scrollView.bringToFront();
        return scrollView;
    }

    /**
     * Names found in the comma-joined bundled_fonts list load from assets/fonts; any other name is
     * read from the app-private fontDir directory.
     */
    public final Typeface loadTypeface(String fontName) {
        Context ctx = context;
        String[] bundledFonts = ctx.getResources().getStringArray(R.array.bundled_fonts);
        boolean isBundled = TextUtils.join(",", bundledFonts).contains(fontName);
        if (isBundled) {
            return Typeface.createFromAsset(ctx.getAssets(), "fonts/" + fontName);
        } else {
            File fontDir = ctx.getDir("fontDir", Context.MODE_PRIVATE);
            File fontFile = new File(fontDir, fontName);
            return Typeface.createFromFile(fontFile);
        }
    }

    /**
     * A new graphic is a screenWidth square placed at the left edge, one quarter of the screen
     * height down, until it is moved.
     */
    public final ImageView createImageView(String tag, String imagePathOrUri) {
        Context ctx = context;
        ImageView imageView = new ImageView(ctx);
        tagView(imageView, tag);
        RequestManager glide = Glide.with(ctx);
        RequestBuilder<Drawable> imageRequest = glide.asDrawable().load(imagePathOrUri);
        // Glide loads the image into the view with disk caching turned off.
        imageRequest.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
        ConstraintLayout.LayoutParams imageParams = new ConstraintLayout.LayoutParams(screenWidth, screenWidth);
        imageParams.leftToLeft = canvasLayout.getId();
        imageParams.leftMargin = 0;
        imageParams.topToTop = canvasLayout.getId();
        imageParams.topMargin = screenHeight / 4;
        imageView.setLayoutParams(imageParams);
        // graphicScaleType 1 gives FIT_XY; any other value keeps FIT_CENTER.
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
        if (graphicScaleType == 1) {
            scaleType = ImageView.ScaleType.FIT_XY;
        }
        imageView.setScaleType(scaleType);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(this, imageView, 2));
        imageView.setOnLongClickListener(new PreviewLongClickListener(this, 0));
        imageView.setOnTouchListener(new CanvasTouchListener(1, this));
        imageView.bringToFront();
        return imageView;
    }

    /**
     * The caller must set the style fields first: parseLayout does so from the entry, and addNote
     * from the auto size and colour.
     */
    public final TextView createTextView(String content, Integer index) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutId = R.layout.remote_edittext_view;
        TextView noteTextView = (TextView) inflater.inflate(layoutId, null);
        int[] bounds = new int[4];
        // Bounds come from the stored entry "N" + index, or from the defaults in loadBounds for a
        // note not yet in the layout.
        loadBounds("N" + index, bounds);
        noteTextView.setText(content);
        noteTextView.setTextColor(Color.parseColor(textColor));
        noteTextView.setAlpha(noteAlpha);
        noteTextView.setRotation(noteRotation);
        noteTextView.setTextSize(textSize);
        noteTextView.setGravity(textAlignment);
        GradientDrawable noteBackground = createNoteBackground(noteColor, noteRadius);
        noteTextView.setBackground(noteBackground);
        noteTextView.setTypeface(loadTypeface(fontFamily));
        tagView(noteTextView, "N" + index);
        ConstraintLayout.LayoutParams textParams = new ConstraintLayout.LayoutParams(bounds[0], bounds[1]);
        textParams.leftToLeft = canvasLayout.getId();
        textParams.leftMargin = bounds[2];
        textParams.topToTop = canvasLayout.getId();
        textParams.topMargin = bounds[3];
        noteTextView.setLayoutParams(textParams);
        noteTextView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(this, noteTextView, 1));
        noteTextView.setOnLongClickListener(new PreviewLongClickListener(this, 3));
        noteTextView.setOnTouchListener(new CanvasTouchListener(1, this));
        noteTextView.bringToFront();
        return noteTextView;
    }

    /**
     * The option id serves both as the view id and as the value passed to PreviewAddClickListener.
     */
    public final TextView createCategoryItem(int optionId, String label) {
        TextView optionView = (TextView) LayoutInflater.from(mainActivity).inflate(R.layout.list_item_note, null);
        optionView.setText(label);
        optionView.setId(optionId);
        optionView.setPadding(8, 8, 8, 8);
        optionView.setForeground(context.getDrawable(R.drawable.category_option_foreground));
        optionView.setOnClickListener(new PreviewAddClickListener(this, optionId));
        return optionView;
    }

    /**
     * Re-reads the preferences and the tutorial state, paints the wallpaper and rebuilds the
     * notes. With followScreenTarget, an activity target of 1 or 2 also selects that screen and
     * its button, while any other target keeps screenType.
     */
    public final void reloadLayout(boolean followScreenTarget, boolean firstTime) {
        tutorialState = (prefs = PreferenceManager.getDefaultSharedPreferences(context)).getInt("first_time_tutorial", 0);
        int wallpaperScreen;
        if (followScreenTarget) {
            int noteTarget = mainActivity.getNoteScreenTarget();
            if (noteTarget == 1) {
                screenType = 1;
                lockScreenBGBtn.setAlpha(0.4f);
                homeScreenBGBtn.setAlpha(1.0f);
                wallpaperScreen = 1;
            } else if (noteTarget == 2) {
                screenType = 2;
                lockScreenBGBtn.setAlpha(1.0f);
                homeScreenBGBtn.setAlpha(0.4f);
                wallpaperScreen = 2;
            } else {
                wallpaperScreen = screenType;
            }
        } else {
            wallpaperScreen = screenType;
        }
        setWallpaperBackground(wallpaperScreen);
        reloadNotes(firstTime, noteTexts);
        // Odd tutorial states show the add-layout hint after every reload.
        if (tutorialState % 2 != 0) {
            showTutorialStep(1);
        }
    }

    // Layout entries are separated by '!'; each starts with its type: C (category), G (graphic) or N (note).
    public final void parseLayout(String layout, LinkedHashMap noteMap, boolean firstTime) {
        // Entry example: "N5;-2;-2;0;500;40;slabo_regular.ttf;#1C1C1C;#FFF183;1.0;0.0;20.0;17" is
        // note 5 with its bounds and style; the leading "!" of the stored string yields an empty
        // first piece, which is skipped.
        String[] entries = layout.split("!");
        graphicsToLoad = 0;
        graphicsLoaded = 0;
        int entryCount = entries.length;
        int i = 0;
        int graphicFound = 0;
        Context ctx;
        while (true) {
            ctx = this.context;
            if (i >= entryCount) {
                break;
            }
            String entry = entries[i];
            // Skips empty pieces and the literal "null".
            if (entries.length > 0 && entry != null && !entry.equals("null") && !entry.equals("")) {
                char type = entry.charAt(0);
                String data = entry.substring(1);
                ConstraintLayout canvas = canvasLayout;
                LinkedHashMap views = layoutViews;
                if (type != 'C') {
                    if (type != 'G') {
                        if (type == 'N') {
                            // Each entry's style is loaded into the shared fields before its view
                            // is built, so views in one layout can differ in style.
                            int noteId = Integer.parseInt(data.split(";")[0]);
                            views.put("N" + noteId, data);
                            loadStyleFromData(ctx, data, "N");
                            // A note id missing from noteMap gives a view with empty text.
                            canvas.addView(createTextView((String) noteMap.get(Integer.valueOf(noteId)), Integer.valueOf(noteId)));
                        }
                    } else {
                        // Graphics are keyed by image name; the view is built here with the stored
                        // width and height, not with createImageView's defaults.
                        views.put("G" + data.split(";")[0], data);
                        loadStyleFromData(ctx, data, "G");
                        // Only first loads count graphics in graphicsToLoad; the load listener
                        // receives the same firstTime flag.
                        if (firstTime) {
                            graphicsToLoad++;
                        }
                        String[] props = data.split(";");
                        String imageName = props[0];
                        int width = Integer.parseInt(props[1]);
                        int height = Integer.parseInt(props[2]);
                        int left = Integer.parseInt(props[3]);
                        int top = Integer.parseInt(props[4]);
                        ImageView view = new ImageView(ctx);
                        tagView(view, "G" + imageName);
                        view.setAlpha(noteAlpha);
                        view.setRotation(noteRotation);
                        view.setScaleType(graphicScaleType == 1 ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
                        ConstraintLayout.LayoutParams imageParams = new ConstraintLayout.LayoutParams(width, height);
                        imageParams.leftToLeft = canvas.getId();
                        imageParams.leftMargin = left;
                        imageParams.topToTop = canvas.getId();
                        imageParams.topMargin = top;
                        view.setLayoutParams(imageParams);
                        canvas.addView(view);
                        Uri uri;
                        // Names carrying the app's image prefix are PNG files in the private
                        // imageDir; any other name is treated as a URI string.
                        if (imageName.contains("I.M..A..G.E_H.E.Y_")) {
                            File imageDir = ctx.getDir("imageDir", Context.MODE_PRIVATE);
                            uri = Uri.fromFile(new File(imageDir, imageName.concat(".PNG")));
                        } else {
                            uri = Uri.parse(imageName);
                        }
                        RequestManager glide = Glide.with(ctx);
                        RequestBuilder<Drawable> imageRequest = glide.asDrawable().load(uri);
                        RequestBuilder<Drawable> loadRequest = imageRequest.dontAnimate();
                        GraphicLoadListener loadListener = new GraphicLoadListener(this, firstTime);
                        loadRequest.listener(loadListener);
                        loadRequest.into(view);
                        view.setOnLongClickListener(new PreviewLongClickListener(this, 1));
                        view.setOnTouchListener(new CanvasTouchListener(1, this));
                        view.bringToFront();
                        graphicFound = 1;
                    }
                } else {
                    int categoryIndex = Integer.parseInt(data.split(";")[0]);
                    views.put("C" + categoryIndex, data);
                    loadStyleFromData(ctx, data, "C");
                    canvas.addView(createCategoryView("C" + categoryIndex));
                }
            }
            i++;
        }
        // Resets the style fields to the screen defaults once all entries are built.
        loadStyleFromData(ctx, null, null);
        // A layout with no graphic sets graphicsToLoad to -1, even on a first load.
        if (graphicFound == 0) {
            graphicsToLoad = -1;
        }
    }

    /**
     * The image name is the prefix plus a millisecond timestamp formatted in the English locale;
     * any exception is caught and ignored.
     */
    public final void addImageFromUri(Uri uri) {
        try {
            String imageName = "I.M..A..G.E_H.E.Y_"
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
            String tag = selectedViewTag = "G" + imageName;
            // A tag not in layoutViews gets a new image view; an existing one is selected instead.
            if (!layoutViews.containsKey(tag)) {
                canvasLayout.addView(createImageView(selectedViewTag, uri.toString()));
                return;
            }
            setupSelectedView(findViewByTag(selectedViewTag));
        } catch (Exception e) {
        }
    }

    /**
     * Defaults when nothing is stored: size 50, text "#1C1C1C", centred, note "#FFF183", radius
     * 20, alpha 1, rotation 0, scale type 1, font slabo_regular.ttf.
     */
    public final void loadStyleSettings(Context context) {
        textSize = (prefs = PreferenceManager.getDefaultSharedPreferences(context)).getInt("TEXT_SIZE" + screenType, 50);
        textColor = prefs.getString("TEXT_COLOR" + screenType, "#1C1C1C");
        textAlignment = prefs.getInt("TEXT_ALIGNMENT" + screenType, Gravity.CENTER);
        noteColor = prefs.getString("NOTE_COLOR" + screenType, "#FFF183");
        noteRadius = prefs.getFloat("NOTE_RADIUS" + screenType, 20.0f);
        noteAlpha = prefs.getFloat("NOTE_TRANSPARENCY" + screenType, 1.0f);
        noteRotation = prefs.getFloat("VIEW_ROTATION" + screenType, 0.0f);
        graphicScaleType = prefs.getInt("GRAPHIC_SCALE_TYPE" + screenType, 1);
        fontFamily = prefs.getString("FONT_FAMILY" + screenType, "slabo_regular.ttf");
        // "!" stands for an empty layout, which parseLayout turns into no views.
        layoutData = prefs.getString("CUSTOM_NOTES_LAYOUT_VIEWS" + screenType, "!");
    }

    // With no data the screen defaults are restored; otherwise the style is read from a layout entry.
    public final void loadStyleFromData(Context context, String data, String type) {
        // prefs may not be set yet when this runs before reloadLayout, so the default preferences
        // are fetched here.
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        int defaultScaleType = 1;
        float defaultAlpha = 1.0f;
        int defaultAlignment = Gravity.CENTER;
        float defaultRotation = 0.0f;
        if (data == null) {
            int pendingSize = this.autoTextSize;
            // A pending auto size from addNote wins once and is then cleared to -1.
            if (pendingSize == -1) {
                textSize = prefs.getInt("TEXT_SIZE" + screenType, 50);
            } else {
                textSize = pendingSize;
                this.autoTextSize = -1;
            }
            // In the same way, a pending palette colour is used once and then cleared.
            if (pendingNoteColor.equals("")) {
                noteColor = prefs.getString("NOTE_COLOR" + screenType, "#FFF183");
            } else {
                noteColor = pendingNoteColor;
                pendingNoteColor = "";
            }
            textColor = prefs.getString("TEXT_COLOR" + screenType, "#1C1C1C");
            textAlignment = prefs.getInt("TEXT_ALIGNMENT" + screenType, Gravity.CENTER);
            noteRadius = prefs.getFloat("NOTE_RADIUS" + screenType, 20.0f);
            noteAlpha = prefs.getFloat("NOTE_TRANSPARENCY" + screenType, 1.0f);
            noteRotation = prefs.getFloat("VIEW_ROTATION" + screenType, 0.0f);
            graphicScaleType = prefs.getInt("GRAPHIC_SCALE_TYPE" + screenType, 1);
            fontFamily = prefs.getString("FONT_FAMILY" + screenType, "slabo_regular.ttf");
            return;
        }
        // Graphic entries carry alpha, rotation and scale type at fields 5 to 7, each optional; an
        // entry of two fields or fewer changes nothing.
        String[] props = data.split(";");
        if (type.equals("G")) {
            if (props.length > 2) {
                noteAlpha = props.length >= 6 ? Float.parseFloat(props[5]) : defaultAlpha;
                noteRotation = props.length >= 7 ? Float.parseFloat(props[6]) : defaultRotation;
                graphicScaleType = props.length >= 8 ? Integer.parseInt(props[7]) : defaultScaleType;
                return;
            }
        } else if (props.length > 5) {
            textSize = Integer.parseInt(props[5]);
            fontFamily = props[6];
            textColor = props[7];
            noteColor = props[8];
            noteAlpha = Float.parseFloat(props[9]);
            noteRotation = props.length >= 11 ? Float.parseFloat(props[10]) : defaultRotation;
            // A missing radius gives 16, not the screen default of 20, so an 11-field entry gets
            // its own rotation, radius 16 and centre alignment.
            noteRadius = props.length < 12 ? 16.0f : Float.parseFloat(props[11]);
            textAlignment = props.length >= 13 ? Integer.parseInt(props[12]) : defaultAlignment;
        }
    }

    /**
     * The dialog is made on first use, and a first call with show set to false only creates it;
     * later calls show or dismiss it only when its state differs.
     */
    public final void toggleSpinner(boolean show) {
        SpinningDialog currentDialog = spinningDialog;
        if (currentDialog == null) {
            String message = context.getString(R.string.applying_wallpaper);
            MainActivity activity = mainActivity;
            SpinningDialog dialog = spinningDialog = new SpinningDialog(activity, message, false);
            if (show) {
                dialog.show();
                return;
            }
        } else {
            if (show && !currentDialog.dialog.isShowing()) {
                spinningDialog.show();
                return;
            }
            if (!show && spinningDialog.dialog.isShowing()) {
                spinningDialog.dismiss();
            }
        }
    }

    /**
     * Options: 0 opens the save dialog, 1 lists the saved layouts, 2 opens the default-prefs dialog,
     * and 3 asks for confirmation. Any other value only clears the pending flag.
     */
    public final void handleOptionsAction(int option) {
        optionsMenuPending = false;
        Context ctx = context;
        if (option != 0) {
            MainActivity activity = mainActivity;
            if (option != 1) {
                if (option != 2) {
                    if (option != 3) {
                        return;
                    }
                    Context dialogContext = activity.getWindow().getContext();
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(dialogContext);
                    alertBuilder.setMessage(ctx.getString(R.string.clear_layout_confirm));
                    alertBuilder.setPositiveButton(R.string.okay_cont, new PreviewDialogClickListener(this, 1));
                    alertBuilder.setNegativeButton(ctx.getString(R.string.cancel), new NoopDialogListener(3));
                    alertBuilder.create().show();
                    return;
                }
                // The premium flag and the screen go to the defaults dialog, and
                // DialogDismissListener kind 2 runs when it is dismissed.
                boolean prefsFlag = activity.premiumUnlocked;
                int currentScreen = screenType;
                new DefaultPrefsDialog(activity, prefsFlag, currentScreen).dialog.setOnDismissListener(new DialogDismissListener(2, this));
                return;
            }
            // Option 1: the saved-layouts dialog receives the database and this object.
            NoteDB db = NoteDB.getInstance(ctx);
            new SavedLayoutsDialog(activity, db, this);
            return;
        }
        // Option 0: the save dialog receives the preview frame, the database, the notes and the
        // screen.
        FrameLayout previewLayout = this.previewNoteOnWallpaper;
        NoteDB db = NoteDB.getInstance(ctx);
        LinkedHashMap notes = noteTexts;
        int currentScreen = screenType;
        MainActivity activity = this.mainActivity;
        new SaveLayoutDialog(previewLayout, activity, db, notes, currentScreen);
    }

    // Stores the selected view's bounds and style as "id;width;height;left;top;..." and saves the layout.
    public final void commitSelectedView() {
        // selectedView must be non-null; bounds are read from its current layout params, so they
        // include any drag or resize made since selection.
        int[] bounds = new int[4];
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.selectedView.getLayoutParams();
        bounds[0] = layoutParams.width;
        bounds[1] = layoutParams.height;
        bounds[2] = layoutParams.leftMargin;
        bounds[3] = layoutParams.topMargin;
        String tag = getTagId(this.selectedView);
        char type = tag.charAt(0);
        LinkedHashMap views = layoutViews;
        // A graphic with no entry yet is new: MultiTask 8 stores its image on an io thread, and a
        // failure is only logged.
        if (type == 'G') {
            if (views.containsKey(tag)) {
                views.remove(tag);
            } else {
                ImageView imageView = (ImageView) this.selectedView;
                MultiTask saveImage = new MultiTask(8, this, imageView);
                Completable source = Completable.fromAction(saveImage);
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                source.observeOn(mainScheduler).subscribeOn(Schedulers.io()).subscribe(() -> { }, e -> Log.w("PreviewNoteSettings", "Saving the graphic failed", e));
            }
            // Graphic entry: name;width;height;left;top;alpha;rotation;scale, with the last three
            // at the fields 5 to 7 that loadStyleFromData reads.
            views.put(tag,
                    tag.substring(1) + ";" + bounds[0] + ";" + bounds[1] + ";" + bounds[2] + ";" + bounds[3] + ";" + noteAlpha + ";"
                    + noteRotation + ";" + graphicScaleType);
        } else if (type == 'C' || type == 'N') {
            if (views.containsKey(tag)) {
                views.remove(tag);
            }
            // Note or category entry of 13 fields in the order loadStyleFromData reads them;
            // removing and then putting moves the key to the end of the map, and so to the end of
            // the saved string.
            views.put(tag,
                    tag.substring(1) + ";" + bounds[0] + ";" + bounds[1] + ";" + bounds[2] + ";" + bounds[3] + ";" + textSize + ";" + fontFamily + ";" + textColor
                    + ";" + noteColor + ";" + noteAlpha + ";" + noteRotation + ";" + noteRadius + ";" + textAlignment);
        }
        // Saved before the resize balls and panel are removed, so the stored layout reflects the
        // final position.
        saveLayoutToPrefs();
        // The resize buttons and the panel are taken off the canvas; the list itself is kept.
        ArrayList buttons = this.resizeBalls;
        if (buttons != null) {
            for (ImageButton button : (ArrayList<ImageButton>) buttons) {
                canvasLayout.removeView(button);
            }
        }
        CustomizeNoteView panel = this.customizeView;
        if (panel != null) {
            canvasLayout.removeView(panel.panelView);
        }
        // The plain touch listener replaces the resize one, then the style fields return to the
        // screen defaults for the next view.
        this.selectedView.setOnTouchListener(new CanvasTouchListener(1, this));
        this.selectedView = null;
        loadStyleFromData(context, null, null);
    }

    /**
     * Writes "!" and then, for each map entry, its type letter, its data and "!", so N5 and Gpic
     * give "!N5;...!Gpic;...!"; empty and "null" values are skipped. Every save counts as a change
     * and highlights the apply area.
     */
    public final void saveLayoutToPrefs() {
        SharedPreferences.Editor editor = prefs.edit();
        StringBuilder builder = new StringBuilder("!");
        LinkedHashMap views = layoutViews;
        for (String key : (Set<String>) views.keySet()) {
            String value = (String) views.get(key);
            if (value != null && !value.equals("null") && !value.equals("")) {
                builder.append(key.charAt(0) + value + "!");
            }
        }
        editor.putString("CUSTOM_NOTES_LAYOUT_VIEWS" + screenType, builder.toString());
        editor.commit();
        updateLayoutChangeCount(true, true);
    }

    /**
     * Editing panel for the selected view: transparency and rotation bars, edit and delete
     * buttons, and an area filled with note or graphic controls.
     */
    public class CustomizeNoteView {
        public final View panelView;
        public final PreviewNoteSettings settings = PreviewNoteSettings.this;
        /**
         * Panel height: 150dp, converted once when the panel is created.
         */
        public final int panelHeight = dpToPx(150.0f);
        @BindView(R.id.customizeview_scrollview)
        NestedScrollView scrollView;
        @BindView(R.id.item_specific_view)
        FrameLayout itemSpecificView;
        @BindView(R.id.transparency)
        SeekBar transparencyBar;
        @BindView(R.id.rotation)
        SeekBar rotationBar;
        @BindView(R.id.edittext_in_customizeview)
        ImageButton editCustomizedView;
        @BindView(R.id.edittext_in_customizeview_text)
        TextView editTV;
        /**
         * The view this panel edits; it stays set after commitSelectedView clears the outer
         * selectedView.
         */
        public View selectedView;
        /**
         * 'N', 'C' or 'G', taken from the view's tag.
         */
        public char viewType;
        /**
         * Placeholders that the constructor replaces with the insets plus 50dp and 54dp.
         */
        public int topOffset = 200;
        public int bottomOffset = 200;
        public boolean isPinnedBottom = true;
        /**
         * Fullscreen mode turns this off so that the panel sits at the canvas edge.
         */
        public boolean isMarginsEnabled = true;

        /**
         * The margins keep the panel clear of the top bar (topMarginPx + 50dp) and the bottom area
         * (bottomInsetPx + 54dp).
         */
        public CustomizeNoteView(View panelView, View targetView) {
            // ButterKnife binds the panel's views before any of them is used below.
            ButterKnife.bind(this, panelView);
            this.panelView = panelView;
            // Transparency uses steps of 0.1 from 0.1 to 1.0: CustomizeSeekListener gives alpha
            // (progress + 1) / 10, so alpha 0.7 ↔ progress 6.
            transparencyBar.setMax(9);
            transparencyBar.setOnSeekBarChangeListener(new CustomizeSeekListener(this));
            // Rotation uses one degree per step, so progress equals rotation from 0 to 360.
            rotationBar.setMax(360);
            rotationBar.setOnSeekBarChangeListener(new CustomizeSeekListener(this));
            int topInset = mainActivity.topMarginPx;
            topOffset = topInset + dpToPx(50.0f);
            int bottomInset = mainActivity.bottomInsetPx;
            bottomOffset = bottomInset + dpToPx(54.0f);
            // Runs last because it positions the panel with the offsets computed above.
            showItemControls(targetView);
        }

        /**
         * Called for each newly selected view: reloads the controls with that view's stored style
         * and attaches the panel only once.
         */
        public final void showItemControls(View targetView) {
            this.scrollView.fullScroll(View.FOCUS_UP);
            this.selectedView = targetView;
            String tagId = getTagId(targetView);
            viewType = tagId.charAt(0);
            // A view with no entry yet gets null data, which restores the screen defaults and
            // applies any pending auto size or colour.
            loadStyleFromData(context, (String) layoutViews.get(getTagId(selectedView)), "" + viewType);
            itemSpecificView.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            char type = viewType;
            switch (type) {
                case 'C':
                case 'N':
                    View noteControlsView = inflater.inflate(R.layout.input_fontface_color_alignment_grid_ems, null);
                    itemSpecificView.addView(noteControlsView);
                    new ViewCustomizationNoteSpecific(noteControlsView, selectedView);
                    // Only notes show the edit button, matching the 'N' check in click.
                    editCustomizedView.setVisibility(viewType == 'N' ? View.VISIBLE : View.INVISIBLE);
                    editTV.setVisibility(viewType == 'N' ? View.VISIBLE : View.INVISIBLE);
                    break;
                case 'G':
                    View graphicControlsView = inflater.inflate(R.layout.item_letter, null);
                    itemSpecificView.addView(graphicControlsView);
                    new ViewCustomizationGraphicSpecific(graphicControlsView, selectedView);
                    editCustomizedView.setVisibility(View.INVISIBLE);
                    editTV.setVisibility(View.INVISIBLE);
                    break;
            }
            // Alpha 1.0 sets the bar to its maximum of 9; rotation is truncated, so 45.5 degrees
            // shows as 45.
            transparencyBar.setProgress((int) (noteAlpha * 10.0f) - 1);
            rotationBar.setProgress((int) noteRotation);
            // Every new selection pins the panel to the bottom again.
            setPanelPosition(true);
            // indexOfChild returns -1 when the panel is absent, so it is added only once.
            if (canvasLayout.indexOfChild(panelView) < 0) {
                canvasLayout.addView(panelView);
            }
        }

        /**
         * Spans the canvas width (screenWidth) at panelHeight; both margins are set, but only the
         * one on the constrained side moves the panel.
         */
        public final void setPanelPosition(boolean pinToBottom) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(screenWidth, panelHeight);
            params.startToStart = canvasLayout.getId();
            params.endToEnd = canvasLayout.getId();
            if (pinToBottom) {
                isPinnedBottom = true;
                params.bottomToBottom = canvasLayout.getId();
            } else {
                isPinnedBottom = false;
                params.topToTop = canvasLayout.getId();
            }
            if (isMarginsEnabled) {
                params.bottomMargin = bottomOffset;
                params.topMargin = topOffset;
            } else {
                params.bottomMargin = 0;
                params.topMargin = 0;
            }
            panelView.setLayoutParams(params);
        }

        @OnClick
        @Optional
        public void click(View panelButton) {
            int btnId = panelButton.getId();
            switch (btnId) {
                // Close commits the view's bounds and style before the panel leaves the canvas.
                case R.id.close_customize_view:
                    commitSelectedView();
                    canvasLayout.removeView(panelView);
                    break;
                // Delete removes the view's entry and the view itself, then saves the layout
                // without it; no commit runs first.
                case R.id.delete_selected_view:
                    if (resizeBalls != null) {
                        for (ImageButton btn : (ArrayList<ImageButton>) resizeBalls) {
                            canvasLayout.removeView(btn);
                        }
                    }
                    String viewTagId = getTagId(selectedView);
                    if (layoutViews.containsKey(viewTagId)) {
                        layoutViews.remove(viewTagId);
                    }
                    // A stored graphic file is deleted only when its name has the image prefix, no
                    // preference count is kept under that name, and the other screen's saved
                    // layout does not mention it.
                    if (viewType == 'G') {
                        // Strips the screen digit and the 'G' to get the image name, so tag
                        // "1Gpic" gives "pic".
                        String imageName = getTagId((ImageView) PreviewNoteSettings.this.selectedView).substring(1);
                        if (imageName.contains("I.M..A..G.E_H.E.Y_")) {
                            Context ctx = context;
                            File imgStorageDir = ctx.getDir("imageDir", Context.MODE_PRIVATE);
                            File imgFile = new File(imgStorageDir, imageName.concat(".PNG"));
                            int prevCount = prefs.getInt(imageName, 0);
                            if (prevCount == 0) {
                                int otherScreen = (screenType == 1) ? 2 : 1;
                                // PreferenceManager's default file is named after the package plus
                                // "_preferences", so this reads the other screen's layout from the
                                // same store as prefs.
                                String prefsName = ctx.getPackageName() + "_preferences";
                                SharedPreferences otherPrefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                                String otherLayoutKey = "CUSTOM_NOTES_LAYOUT_VIEWS" + otherScreen;
                                String otherLayout = otherPrefs.getString(otherLayoutKey, "!");
                                boolean usedOnOtherScreen = otherLayout.contains(imageName);
                                if (!usedOnOtherScreen) {
                                    prefs.edit().remove(imageName).commit();
                                    try {
                                        imgFile.getAbsoluteFile().delete();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                    // The new tag no longer matches findViewByTag, so the removed view cannot be
                    // found again.
                    selectedView.setTag("Deleted");
                    canvasLayout.removeView(selectedView);
                    PreviewNoteSettings.this.selectedView = null;
                    canvasLayout.removeView(panelView);
                    // The save writes the layout without the deleted entry, then the style fields
                    // are reset.
                    saveLayoutToPrefs();
                    loadStyleFromData(context, null, null);
                    break;
                case R.id.edittext_in_customizeview:
                    if (viewType == 'N') {
                        commitSelectedView();
                        canvasLayout.removeView(panelView);
                        // The note id is read from this panel's selectedView, since
                        // commitSelectedView has already cleared the outer one.
                        View editedView = selectedView;
                        String editTagId = getTagId(editedView);
                        Integer noteNum = Integer.parseInt(editTagId.substring(1));
                        mainActivity.showAddNoteDialog(noteNum, true, true);
                    }
                    break;
            }
        }
    }

    /**
     * Two scale buttons for a graphic: centre gives FIT_CENTER and stores 3, custom gives FIT_XY
     * and stores 1; the value reaches the layout at the next commit.
     */
    public class ViewCustomizationGraphicSpecific {
        @BindView(R.id.center_image_btn)
        TextView centerGraphic;
        @BindView(R.id.custom_image_btn)
        TextView customGraphic;
        public final ImageView graphicView;

        public ViewCustomizationGraphicSpecific(View scaleOptionsView, View targetView) {
            ButterKnife.bind(this, scaleOptionsView);
            this.graphicView = (ImageView) targetView;
            updateScaleButtons();
        }

        /**
         * The active choice is shown at full alpha and the other one at half alpha.
         */
        public final void updateScaleButtons() {
            if (graphicScaleType == 1) {
                customGraphic.setAlpha(1.0f);
                centerGraphic.setAlpha(0.5f);
            } else {
                centerGraphic.setAlpha(1.0f);
                customGraphic.setAlpha(0.5f);
            }
        }

        @OnClick
        @Optional
        public void click(View scaleButton) {
            int btnId = scaleButton.getId();
            switch (btnId) {
                case R.id.center_image_btn:
                    graphicView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    graphicScaleType = 3;
                    updateScaleButtons();
                    break;
                case R.id.custom_image_btn:
                    graphicView.setScaleType(ImageView.ScaleType.FIT_XY);
                    graphicScaleType = 1;
                    updateScaleButtons();
                    break;
            }
        }
    }

    /**
     * Note and category controls: size bar and field, corner radius bar, and pickers for font,
     * text colour, note colour and alignment, all loaded from the current style fields.
     */
    public class ViewCustomizationNoteSpecific {
        public final PreviewNoteSettings settings = PreviewNoteSettings.this;
        public final View noteView;
        public final char viewType;
        @BindView(R.id.fontsize_edittext)
        EditText fontSizeEdit;
        @BindView(R.id.fontsize_bar)
        SeekBar fontSizeBar;
        @BindView(R.id.fontface_cycler_tv)
        TextView fontFamTV;
        @BindView(R.id.fontcol_cycler_tv)
        TextView fontColTV;
        @BindView(R.id.notecol_cycler_tv)
        TextView noteColTV;
        @BindView(R.id.textalign_cycler_tv)
        TextView textAlignTV;
        @BindView(R.id.radius_bar)
        SeekBar radiusBar;

        /**
         * Reads the style fields as showItemControls left them, so it must be built after
         * loadStyleFromData has run for the selected view.
         */
        public ViewCustomizationNoteSpecific(View controlsView, View targetView) {
            ButterKnife.bind(this, controlsView);
            this.noteView = targetView;
            String tagId = getTagId(targetView);
            this.viewType = tagId.charAt(0);
            // The size bar's progress is textSize minus 5, so size 50 shows as 45.
            fontSizeBar.setMax(220);
            fontSizeBar.setOnSeekBarChangeListener(new FontSizeSeekBarListener(this));
            fontSizeEdit.addTextChangedListener(new FontSizeTextWatcher(this));
            radiusBar.setMax(200);
            // Both bars share FontSizeSeekBarListener; the radius bar's progress is the radius
            // truncated, from 0 to 200.
            radiusBar.setOnSeekBarChangeListener(new FontSizeSeekBarListener(this));
            fontSizeBar.setProgress(textSize - 5);
            fontSizeEdit.setText(String.valueOf(textSize));
            radiusBar.setProgress((int) noteRadius);
            fontFamTV.setTypeface(loadTypeface(fontFamily));
            fontColTV.setTextColor(Color.parseColor(textColor));
            // The note colour swatch uses a fixed 10dp corner, not the note's own radius.
            noteColTV.setBackground(createNoteBackground(noteColor, dpToPx(10.0f)));
            textAlignTV.setGravity(textAlignment);
        }

        /**
         * type 0 picks the text colour and 1 the note colour, as the two click cases pass;
         * ColorChoiceCallback receives the type.
         */
        public final void showColorPicker(int type) {
            ColorPickerDialog.Builder colorPicker = new ColorPickerDialog.Builder(new ContextThemeWrapper(mainActivity.getWindow().getContext(), R.style.CalmeTroTheme));
            colorPicker.setTitle("Pick color");
            ColorPickerView pickerView = colorPicker.getColorPickerView();
            if (pickerView != null) {
                // The preference name lets the picker library keep its last selection between
                // openings.
                pickerView.setPreferenceName("MyColorPickerDialog");
            }
            colorPicker.setPositiveButton(context.getString(android.R.string.ok), new ColorChoiceCallback(this, type));
            colorPicker.setNegativeButton(context.getString(R.string.cancel), new NoopDialogListener(4));
            // Only a brightness slider is shown; the alpha slider is left off.
            colorPicker.attachAlphaSlideBar(false);
            colorPicker.attachBrightnessSlideBar(true);
            AlertDialog dialog = colorPicker.create();
            dialog.show();
        }

        @OnClick
        @Optional
        public void click(View optionView) {
            int btnId = optionView.getId();
            switch (btnId) {
                case R.id.fontcol_cycler_tv:
                    showColorPicker(0);
                    return;
                // Builds a font grid: an import item first, then each bundled font, then each
                // imported one, marking the font equal to fontFamily.
                case R.id.fontface_cycler_tv: {
                    FontGridBuilder gridList = new FontGridBuilder(context);
                    ViewGroup container = gridList.container;
                    AlertDialog.Builder gridBuilder = new AlertDialog.Builder(mainActivity.getWindow().getContext());
                    NestedScrollView containerWrapper = gridList.scrollView;
                    gridBuilder.setView(containerWrapper);
                    AlertDialog gridDialog = gridBuilder.create();
                    Context ctx = context;
                    String[] bundledFontNames = ctx.getResources().getStringArray(R.array.bundled_fonts_entries);
                    String[] bundledFontFiles = ctx.getResources().getStringArray(R.array.bundled_fonts);
                    View defaultFontItem = gridList.createImportItem();
                    defaultFontItem.setOnClickListener(new FontPickClickListener(this, gridDialog, 0));
                    container.addView(defaultFontItem);
                    // bundled_fonts_entries and bundled_fonts are read by the same index, so
                    // display names and file names must line up one to one.
                    for (int i = 0; i < bundledFontNames.length; i++) {
                        View fontItem = gridList.createFontItem(bundledFontNames[i], loadTypeface(bundledFontFiles[i]), fontFamily.equals(bundledFontFiles[i]));
                        fontItem.setTag("ORIGINAL_FONT_" + i);
                        fontItem.setOnClickListener(new FontChoiceClickListener(this, bundledFontFiles, gridDialog, 0));
                        container.addView(fontItem);
                    }
                    // A font that fails to load stops the imported list at that point; the grid
                    // still opens with the items already added.
                    try {
                        String importedFontsRaw = prefs.getString("IMPORTED_FONTS", "");
                        // Imported names are stored as one string joined by "!!@@!!##"; the
                        // default "" gives one empty piece, which is skipped.
                        String[] importedFontArr = importedFontsRaw.split("!!@@!!##");
                        if (importedFontArr.length > 0) {
                            for (int i2 = 0; i2 < importedFontArr.length; i2++) {
                                String importedFont = importedFontArr[i2];
                                if (importedFont != null && !importedFont.equals("")) {
                                    View importedFontItem = gridList.createFontItem(importedFontArr[i2], loadTypeface(importedFontArr[i2]), fontFamily.equals(importedFontArr[i2]));
                                    importedFontItem.setTag("IMPORTED_FONT_" + i2);
                                    importedFontItem.setOnClickListener(new FontChoiceClickListener(this, importedFontArr, gridDialog, 1));
                                    container.addView(importedFontItem);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    gridDialog.show();
                    break;
                }
                case R.id.notecol_cycler_tv:
                    showColorPicker(1);
                    return;
                // Menu item ids follow MainInsetsAndAlignListener: 1 is left, 2 is right, 0 is center.
                case R.id.textalign_cycler_tv: {
                    PopupMenu popup = new PopupMenu(mainActivity.getWindow().getContext(), optionView);
                    Menu menu = popup.getMenu();
                    menu.add(0, 1, 0, R.string.leftalign);
                    menu.add(0, 2, 0, R.string.rightalign);
                    menu.add(0, 0, 0, R.string.centeralign);
                    popup.setOnMenuItemClickListener(new MainInsetsAndAlignListener(this));
                    popup.show();
                    return;
                }
                default:
                    break;
            }
        }
    }
}
