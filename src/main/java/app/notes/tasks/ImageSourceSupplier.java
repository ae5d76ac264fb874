package app.notes.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.calmetro.app.MainActivity;
import com.calmetro.app.PreviewNoteSettings;
import com.calmetro.app.R;
import com.calmetro.app.SelectNotesActivity;
import com.calmetro.app.TrashActivity;

import app.callbacks.MainDialogClickListener;
import app.wallpaper.WallpaperUtil;
import io.reactivex.rxjava3.functions.Action;

import java.util.ArrayList;

/**
 * kind picks the role and the type target is cast to. 5: item listener of the notes sort popup
 * (target MainActivity.CurrentNotesLayoutViews). Background loads run as Actions on the IO
 * scheduler: 6 draws the preview canvas over the current screen's base image and saves it as the
 * edited image (target PreviewNoteSettings); 7 loads all notes into SelectNotesActivity.notes;
 * 8 loads the trash rows into TrashActivity.items.
 */
public final class ImageSourceSupplier implements Action, PopupMenu.OnMenuItemClickListener {
    public final int kind;
    public final Object target;

    public ImageSourceSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 5: asks how to sort. MainDialogClickListener type 0 stores the chosen index as
     * NOTES_SORTED_TYPE (0 by date, 1 by text) and reloads the notes.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        MainActivity activity = ((MainActivity.CurrentNotesLayoutViews) target).mainActivity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.getWindow().getContext());
        builder.setTitle(activity.getString(R.string.sort_notes_title));
        builder.setSingleChoiceItems(activity.getResources().getStringArray(R.array.sort_notes_types),
                activity.prefs.getInt("NOTES_SORTED_TYPE", 0), new MainDialogClickListener(activity, 0));
        builder.create().show();
        return true;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                PreviewNoteSettings settings = (PreviewNoteSettings) target;
                Context context = settings.context;
                int screen = settings.screenType;
                Bitmap bitmap = WallpaperUtil.cropToScreenWidth(WallpaperUtil.loadWallpaper(context, screen), context);
                settings.canvasLayout.draw(new Canvas(bitmap));
                WallpaperUtil.saveWallpaper(bitmap, context, screen, false);
                return;
            }
            case 7: {
                SelectNotesActivity activity = (SelectNotesActivity) target;
                activity.notes = new ArrayList(activity.database.noteDao().getAllNotes());
                return;
            }
            case 8: {
                TrashActivity activity = (TrashActivity) target;
                activity.items = new ArrayList(activity.noteDb.noteDao().getTrashNotes());
                return;
            }
            default:
                return;
        }
    }
}
