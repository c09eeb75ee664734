/*
 * Clears focus from UploadFragment's title and description fields when a touch starts outside both
 * of them while one is focused. It returns false, so the touch still reaches the view's normal
 * handling.
 */
package com.norratia.android.ui.fragments;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

final class FocusClearTouchListener implements View.OnTouchListener {

    private UploadFragment fragment;

    FocusClearTouchListener(UploadFragment f) {
        fragment = f;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && (fragment.titleEdit.isFocused() || fragment.descriptionEdit.isFocused())) {
            Rect rect = new Rect();
            Rect rect2 = new Rect();
            fragment.titleEdit.getGlobalVisibleRect(rect);
            fragment.descriptionEdit.getGlobalVisibleRect(rect2);
            // Raw coordinates are screen positions, which matches the global visible rectangles; a
            // press inside either field leaves focus where it is.
            if (!rect.contains((int) event.getRawX(), (int) event.getRawY())
                && !rect2.contains((int) event.getRawX(), (int) event.getRawY())) {
                fragment.titleEdit.clearFocus();
                fragment.descriptionEdit.clearFocus();
            }
        }

        return false;
    }
}
