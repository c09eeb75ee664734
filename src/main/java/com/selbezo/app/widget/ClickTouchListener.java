/*
 * Turns raw touches on the image view into clicks, storing the press x position on the view and
 * comparing against it on release.
 */
package com.selbezo.app.widget;

import android.view.MotionEvent;
import android.view.View;

class ClickTouchListener implements android.view.View.OnTouchListener {

    final OptimizedClickImageView imageView;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // ACTION_DOWN is 0 and ACTION_UP is 1 in MotionEvent.
            case 0:
                imageView.clickThreshold = event.getX();
                break;

            case 1:
                // treat the release as a click only if the finger barely moved horizontally
                if (Math.abs(event.getX() - imageView.clickThreshold) < 50F && imageView.clickListener != null)
                    imageView.clickListener.onClick(view);
                break;
        }
        // Consuming every event, moves included, keeps the view's own touch handling from running.
        return true;
    }

    ClickTouchListener(OptimizedClickImageView optimizedclickimageview) {
        imageView = optimizedclickimageview;
    }
}
