package com.selbezo.app.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that can be zoomed with two fingers (or a double tap) and dragged while zoomed. A
 * single tap goes to the ClickCallback.
 */
public class ZoomImageView extends ImageView {
    private static final float MAX_SCALE = 4.0f;
    private final Matrix matrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private float baseScale = 1.0f;
    private ClickCallback clickCallback;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                zoomBy(scale > baseScale * 1.5f ? baseScale / scale : baseScale * 2 / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() > baseScale && getScaleType() == ScaleType.MATRIX) {
                    matrix.postTranslate(-dx, -dy);
                    setImageMatrix(matrix);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
        });
    }

    public void setOnClickListenerNative(ClickCallback callback) {
        clickCallback = callback;
    }

    protected void onTap(float x, float y) {
        if (clickCallback != null) {
            clickCallback.onClick();
        }
    }

    /**
     * Scales the image to fit inside width x height, centred.
     */
    public void fitScreen(int width, int height) {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        baseScale = Math.min(width / (float) d.getIntrinsicWidth(), height / (float) d.getIntrinsicHeight());
        matrix.reset();
        matrix.postScale(baseScale, baseScale);
        matrix.postTranslate((width - d.getIntrinsicWidth() * baseScale) / 2, (height - d.getIntrinsicHeight() * baseScale) / 2);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getScaleType() != ScaleType.MATRIX) {
            fitScreen(getWidth(), getHeight());
        }
        float target = Math.max(baseScale, Math.min(getScale() * factor, baseScale * MAX_SCALE));
        factor = target / getScale();
        matrix.postScale(factor, factor, focusX, focusY);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
