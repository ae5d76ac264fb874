/*
 * Runs one of two synchronous background jobs, picked by type when the Action is invoked. Type 0
 * draws a ConstraintLayout over the stored wallpaper for screen mode, can add a black border, then
 * saves and applies the result. Any other type deletes trash rows whose note text is in the data
 * list and, when mode is 1, puts the notes named by view ids back into the notes table. The three
 * object fields are cast to different classes in each branch, so the constructor arguments must
 * match the type passed.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calmetro.app.MainActivity;
import com.calmetro.app.TrashActivity;

import app.wallpaper.WallpaperUtil;
import dao.NoteDao;
import io.reactivex.rxjava3.functions.Action;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

public final class BackgroundTask implements Action {
    public final int type;
    public final AppCompatActivity activity;
    public final Object data;
    /**
     * For type 0 this is the wallpaper screen handed to every WallpaperUtil call. For the other
     * types, only the value 1 starts the restore step after the delete.
     */
    public final int mode;
    public final Object extra;

    public BackgroundTask(AppCompatActivity activity, Object data, int mode, Object extra, int type) {
        this.type = type;
        this.activity = activity;
        this.data = data;
        this.mode = mode;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                Context context = (Context) this.data;
                // Calling getClass() on helper throws NullPointerException when helper is null,
                // before the static WallpaperUtil call runs.
                mainActivity.helper.getClass();
                Bitmap loadWallpaper = WallpaperUtil.loadWallpaper(context, mode);
                mainActivity.helper.getClass();
                Bitmap cropToScreenWidth = WallpaperUtil.cropToScreenWidth(loadWallpaper, context);
                Canvas canvas = new Canvas(cropToScreenWidth);
                ((ConstraintLayout) this.extra).draw(canvas);
                // On Android 11 and later, with the preference set, the image grows by 10% and is
                // centred on black. For example, 1080x2400 becomes 1188x2640 and is drawn at
                // offset 54,120, leaving a 5% margin on each side. intValue() truncates any
                // fraction.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ZOOM_OUT_SDK_11_COMPATIBLE", false)) {
                    Bitmap createBitmap = Bitmap.createBitmap(Double.valueOf(cropToScreenWidth.getWidth() * 1.1d).intValue(), Double.valueOf(cropToScreenWidth.getHeight() * 1.1d).intValue(), Bitmap.Config.ARGB_8888);
                    createBitmap.eraseColor(Color.BLACK);
                    new Canvas(createBitmap).drawBitmap(cropToScreenWidth, Double.valueOf(cropToScreenWidth.getWidth() * 0.05d).intValue(), Double.valueOf(cropToScreenWidth.getHeight() * 0.05d).intValue(), null);
                    cropToScreenWidth = createBitmap;
                }
                mainActivity.helper.getClass();
                WallpaperUtil.saveWallpaper(cropToScreenWidth, context, mode, false);
                mainActivity.helper.getClass();
                // The id returned by applying the file is kept on the activity.
                mainActivity.appliedWallpaperId = WallpaperUtil.applyWallpaperFile(context, mode, false);
                return;
            default:
                TrashActivity trashActivity = (TrashActivity) this.activity;
                NoteDao noteDao = trashActivity.noteDb.noteDao();
                ArrayList arrayList = (ArrayList) this.data;
                RoomDatabase roomDatabase = noteDao.__db;
                roomDatabase.assertNotSuspendingTransaction();
                StringBuilder sb = new StringBuilder();
                // One "?" is added per list entry, so three notes give "... in (?,?,?)" and the
                // bind loop below fills them in order.
                sb.append("DELETE FROM trash_notes_table WHERE note in (");
                StringUtil.appendPlaceholders(sb, arrayList.size());
                sb.append(")");
                SupportSQLiteStatement compileStatement = roomDatabase.compileStatement(sb.toString());
                Iterator it = arrayList.iterator();
                // Statement parameters are 1-based and bound in list order. Null entries take the
                // bindNull branch.
                int index = 1;
                while (it.hasNext()) {
                    String note = (String) it.next();
                    if (note == null) {
                        compileStatement.bindNull(index);
                    } else {
                        compileStatement.bindString(index, note);
                    }
                    index++;
                }
                // The delete runs in its own transaction. If executeUpdateDelete throws,
                // setTransactionSuccessful is skipped and endTransaction in finally rolls the
                // change back.
                roomDatabase.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
                // Restores each row id in extra as a note with the first free note id (the row ids
                // would replace live notes), stamped with the current time in 24-hour
                // "yyyy-MM-dd HH:mm:ss" form, which sorts by date. Each id needs a TextView in TrashActivity, because
                // the text is read from the view. It is added to CATEGORY_0 only if ";id;" is not
                // already there.
                if (mode == 1) {
                    Iterator it2 = ((ArrayList) this.extra).iterator();
                    // The set starts with every id that getAllNotes returns, so restored notes
                    // never reuse a live id.
                    HashSet<Integer> usedIds = new HashSet<>();
                    noteDao.getAllNotes().forEach(note -> usedIds.add(note.id));
                    while (it2.hasNext()) {
                        TextView textView = (TextView) trashActivity.findViewById(((Integer) it2.next()).intValue());
                        int id = 1;
                        while (!usedIds.add(id)) id++;
                        trashActivity.noteDb.noteDao().insert(new NoteItem(textView.getText().toString(), id, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())));
                        SharedPreferences sharedPreferences = trashActivity.prefs;
                        // The category string starts as ";" when missing, so restoring id 3 gives
                        // ";3;", and a later id 5 gives ";3;5;".
                        StringBuilder sb2 = new StringBuilder(sharedPreferences.getString("CATEGORY_0", ";"));
                        if (!sb2.toString().contains(";" + id + ";")) {
                            sb2.append(id + ";");
                        }
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putString("CATEGORY_0", sb2.toString());
                        // commit() writes synchronously for each restored note, so the next pass
                        // reads the updated string.
                        edit.commit();
                    }
                }
        }
    }
}
