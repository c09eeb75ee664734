package com.norratia.android.ui.views;

import android.content.Context;
import android.view.TextureView;

/** The replay's texture; it keeps the video's aspect ratio inside the space it is given. */
public final class AspectRatioTextureView extends TextureView {
    private int videoWidth;
    private int videoHeight;

    public AspectRatioTextureView(Context context) {
        super(context);
    }

    public void setAspectRatio(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = getDefaultSize(videoWidth, widthSpec);
        int height = getDefaultSize(videoHeight, heightSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
