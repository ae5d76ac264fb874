/*
 * Robolectric tests of MainActivity's navigation drawer from the notes page and the preview page.
 * They check the intent or dialog each item produces, the settings and about screens of
 * SettingsActivity, and a theme choice reaching every screen after the app restarts. Items are
 * picked through the NavigationView menu, as a tap would do. The drawer's slide is advanced by
 * idling the main looper and drawing the window. getNextStartedActivity consumes intents in the
 * order they were started, so each test reads them right after the pick that caused them.
 */
package com.calmetro.app;

import static com.calmetro.app.AppTestSupport.idle;
import static com.calmetro.app.AppTestSupport.prefs;
import static com.calmetro.app.AppTestSupport.startApp;
import static com.calmetro.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.fragment.app.Fragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.navigation.NavigationView;

import app.callbacks.NoteItem;
import fragments.AboutFragment;
import fragments.SettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The drawer from both pages, its items, the settings and about screens and the theme. */
@RunWith(RobolectricTestRunner.class)
public class DrawerSettingsTest {
    @Before
    public void setUp() {
        AppTestSupport.skipFirstRun();
    }

    /** Picks a drawer item as a tap on it does. */
    private static void pick(MainActivity activity, int itemId) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Flags 0 make the menu run the same item-selected path a tap does.
        nav.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Lets the drawer slide open or shut: the slide moves on as the window is drawn. */
    private static boolean slid(MainActivity activity, boolean open) {
        // A 1x1 bitmap is enough as a draw target; only the drawing pass matters, not its pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // At most ten rounds of 50 ms, so the drawer has half a second of simulated time to settle
        // before false is returned.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(canvas);
            // Closing is checked with isDrawerVisible rather than isDrawerOpen, because a
            // half-shut drawer is already not open but still visible.
            if (open ? activity.drawerLayout.isDrawerOpen(Gravity.START) : !activity.drawerLayout.isDrawerVisible(Gravity.START)) {
                return true;
            }
        }
        return false;
    }

    private static Intent next(Activity activity) {
        // Each call removes and returns the oldest started intent not yet read, or null if none is
        // left.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    private static boolean isLight(Activity activity) {
        TypedValue value = new TypedValue();
        // resolveRefs true follows theme references; a nonzero data value means the active theme
        // is marked light.
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    @Test
    public void drawerOpensFromTheNotesAndThePreviewPage() {
        MainActivity activity = startApp();
        // The notes page uses slideDrawerToggle; after the preview button swaps pages, the preview
        // page's own open_drawer_btn must open the same drawer.
        activity.findViewById(R.id.slideDrawerToggle).performClick();
        assertTrue(slid(activity, true));
        activity.drawerLayout.closeDrawers();
        assertTrue(slid(activity, false));
        activity.findViewById(R.id.previewButton).performClick();
        idle();
        activity.findViewById(R.id.open_drawer_btn).performClick();
        assertTrue(slid(activity, true));
    }

    @Test
    public void notesPageItemsOpenTheirScreens() throws Exception {
        MainActivity activity = startApp();
        pick(activity, R.id.nav_settings);
        Intent settings = next(activity);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Settings and About start the same SettingsActivity, told apart only by whichScreen 0 and
        // 1.
        assertEquals(0, settings.getIntExtra("whichScreen", -1));

        pick(activity, R.id.nav_about);
        assertEquals(1, next(activity).getIntExtra("whichScreen", -1));

        pick(activity, R.id.rate_app);
        Intent store = next(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rate opens a market: details URI built from the app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        pick(activity, R.id.nav_trash);
        ShadowActivity.IntentForResult trash = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TrashActivity.class.getName(), trash.intent.getComponent().getClassName());
        // The trash is started for a result with request code 3; the note inserted before the
        // RESULT_OK is delivered must show once the list reloads.
        assertEquals(3, trash.requestCode);
        // A note restored in the trash shows in the list on return.
        AppTestSupport.onDatabaseThread(() -> activity.noteDatabase.noteDao().insert(new NoteItem("restored", 5, "2026-01-01 09:00")));
        Shadows.shadowOf(activity).receiveResult(trash.intent, Activity.RESULT_OK, null);
        waitFor(() -> activity.noteList != null && activity.noteList.size() == 1);
    }

    @Test
    public void previewPageItemsReachTheirTargets() {
        MainActivity activity = startApp();
        activity.findViewById(R.id.previewButton).performClick();
        idle();
        PreviewNoteSettings preview = activity.previewSettings;
        // screenType is set before picking Background, and the image picker receives it as
        // whichWpActivity.
        preview.screenType = 2;
        pick(activity, R.id.nav_background);
        Intent picker = next(activity);
        assertEquals(ImageViewAndPick.class.getName(), picker.getComponent().getClassName());
        assertEquals(2, picker.getIntExtra("whichWpActivity", -1));

        // The four layout actions reach PreviewNoteSettings.handleOptionsAction, which clears
        // optionsMenuPending first.
        int[] layoutItems = {R.id.nav_save_layout, R.id.nav_saved_layouts, R.id.nav_default_style, R.id.nav_clear_layout};
        for (int item : layoutItems) {
            // The flag is set again before each item so each pick must clear it itself; each
            // item's dialog is dismissed so the next pick finds its own.
            preview.optionsMenuPending = true;
            pick(activity, item);
            assertFalse(preview.optionsMenuPending);
            ShadowDialog.getLatestDialog().dismiss();
            idle();
        }

        pick(activity, R.id.nav_home);
        // Home brings the activity back to page 0, the notes page.
        assertEquals(0, activity.currentPage);
    }

    @Test
    public void settingsScreenHoldsTheUserSettingsAndAChangeReachesThePreview() {
        MainActivity main = startApp();
        main.findViewById(R.id.previewButton).performClick();
        idle();
        pick(main, R.id.nav_settings);
        // The SettingsActivity is built from the exact intent MainActivity started, so its extras
        // are the real ones.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next(main)).setup().get();
        Fragment shown = settings.getSupportFragmentManager().findFragmentById(R.id.sett_fragment_cont);
        assertTrue(shown instanceof SettingsFragment);
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) shown;
        for (String key : new String[] {"theme_status", "set_notes_homescreen", "resize_and_drag_grid", "ZOOM_OUT_SDK_11_COMPATIBLE"}) {
            assertNotNull(key, screen.findPreference(key));
        }
        CheckBoxPreference lock = screen.findPreference("set_notes_lockscreen");
        // The lock screen checkbox reads as true by default, so one click turns it off.
        lock.performClick();
        idle();
        assertFalse(prefs().getBoolean("set_notes_lockscreen", true));
        // MainActivity reloads its preview; the lock screen can no longer be picked there.
        main.findViewById(R.id.lock_screen_bg).performClick();
        idle();
        assertEquals(1, main.previewSettings.screenType);
        assertEquals(main.getString(R.string.title_enable_lockscreen_notes), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutScreenShowsTheAboutPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("whichScreen", 1);
        SettingsActivity about = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertTrue(about.getSupportFragmentManager().findFragmentById(R.id.sett_fragment_cont) instanceof AboutFragment);
        // Passing a null item still finishes the about screen.
        about.onOptionsItemSelected(null);
        assertTrue(about.isFinishing());
    }

    @Test
    public void themeChosenInSettingsAppliesOnEveryScreenAfterBack() {
        MainActivity main = startApp();
        // The app starts dark; theme_status is read with a default of 2.
        assertFalse(isLight(main));
        pick(main, R.id.nav_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next(main)).setup().get();
        assertFalse(isLight(settings));
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.sett_fragment_cont);
        ListPreference theme = screen.findPreference("theme_status");
        // The string "1" from the list is stored under theme_status as an int.
        theme.callChangeListener("1");
        assertEquals(1, prefs().getInt("theme_status", 2));
        // The settings reopen with whichScreen 2; back from there starts the app afresh.
        Intent reopened = next(settings);
        assertEquals(2, reopened.getIntExtra("whichScreen", -1));
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class, reopened).setup().get();
        assertTrue(isLight(again));
        again.onBackPressed();
        // Back from the reopened settings starts MainActivity with FLAG_ACTIVITY_CLEAR_TASK, so
        // the whole app restarts under the new theme.
        Intent restart = next(again);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The database is reset before a second MainActivity is built in the same test.
        AppTestSupport.resetDatabase();
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertTrue(isLight(restarted));
        // A raw Class array is used because generic arrays cannot be created; every listed screen
        // must resolve a light theme too.
        for (Class<? extends Activity> screenClass : new Class[] {TrashActivity.class, CategoriesActivity.class, SelectNotesActivity.class}) {
            assertTrue(screenClass.getName(), isLight(Robolectric.buildActivity(screenClass).setup().get()));
        }
    }
}
