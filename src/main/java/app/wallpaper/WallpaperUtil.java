/*
 * Builds, crops, stores and applies wallpaper bitmaps for the home and lock screens. Bitmaps are
 * kept as PNG files in the app's private "imageDir" directory, with one file name per screen and
 * per original or edited state, picked by the WallpaperManager screen flag. saveWallpaper writes a
 * file that loadWallpaper or applyWallpaperFile later reads using the same flag, so a save must
 * come before either read for that screen.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class WallpaperUtil
{
    public final int kind;

    public WallpaperUtil(int kind) {
        super();
        this.kind = kind;
    }

    public static Bitmap createColorWallpaper(Context context, String color){
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        int wpWidth = wallpaperManager.getDesiredMinimumWidth();
        int wpHeight = wallpaperManager.getDesiredMinimumHeight();

        // A desired size below 1 means the manager gave none, so the code falls back to the
        // built-in wallpaper's intrinsic size, then to the display size.
        if(wpWidth <1 || wpHeight <1){
            wpWidth = wallpaperManager.getBuiltInDrawable().getIntrinsicWidth();
            wpHeight = wallpaperManager.getBuiltInDrawable().getIntrinsicHeight();
            if(wpWidth<1 || wpHeight <1){
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                wpWidth = metrics.widthPixels;
                wpHeight = metrics.heightPixels;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(wpWidth, wpHeight, Bitmap.Config.ARGB_8888);
        // Color.parseColor throws IllegalArgumentException for a string it does not recognise;
        // "#FF0000", for example, fills the whole bitmap red.
        bitmap.eraseColor(Color.parseColor(color));
        return bitmap;
    }

    // Crops the bitmap horizontally around its center to the screen width.
    public static Bitmap cropToScreenWidth(Bitmap bitmap, Context context){
        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        int cropX = 0;
        int cropWidth = displayWidth;
        if(bitmap.getWidth()>=displayWidth){
            // For a 1440-wide bitmap on a 1080-wide display, cropX = 720 - 540 = 180, which keeps
            // columns 180 to 1259. A narrower bitmap is kept whole, starting at x 0.
            cropX = bitmap.getWidth()/2 - displayWidth/2;
        } else{
            cropWidth = bitmap.getWidth();
        }

        return Bitmap.createBitmap(bitmap,cropX,0,cropWidth,bitmap.getHeight());
    }

    public static Bitmap loadWallpaper(Context context, int screenCode){
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        File dir = context.getDir("imageDir", Context.MODE_PRIVATE);
        File outFile = null;
        // Only FLAG_SYSTEM and FLAG_LOCK map to a file here, and any other code leaves outFile
        // null.
        if(screenCode == WallpaperManager.FLAG_SYSTEM)
            outFile = new File(dir, "homeWP.PNG");
        else if(screenCode == WallpaperManager.FLAG_LOCK)
            outFile = new File(dir, "lockWP.PNG");
        Bitmap bitmap = BitmapFactory.decodeFile(outFile.getAbsolutePath());
        // The copy is made with mutable set to true, so callers can draw on the result.
        bitmap = bitmap.copy(bitmap.getConfig(), true);

        return bitmap;
    }

    public static void saveWallpaper(Bitmap bitmap,Context context, int screenCode, boolean original)
    {
        File dir = context.getDir("imageDir", Context.MODE_PRIVATE);
        File outFile = null;
        // Edited bitmaps go to the "edited" file names, so saving an edit leaves the stored
        // original for that screen untouched.
        if(original) {
            if (screenCode == WallpaperManager.FLAG_SYSTEM)
                outFile = new File(dir, "homeWP.PNG");
            else if (screenCode == WallpaperManager.FLAG_LOCK)
                outFile = new File(dir, "lockWP.PNG");
        } else{
            if (screenCode == WallpaperManager.FLAG_SYSTEM)
                outFile = new File(dir, "editedHomeWP.PNG");
            else if (screenCode == WallpaperManager.FLAG_LOCK)
                outFile = new File(dir, "editedLockWP.PNG");
        }
        // Any exception while opening or writing the file is caught and ignored, so the method
        // returns normally either way.
        try (FileOutputStream foStream = new FileOutputStream(outFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, foStream);

            foStream.flush();
        } catch (Exception e) {

        }
    }

    public static int applyWallpaperFile(Context context, int screenCode, boolean original)
    {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        try {

            File dir = context.getDir("imageDir", Context.MODE_PRIVATE);
            File wpFile = null;
            if(original) {
                if (screenCode == WallpaperManager.FLAG_SYSTEM)
                    wpFile = new File(dir, "homeWP.PNG");
                else if (screenCode == WallpaperManager.FLAG_LOCK)
                    wpFile = new File(dir, "lockWP.PNG");
            } else{
                if (screenCode == WallpaperManager.FLAG_SYSTEM)
                    wpFile = new File(dir, "editedHomeWP.PNG");
                else if (screenCode == WallpaperManager.FLAG_LOCK)
                    wpFile = new File(dir, "editedLockWP.PNG");
            }
            // The stream is opened through the file's URL and closed by try-with-resources once
            // setStream returns. setStream, called with no crop hint and backup off, returns the
            // new wallpaper ID.
            try (InputStream wpStream = wpFile == null ? null : wpFile.toURI().toURL().openStream()) {
                return wallpaperManager.setStream(wpStream, null, false,screenCode);
            }
        } catch (Exception e){
            // Any failure, such as a missing file, gives 0 instead of an ID.
            return 0;
        }
    }
}
