/*
 * Handles a button on one of two preview dialogs. Kind 0 turns off the wallpaper backup notice and
 * reloads the note into the preview canvas. Any other kind empties the canvas and the layoutViews
 * map, then saves that empty layout.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.calmetro.app.PreviewNoteSettings;

public final class PreviewDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PreviewNoteSettings settings;

    public PreviewDialogClickListener(PreviewNoteSettings settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            // commit writes synchronously, so the flag is stored before the reload begins.
            settings.prefs.edit().putBoolean("SHOW_WP_BACKUP_NOTICE", false).commit();
            settings.mainActivity.loadNoteIntoPreview(
                settings.context, settings.canvasLayout,
                settings.screenType, false);
            return;
        }

        settings.canvasLayout.removeAllViews();
        settings.layoutViews.clear();
        settings.saveLayoutToPrefs();
     }
}
