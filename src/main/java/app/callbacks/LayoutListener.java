/*
 * Runs work on global layout passes, with the behaviour chosen by type. Flags on the target make
 * the one-time steps run on a single pass: defaultFlag for startup, firstRunAccepted for first-run
 * prefs, screenWidth 0 for measuring and firstLoad for pending image results. Type 0 handles
 * MainActivity startup, type 1 replays a stored activity result, and any other type drives a
 * PreviewNoteSettings. Results 1 to 9 and negatives are consumed by type 1. Results 10 and 11 are
 * left for the preview branch.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;
import com.calmetro.app.MainActivity;
import com.calmetro.app.PreviewNoteSettings;
import com.calmetro.app.R;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int type;
    public final Object target;

    public LayoutListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                // Startup runs only on the first pass: the policy dialog, purchase configuration
                // and, for non-premium users, an AdsManager.
                if (mainActivity.defaultFlag) {
                    mainActivity.defaultFlag = false;
                    if (mainActivity.prefs.getBoolean("UPDATED_POLICY_1_2025",true)) {
                        mainActivity.showPolicyDialog(mainActivity, "UPDATED_POLICY_1_2025", false);
                    }
                    MainActivityHolder mainActivityHolder = new MainActivityHolder();
                    mainActivityHolder.activity = mainActivity;
                    Purchases.configure(new PurchasesConfiguration.Builder(mainActivity, "REVENUECAT_API_KEY").build());
                    mainActivity.upgradeController = mainActivityHolder;
                    if (!mainActivity.premiumUnlocked) {
                        mainActivity.reviewHelper = new AdsManager(mainActivity);
                    }
                } else if (mainActivity.reviewHelper != null) {
                    mainActivity.reviewHelper.showAd(1);
                }
                return;
            case 1:
                MainActivity mainActivity2 = (MainActivity) this.target;
                // Any non-zero value below 10 qualifies, including negatives. The value is cleared
                // before dispatch, so a nested layout pass cannot replay it.
                if (mainActivity2.pendingActivityResult != 0 && mainActivity2.pendingActivityResult < 10 && mainActivity2.categoryBarPending) {
                    int result = mainActivity2.pendingActivityResult;
                    mainActivity2.pendingActivityResult = 0;
                    if (result != 1) {
                        // Every value except 1 selects the category with its absolute value, so -3
                        // and 3 both select category 3.
                        mainActivity2.selectCategory(Math.abs(result));
                    } else {
                        mainActivity2.showPreviewPage(true);
                    }
                }
                if (mainActivity2.firstRunAccepted) {
                    mainActivity2.firstRunAccepted = false;
                    SharedPreferences.Editor editor = mainActivity2.prefs.edit();
                    editor.putBoolean("launch_into_preview", true);
                    editor.putInt("first_time_tutorial", 3);
                    editor.putBoolean("FIRST_TIME_BACKGROUND", true);
                    // All four first-run keys are written in one synchronous commit before the
                    // note action starts.
                    editor.putBoolean("SHOW_WP_BACKUP_NOTICE", true);
                    editor.commit();
                    // The first-run base images come first: runNoteAction opens the preview once they exist.
                    MainActivity.runNoteAction(mainActivity2, 1, null, null, null);
                }
                return;
            default:
                PreviewNoteSettings previewNoteSettings = (PreviewNoteSettings) this.target;
                // A screenWidth of 0 means the canvas has not been measured yet. The first pass
                // only records its drawing-rect width and height.
                if (previewNoteSettings.screenWidth == 0) {
                    Rect rect = new Rect();
                    previewNoteSettings.canvasLayout.getDrawingRect(rect);
                    previewNoteSettings.screenWidth = rect.width();
                    previewNoteSettings.screenHeight = rect.height();
                } else if (previewNoteSettings.firstLoad) {
                    previewNoteSettings.firstLoad = false;
                    MainActivity mainActivity3 = previewNoteSettings.mainActivity;
                    // Result 10 adds the picked image to the preview, then clears both pending
                    // fields.
                    if (mainActivity3.pendingActivityResult == 10) {
                        previewNoteSettings.addImageFromUri(mainActivity3.pendingImageUri);
                        mainActivity3.pendingActivityResult = 0;
                        mainActivity3.pendingImageUri = null;
                    } else if (mainActivity3.pendingActivityResult == 11) {
                        if (previewNoteSettings.screenType == 1) {
                            // On screen 1 with lock screen notes on, firstLoad is set again and
                            // the pending result stays at 11, so a later pass runs this branch
                            // again after selectScreen(2).
                            if (previewNoteSettings.prefs.getBoolean("set_notes_lockscreen", true)) {
                                previewNoteSettings.firstLoad = true;
                                previewNoteSettings.selectScreen(2);
                            } else {
                                // With lock screen notes off, only a toast is shown.
                                Toast.makeText(mainActivity3.getWindow().getContext(), previewNoteSettings.context.getString(R.string.WP_SET_DISABLED_DEL), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            previewNoteSettings.addImageFromUri(mainActivity3.pendingImageUri);
                            mainActivity3.pendingActivityResult = 0;
                            mainActivity3.pendingImageUri = null;
                        }
                    }
                }
                // graphicsToLoad -1 becomes -2 and notifies once; any other value below -1 stops
                // here. A graphicsLoaded below graphicsToLoad marks customizing in progress; an equal
                // count ends it, resets both counters and notifies. A larger graphicsLoaded changes
                // nothing.
                if (previewNoteSettings.isReloading) {
                    int toLoad = previewNoteSettings.graphicsToLoad;
                    if (toLoad == -1) {
                        if (toLoad == -1) {
                            previewNoteSettings.graphicsToLoad = -2;
                        }
                        previewNoteSettings.onScreenStateChanged();
                    } else if (toLoad <= -1) {
                        return;
                    } else if (previewNoteSettings.graphicsLoaded < toLoad) {
                        previewNoteSettings.isCustomizing = true;
                    } else if (previewNoteSettings.graphicsLoaded == toLoad) {
                        previewNoteSettings.isCustomizing = false;
                        previewNoteSettings.graphicsLoaded = 0;
                        previewNoteSettings.graphicsToLoad = -2;
                        previewNoteSettings.onScreenStateChanged();
                    }
                }
        }
    }
}
