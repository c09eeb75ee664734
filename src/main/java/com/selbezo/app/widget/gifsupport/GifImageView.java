package com.selbezo.app.widget.gifsupport;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that plays GIF bytes: setBytes decodes them, startAnimation runs the frames,
 * stopAnimation freezes on the current one. Bytes that are no GIF are shown as a still image.
 */
public class GifImageView extends ImageView {
    private Movie movie;
    private boolean animating;
    private long startTime;
    private int frameTime;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBytes(byte[] bytes) {
        movie = Movie.decodeByteArray(bytes, 0, bytes.length);
        if (movie == null || movie.duration() <= 0) {
            movie = null;
            setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } else {
            setImageDrawable(null);
        }
        frameTime = 0;
        requestLayout();
        invalidate();
    }

    public void startAnimation() {
        animating = true;
        startTime = SystemClock.uptimeMillis() - frameTime;
        invalidate();
    }

    public void stopAnimation() {
        animating = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        if (animating) {
            frameTime = (int) ((SystemClock.uptimeMillis() - startTime) % movie.duration());
        }
        movie.setTime(frameTime);
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (animating) {
            postInvalidateOnAnimation();
        }
    }
}
