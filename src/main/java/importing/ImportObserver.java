package importing;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.calmetro.app.MainActivity;
import com.calmetro.app.R;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * After ImportCallable copied a font: adds its name to IMPORTED_FONTS (names joined by
 * "!!@@!!##", as the font picker reads them) unless it is listed already.
 */
public final class ImportObserver implements CompletableObserver {
    public final MainActivity activity;
    public final String fileName;

    public ImportObserver(MainActivity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onComplete() {
        SharedPreferences prefs = activity.prefs;
        String fonts = prefs.getString("IMPORTED_FONTS", "");
        boolean listed = false;
        for (String font : fonts.split("!!@@!!##")) {
            if (font.equals(fileName)) {
                listed = true;
            }
        }
        if (!listed) {
            prefs.edit().putString("IMPORTED_FONTS", fonts + fileName + "!!@@!!##").commit();
        }
        Toast.makeText(activity.appContext, activity.getString(R.string.font_imported), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onError(Throwable e) {
        Log.w("ImportObserver", "Importing the font failed", e);
        Toast.makeText(activity.appContext, activity.getString(R.string.font_import_failed), Toast.LENGTH_LONG).show();
    }
}
