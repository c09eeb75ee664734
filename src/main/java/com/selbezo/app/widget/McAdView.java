package com.selbezo.app.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Ad slot holding one image. Ads are not served in this build, so the slot stays empty and
 * hidden whatever image it is asked to load.
 */
public class McAdView extends FrameLayout {
    private final ImageView adImageView;

    public McAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adImageView = new ImageView(context);
        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(adImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(View.GONE);
    }

    /**
     * Shows no ad: the image is not fetched and the slot stays hidden.
     */
    public void loadAdImage(Activity activity, String imageUrl, float widthHeightRatio) {
        showImage(activity, imageUrl, widthHeightRatio);
    }

    public void showImage(Context context, String imageUrl, float widthHeightRatio) {
        adImageView.setImageDrawable(null);
        setVisibility(View.GONE);
    }

    public void setAdIvOnClickListener(View.OnClickListener listener) {
        adImageView.setOnClickListener(listener);
    }
}
