package com.selbezo.app.widget.ZoomSupportViewPager.photoview;

import android.view.View;

/**
 * Told of a single tap on a PhotoView, with the tap's position in the view.
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
