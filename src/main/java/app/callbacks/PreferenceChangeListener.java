/*
 * Keeps MainActivity in step with stored settings. Wallpaper toggle keys reload the preview
 * layout. PREMIUM_UPGRADE switches ad handling on or off. REWARD_GRAPHICS_FEATURE grants premium
 * for the session and shows a notice. Keys containing "LAYOUT_CHANGES_MADE_" refresh the change
 * count and the refresh button. Preview and notes-view updates are skipped when those objects are
 * null.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;

import com.calmetro.app.MainActivity;
import com.calmetro.app.PreviewNoteSettings;
import com.calmetro.app.R;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final MainActivity activity;

    public PreferenceChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        MainActivity activity = this.activity;
        // Android sends a null key when the preferences are cleared, and that case is ignored.
        if (key == null) {
            return;
        }
        switch (key) {
            case "set_notes_lockscreen":
            case "set_notes_homescreen":
            case "TOGGLE_WP_CHANGED":
                PreviewNoteSettings previewNoteSettings = activity.previewSettings;
                if (previewNoteSettings != null) {
                    previewNoteSettings.reloadLayout(true, false);
                    break;
                }
                break;
            case "PREMIUM_UPGRADE":
                // The stored flag is copied into memory. Premium drops reviewHelper, and
                // non-premium creates a new AdsManager, so no ad helper remains after an upgrade.
                activity.premiumUnlocked = sharedPreferences.getBoolean(key, false);
                if (activity.premiumUnlocked) {
                    activity.reviewHelper = null;
                    MainActivity.CurrentNotesLayoutViews currentNotesLayoutViews = activity.currentNotesViews;
                    if (currentNotesLayoutViews != null) {
                        currentNotesLayoutViews.updatePremiumLabel();
                        break;
                    }
                } else {
                    activity.reviewHelper = new AdsManager(activity);
                    MainActivity.CurrentNotesLayoutViews currentNotesLayoutViews2 = activity.currentNotesViews;
                    if (currentNotesLayoutViews2 != null) {
                        currentNotesLayoutViews2.updatePremiumLabel();
                        break;
                    }
                }
                break;
            case "REWARD_GRAPHICS_FEATURE":
                PreviewNoteSettings previewNoteSettings2 = activity.previewSettings;
                // premiumUnlocked is set only in memory, not written back to preferences. If there
                // is no preview, or premium is already on, control falls through to default, which
                // does nothing for this key.
                if (previewNoteSettings2 != null && !activity.premiumUnlocked) {
                    MainActivity mainActivity = previewNoteSettings2.mainActivity;
                    mainActivity.premiumUnlocked = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mainActivity.getWindow().getContext(), R.style.AppTheme_AlertDialog_Rounded));
                    Context context = previewNoteSettings2.context;
                    builder.setTitle(context.getString(R.string.PREMIUM_UNLOCK_REWARDS_MSG));
                    builder.setNegativeButton(context.getString(R.string.OK), new NoopDialogListener(3));
                    builder.create().show();
                    break;
                }
            default:
                if (key.contains("LAYOUT_CHANGES_MADE_")) {
                    PreviewNoteSettings previewNoteSettings3 = activity.previewSettings;
                    // The counter is read for the preview's current screenType, not the suffix of
                    // the changed key. A change to LAYOUT_CHANGES_MADE_2 while screenType is 1
                    // still reads LAYOUT_CHANGES_MADE_1.
                    if (previewNoteSettings3 != null && sharedPreferences.getInt("LAYOUT_CHANGES_MADE_" + previewNoteSettings3.screenType, 0) != 0) {
                        activity.previewSettings.updateLayoutChangeCount(true, false);
                    }
                    MainActivity.CurrentNotesLayoutViews currentNotesLayoutViews3 = activity.currentNotesViews;
                    // The refresh button is shown only when page 0 is the current page.
                    if (currentNotesLayoutViews3 != null && activity.currentPage == 0) {
                        currentNotesLayoutViews3.setRefreshButtonVisible(true);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
