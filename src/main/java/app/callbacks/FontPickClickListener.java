/*
 * Handles a click in a font dialog by opening the system content picker filtered to TTF fonts,
 * with a gate that depends on kind. Kind 0 reaches the PreviewNoteSettings through a note-specific
 * customization target and checks premiumUnlocked. Any other kind reaches the outer
 * DefaultPrefsDialog and checks isCustomized. Both paths start the picker with request code 6, so
 * the chosen file comes back to that activity's onActivityResult under code 6.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.calmetro.app.MainActivity;
import com.calmetro.app.PreviewNoteSettings;
import com.calmetro.app.R;
import com.si.calmetro.dialogs.DefaultPrefsDialog;

import androidx.appcompat.app.AlertDialog;

public final class FontPickClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final AlertDialog dialog;

    public FontPickClickListener(Object target, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (kind == 0) {
            PreviewNoteSettings settings = ((PreviewNoteSettings.ViewCustomizationNoteSpecific) target).settings;
            MainActivity mainActivity = settings.mainActivity;
            if (mainActivity.premiumUnlocked) {
               intent = new Intent(Intent.ACTION_GET_CONTENT);
               intent.setType("font/ttf");
               settings.mainActivity.startActivityForResult(intent, 6);
            } else {
                // Without premium the upgrade-or-restore flow runs instead, and the dialog is
                // still dismissed below.
                mainActivity.upgradeOrRestore();
            }

            dialog.dismiss();
            return;
        }

        DefaultPrefsDialog defaultPrefsDialog =
            ((DefaultPrefsDialog.ViewCustomizationNoteSpecific) target).outer;
        if (defaultPrefsDialog.isCustomized) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("font/ttf");
            defaultPrefsDialog.activity.startActivityForResult(intent, 6);
            dialog.dismiss();
            return;
        }

        // When isCustomized is false the dialog stays open and only a warning toast appears.
        Activity activity = defaultPrefsDialog.activity;
        Toast.makeText(activity,
            activity.getString(R.string.use_font_warning),
            Toast.LENGTH_SHORT).show();
    }
}
