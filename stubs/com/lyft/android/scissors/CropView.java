package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Stand-in for Lyft's Scissors CropView, which no package registry serves. It keeps only what the
 * app calls: it shows a bitmap behind a centred viewport of a given width/height ratio, lets the
 * user move (drag) and zoom (pinch) the image under that viewport, and crop() returns the part of
 * the bitmap the viewport frames.
 */
public class CropView extends View {
    private static final float MAX_ZOOM = 10f;

    private Bitmap bitmap;
    private float viewportRatio;
    private float zoom = 1f;
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;
    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final ScaleGestureDetector scaleDetector;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                invalidate();
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        zoom = 1f;
        offsetX = 0f;
        offsetY = 0f;
        invalidate();
    }

    /** Width divided by height of the framed area; 0 or less frames the whole view. */
    public void setViewportRatio(float ratio) {
        this.viewportRatio = ratio;
        invalidate();
    }

    /** The framed part of the bitmap, or null when no bitmap is set. */
    public Bitmap crop() {
        if (bitmap == null) {
            return null;
        }
        RectF viewport = viewport();
        float scale = scale(viewport);
        clampOffsets(viewport, scale);
        float left = (viewport.left - imageLeft(viewport, scale)) / scale;
        float top = (viewport.top - imageTop(viewport, scale)) / scale;
        int x = Math.max(0, Math.round(left));
        int y = Math.max(0, Math.round(top));
        int w = Math.max(1, Math.min(bitmap.getWidth() - x, Math.round(viewport.width() / scale)));
        int h = Math.max(1, Math.min(bitmap.getHeight() - y, Math.round(viewport.height() / scale)));
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF viewport = viewport();
        float scale = scale(viewport);
        clampOffsets(viewport, scale);
        matrix.setScale(scale, scale);
        matrix.postTranslate(imageLeft(viewport, scale), imageTop(viewport, scale));
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        // dim what lies outside the viewport
        canvas.drawRect(0, 0, getWidth(), viewport.top, dimPaint);
        canvas.drawRect(0, viewport.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, viewport.top, viewport.left, viewport.bottom, dimPaint);
        canvas.drawRect(viewport.right, viewport.top, getWidth(), viewport.bottom, dimPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    offsetX += event.getX() - lastX;
                    offsetY += event.getY() - lastY;
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The largest centred rectangle of the viewport ratio inside the view (or inside the bitmap before layout). */
    private RectF viewport() {
        float width = getWidth() > 0 ? getWidth() : bitmap.getWidth();
        float height = getHeight() > 0 ? getHeight() : bitmap.getHeight();
        float vw = width;
        float vh = height;
        if (viewportRatio > 0) {
            if (width / height > viewportRatio) {
                vw = height * viewportRatio;
            } else {
                vh = width / viewportRatio;
            }
        }
        float left = (width - vw) / 2f;
        float top = (height - vh) / 2f;
        return new RectF(left, top, left + vw, top + vh);
    }

    /** Scale at which the bitmap just covers the viewport, times the user's zoom. */
    private float scale(RectF viewport) {
        return Math.max(viewport.width() / bitmap.getWidth(), viewport.height() / bitmap.getHeight()) * zoom;
    }

    private float imageLeft(RectF viewport, float scale) {
        return viewport.centerX() - bitmap.getWidth() * scale / 2f + offsetX;
    }

    private float imageTop(RectF viewport, float scale) {
        return viewport.centerY() - bitmap.getHeight() * scale / 2f + offsetY;
    }

    /** Keeps the image covering the whole viewport. */
    private void clampOffsets(RectF viewport, float scale) {
        float maxX = (bitmap.getWidth() * scale - viewport.width()) / 2f;
        float maxY = (bitmap.getHeight() * scale - viewport.height()) / 2f;
        offsetX = Math.max(-maxX, Math.min(maxX, offsetX));
        offsetY = Math.max(-maxY, Math.min(maxY, offsetY));
    }
}
