package com.selbezo.app.widget.ZoomSupportViewPager.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.selbezo.app.widget.ZoomImageView;

/**
 * Zoomable image of the comic reader; a single tap goes to the OnViewTapListener.
 */
public class PhotoView extends ZoomImageView {
    private OnViewTapListener onViewTapListener;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    @Override
    protected void onTap(float x, float y) {
        super.onTap(x, y);
        if (onViewTapListener != null) {
            onViewTapListener.onViewTap(this, x, y);
        }
        performClick();
    }
}
