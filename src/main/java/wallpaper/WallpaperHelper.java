package wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import app.wallpaper.WallpaperUtil;

/**
 * The preview page's background images: the base image a screen's notes are drawn on, cropped to
 * the screen width, and, when no base image can be read, a plain one that carries a message.
 */
public final class WallpaperHelper {

    /**
     * The base image of screen 1 (home) or 2 (lock), imageDir/homeWP.PNG or lockWP.PNG. Throws when
     * the file is missing or unreadable; the caller falls back to another screen or a message.
     */
    public Bitmap getWallpaperBitmap(Context context, int screenType) {
        return WallpaperUtil.loadWallpaper(context, screenType);
    }

    /**
     * Centre-cropped to the display width, as the wallpaper is cropped when it is applied.
     */
    public Bitmap scaleToScreen(Bitmap bitmap, Context context) {
        return WallpaperUtil.cropToScreenWidth(bitmap, context);
    }

    /**
     * A black image of the display's size with the message in white, wrapped and centred.
     */
    public Bitmap createMessageBitmap(Context context, String message) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = Math.max(1, metrics.widthPixels);
        int height = Math.max(1, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(18 * metrics.scaledDensity);
        int margin = (int) (24 * metrics.density);
        int textWidth = Math.max(1, width - 2 * margin);
        StaticLayout text = StaticLayout.Builder.obtain(message, 0, message.length(), paint, textWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build();
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(margin, (height - text.getHeight()) / 2f);
        text.draw(canvas);
        return bitmap;
    }
}
