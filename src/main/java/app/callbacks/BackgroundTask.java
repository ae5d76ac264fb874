package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calmetro.app.MainActivity;
import com.calmetro.app.NoteDB_Impl;
import com.calmetro.app.TrashActivity;

import app.wallpaper.WallpaperUtil;
import dao.NoteDao;
import tasks.Task;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * Type 0 draws a layout over a wallpaper for MainActivity, with mode as the wallpaper index. Any
 * other type deletes trash notes for TrashActivity, and mode 1 also restores them.
 */
public final class BackgroundTask implements Task {
    public final int type;
    public final f.i_2 activity;
    public final Object data;
    public final int mode;
    public final Object extra;

    public BackgroundTask(f.i_2 activity, Object obj, int i, Object obj2, int i2) {
        this.type = i2;
        this.activity = activity;
        this.data = obj;
        this.mode = i;
        this.extra = obj2;
    }

    @Override
    public final void run() {
        int i = this.type;
        int i2 = this.mode;
        switch (i) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                Context context = (Context) this.data;
                mainActivity.helper.getClass();
                Bitmap loadWallpaper = WallpaperUtil.loadWallpaper(context, i2);
                mainActivity.helper.getClass();
                Bitmap cropToScreenWidth = WallpaperUtil.cropToScreenWidth(loadWallpaper, context);
                // Canvas needs a mutable bitmap, otherwise it throws IllegalStateException.
                Canvas canvas = new Canvas(cropToScreenWidth);
                ((ConstraintLayout) this.extra).draw(canvas);
                // Pads the image by 10% on a black ARGB_8888 bitmap and draws the original at a 5%
                // offset, which centres it. For example, 1080x2400 becomes 1188x2640, drawn at
                // (54, 120).
                if (Build.VERSION.SDK_INT >= 30 && context.getSharedPreferences(W.v_2.b(context), 0).getBoolean("ZOOM_OUT_SDK_11_COMPATIBLE", false)) {
                    Bitmap createBitmap = Bitmap.createBitmap(Double.valueOf(((double) cropToScreenWidth.getWidth()) * 1.1d).intValue(), Double.valueOf(((double) cropToScreenWidth.getHeight()) * 1.1d).intValue(), Bitmap.Config.ARGB_8888);
                    // -16777216 is 0xFF000000, opaque black.
                    createBitmap.eraseColor(-16777216);
                    new Canvas(createBitmap).drawBitmap(cropToScreenWidth, (float) Double.valueOf(((double) cropToScreenWidth.getWidth()) * 0.05d).intValue(), (float) Double.valueOf(((double) cropToScreenWidth.getHeight()) * 0.05d).intValue(), null);
                    cropToScreenWidth = createBitmap;
                }
                mainActivity.helper.getClass();
                WallpaperUtil.saveWallpaper(cropToScreenWidth, context, i2, false);
                mainActivity.helper.getClass();
                mainActivity.pendingCount = WallpaperUtil.applyWallpaperFile(context, i2, false);
                return;
            default:
                TrashActivity trashActivity = (TrashActivity) this.activity;
                NoteDao noteDao = trashActivity.noteDb.noteDao();
                ArrayList arrayList = (ArrayList) this.data;
                f0.i_2 roomDatabase = (NoteDB_Impl) noteDao.__db;
                roomDatabase.b();
                StringBuilder sb = new StringBuilder();
                sb.append("DELETE FROM trash_notes_table WHERE note in (");
                v3.Z_2.a(arrayList.size(), sb);
                sb.append(")");
                k0.f_2 compileStatement = roomDatabase.d(sb.toString());
                Iterator it = arrayList.iterator();
                // Statement parameters are 1-based and bound in list order. Null entries take the
                // d() branch.
                int i3 = 1;
                while (it.hasNext()) {
                    String str = (String) it.next();
                    if (str == null) {
                        compileStatement.d(i3);
                    } else {
                        compileStatement.e(i3, str);
                    }
                    i3++;
                }
                roomDatabase.c();
                try {
                    compileStatement.l();
                    roomDatabase.j();
                } finally {
                    roomDatabase.g();
                }
                // Restores each id in extra as a note stamped with the current time in 12-hour
                // "yyyy-MM-dd hh:mm a" form. Each id needs a TextView in TrashActivity, because
                // the text is read from the view. It is added to CATEGORY_0 only if ";id;" is not
                // already there.
                if (i2 == 1) {
                    Iterator it2 = ((ArrayList) this.extra).iterator();
                    while (it2.hasNext()) {
                        TextView textView = (TextView) trashActivity.findViewById(((Integer) it2.next()).intValue());
                        trashActivity.noteDb.noteDao().insert(new NoteItem(textView.getText().toString(), textView.getId(), new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.getDefault()).format(new Date())));
                        SharedPreferences sharedPreferences = trashActivity.prefs;
                        int id = textView.getId();
                        StringBuilder sb2 = new StringBuilder(sharedPreferences.getString("CATEGORY_0", ";"));
                        if (!sb2.toString().contains(";" + id + ";")) {
                            sb2.append(id + ";");
                        }
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putString("CATEGORY_0", sb2.toString());
                        edit.commit();
                    }
                }
        }
    }
}
