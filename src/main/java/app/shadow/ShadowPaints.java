package app.shadow;

import colors.ColorAlpha;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * Holds the per-instance Paint objects used to draw a single shadow, along with
 * the shared color/stop arrays for the edge and corner gradients.
 */
public final class ShadowPaints {
    public static final int[] EDGE_COLORS = new int[3];
    public static final float[] EDGE_POSITIONS = {0.0F, 0.5F, 1.0F};
    public static final int[] CORNER_COLORS = new int[4];
    /**
     * Two stops at 0 make a hard start: CORNER_COLORS[0] shows only at the exact centre, and
     * blending begins from CORNER_COLORS[1].
     */
    public static final float[] CORNER_POSITIONS = {0.0F, 0.0F, 0.5F, 1.0F};
    public final Path path = new Path();
    /** Base ARGB colors for the shadow gradient. */
    public int startColor = ColorAlpha.withAlpha(0xFF000000, 0x44);
    public int midColor = ColorAlpha.withAlpha(0xFF000000, 0x14);
    public int endColor = ColorAlpha.withAlpha(0xFF000000, 0x00);
    public final Paint fillPaint = new Paint(Paint.DITHER_FLAG);
    public final Paint cornerPaint;
    public final Paint edgePaint;

    public ShadowPaints() {
        fillPaint.setStyle(Paint.Style.FILL);
        cornerPaint = new Paint();
        cornerPaint.setColor(startColor);
        // Copied after setStyle, so edgePaint starts with the FILL style and the dither flag of
        // fillPaint.
        edgePaint = new Paint(fillPaint);
    }
}
