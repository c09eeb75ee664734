/*
 * Gives press feedback on the upload thumbnail: its image alpha is halved while a touch is down
 * inside the view and restored on release, on cancel or when the touch moves outside. Returning
 * false leaves the touch for click handling.
 */
package com.norratia.android.ui.fragments;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class ImagePressAlphaTouchListener implements View.OnTouchListener {

    private UploadFragment fragment;

    ImagePressAlphaTouchListener(UploadFragment f) {
        fragment = f;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // see if we're outside of the bounds of the image
        float x = event.getX();
        float y = event.getY();
        // Local coordinates outside 0..width or 0..height mean the finger has left the touched
        // view, so full opacity is restored at once.
        if (x < 0 || x > v.getWidth() || y < 0 || y > v.getHeight()) {
            fragment.thumbnailView.setImageAlpha(255);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // change image alpha to be 50% to provide pressed feedback
                    fragment.thumbnailView.setImageAlpha(128);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    fragment.thumbnailView.setImageAlpha(255);
                    break;
            }
        }

        return false;
    }
}
