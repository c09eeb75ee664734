/*
 * Image view whose click listener is stored instead of registered; setting one installs the shared
 * ClickTouchListener, built with this view, as the touch listener.
 */
package com.selbezo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class OptimizedClickImageView extends ImageView {
    View.OnTouchListener touchListener = new ClickTouchListener(this);
    View.OnClickListener clickListener;
    /**
     * Starts at -1.
     */
    float clickThreshold = -1;

    public OptimizedClickImageView(Context context) {
        super(context);
    }

    public OptimizedClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptimizedClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Even a null listener installs the touch listener.
        this.clickListener = onClickListener;
        setOnTouchListener(touchListener);
    }

}
