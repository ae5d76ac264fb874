/*
 * Handles dialog button presses for MainActivity, with the behaviour chosen by type. Type 0 stores
 * the sort choice and reloads the notes. Types 1 and 2 build further dialogs whose buttons are new
 * instances of this class. Types 3 and 4 write -1 to RATE_APP_DIALOG, and any other type reloads
 * the notes.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.calmetro.app.MainActivity;
import com.calmetro.app.R;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = this.activity;
                mainActivity.getClass();
                dialogInterface.dismiss();
                SharedPreferences.Editor edit = mainActivity.prefs.edit();
                // which is the tapped item's index. DataLoadTask reads 0 as date order and 1 as
                // text order.
                edit.putInt("NOTES_SORTED_TYPE", which);
                edit.commit();
                // The list is rebuilt, so a selection made on the old rows ends first.
                mainActivity.setSelectionMode(false, true, true);
                mainActivity.reloadNotes(false);
                return;
            case 1:
                MainActivity mainActivity2 = this.activity;
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity2.getWindow().getContext());
                String title = mainActivity2.getString(R.string.WALLPAPER_MANAGER_TITLE);
                builder.setTitle(title);
                // In this dialog, the positive button maps to type 3, which opens the store
                // listing, and the neutral button maps to type 4.
                builder.setPositiveButton(mainActivity2.getString(R.string.WALLPAPER_MANAGER_CUSTOM), new MainDialogClickListener(mainActivity2, 3));
                builder.setNegativeButton(mainActivity2.getString(R.string.Cancel), new NoopDialogListener(1));
                builder.setNeutralButton(mainActivity2.getString(R.string.Help), new MainDialogClickListener(mainActivity2, 4));
                builder.create().show();
                return;
            case 2:
                MainActivity mainActivity3 = this.activity;
                // RATE_APP_DIALOG is set to -1 before the dialog is built, so it is stored even if
                // the dialog is closed without a choice.
                mainActivity3.prefs.edit().putInt("RATE_APP_DIALOG", -1).commit();
                AlertDialog.Builder builder2 = new AlertDialog.Builder(mainActivity3.getWindow().getContext());
                builder2.setTitle(mainActivity3.getString(R.string.RATE_APP_DIALOG_TITLE));
                // Type 5 falls through to the default branch, which only reloads notes.
                builder2.setPositiveButton(mainActivity3.getString(R.string.YES_MORE_OR_LESS), new MainDialogClickListener(mainActivity3, 5));
                builder2.create().show();
                return;
            case 3:
                MainActivity mainActivity4 = this.activity;
                mainActivity4.openStoreListing();
                mainActivity4.prefs.edit().putInt("RATE_APP_DIALOG", -1).commit();
                return;
            case 4:
                MainActivity mainActivity5 = this.activity;
                mainActivity5.prefs.edit().putInt("RATE_APP_DIALOG", -1).commit();
                return;
            default:
                this.activity.reloadNotes(false);
                return;
        }
    }
}
