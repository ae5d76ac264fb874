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
        WallpaperManager _wppManager = WallpaperManager.getInstance(context);
        int wpWidth = _wppManager.getDesiredMinimumWidth();
        int wpHeight = _wppManager.getDesiredMinimumHeight();

        // Size falls back in order: the desired minimum size, then the built-in wallpaper's
        // intrinsic size, then the display size. Each step is used only when the previous one gave
        // a width or height below 1.
        if(wpWidth <1 || wpHeight <1){
            wpWidth = _wppManager.getBuiltInDrawable().getIntrinsicWidth();
            wpHeight = _wppManager.getBuiltInDrawable().getIntrinsicHeight();
            if(wpWidth<1 || wpHeight <1){
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                wpWidth = dm.widthPixels;
                wpHeight = dm.heightPixels;
            }
        }

        Bitmap _bmp = Bitmap.createBitmap(wpWidth, wpHeight, Bitmap.Config.ARGB_8888);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so no
        // bitmap is returned in that case.
        _bmp.eraseColor(Color.parseColor(color));
        return _bmp;
    }

    // Crops the bitmap horizontally around its center to the screen width.
    public static Bitmap cropToScreenWidth(Bitmap bitmap, Context context){
        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        int cropX = 0;
        int cropWidth = displayWidth;
        if(bitmap.getWidth()>=displayWidth){
            // Centers the crop window. For example, a 1440 px bitmap on a 1080 px display gives
            // cropX = 720 - 540 = 180, keeping columns 180..1259. A bitmap narrower than the
            // display is kept at full width from x = 0, and the height is never changed.
            cropX = bitmap.getWidth()/2 - displayWidth/2;
        } else{
            cropWidth = bitmap.getWidth();
        }

        return Bitmap.createBitmap(bitmap,cropX,0,cropWidth,bitmap.getHeight());
    }

    public static Bitmap loadWallpaper(Context context, int screenCode){
        WallpaperManager _wpManager = WallpaperManager.getInstance(context);
        File dir = context.getDir("imageDir", Context.MODE_PRIVATE);
        File outFile = null;
        if(screenCode == WallpaperManager.FLAG_SYSTEM)
            outFile = new File(dir, "homeWP.PNG");
        else if(screenCode == WallpaperManager.FLAG_LOCK)
            outFile = new File(dir, "lockWP.PNG");
        Bitmap _bmp = BitmapFactory.decodeFile(outFile.getAbsolutePath());
        // The copy with isMutable true gives a bitmap that callers can draw into. screenCode must
        // be FLAG_SYSTEM or FLAG_LOCK, and the file must exist, or no bitmap can be returned.
        _bmp = _bmp.copy(_bmp.getConfig(), true);

        return _bmp;
    }

    public static void saveWallpaper(Bitmap bm,Context context, int screenCode, boolean original)
    {
        File dir = context.getDir("imageDir", Context.MODE_PRIVATE);
        File outFile = null;
        // These file names must match those read by loadWallpaper and applyWallpaperFile.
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
        try (FileOutputStream foStream = new FileOutputStream(outFile)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bm.compress(Bitmap.CompressFormat.PNG, 100, foStream);

            foStream.flush();
        } catch (Exception e) {

        }
    }

    public static int applyWallpaperFile(Context context, int screenCode, boolean original)
    {
        WallpaperManager _wpManger = WallpaperManager.getInstance(context);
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
            try (InputStream wpStream = wpFile == null ? null : wpFile.toURI().toURL().openStream()) {
                // The null crop hint applies the whole image, and false disables backup. The id
                // from setStream is returned, and 0 stands for any exception.
                return _wpManger.setStream(wpStream, null, false,screenCode);
            }
        } catch (Exception e){
            return 0;
        }
    }
}
