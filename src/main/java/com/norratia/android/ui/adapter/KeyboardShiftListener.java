/*
 * Shifts contentView vertically when the window's visible height changes, for example when a soft
 * keyboard opens or closes. The constructor records the starting height; each global layout
 * compares against it and stores the new height only after applying a shift.
 */
package com.norratia.android.ui.adapter;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.norratia.android.util.ResourceHelper;

public final class KeyboardShiftListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private int visibleHeight;
    private Object layoutParams;
    private View contentView;

    public KeyboardShiftListener(View contentView) {
        this.contentView = contentView;
        visibleHeight = computeVisibleHeight();
    }

    private int computeVisibleHeight() {
        Rect frame = new Rect();
        contentView.getWindowVisibleDisplayFrame(frame);
        return frame.bottom - frame.top;
    }

    @Override
    public final void onGlobalLayout() {
        if (layoutParams == null) {
            layoutParams = contentView.getLayoutParams();
        }

        if (layoutParams == null)
            return;

        int currentHeight = computeVisibleHeight();
        if (currentHeight == visibleHeight)
            return;

        final int rootHeight = contentView.getRootView().getHeight();

        View main = contentView.getRootView().findViewById(ResourceHelper.getIdentifier("id", "norratia_main"));
        if (main == null) {
            return;
        }

        final int bottomOfMain = main.getBottom();
        // dh is the hidden height. E.g. root 1920, visible 1100: dh 820, main bottom 1800,
        // translation 1920-820-1800 = -700, lifting the content 700 px; when dh is 0 the
        // translation returns to 0.
        int dh = rootHeight - currentHeight;

        if (dh > 0) {
            float translation = (rootHeight - dh - bottomOfMain);
            contentView.setTranslationY(translation);
        } else {
            contentView.setTranslationY(-dh);
        }

        visibleHeight = currentHeight;
    }
}
