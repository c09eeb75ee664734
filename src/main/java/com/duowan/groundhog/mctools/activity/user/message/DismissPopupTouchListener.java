/*
 * Closes the popup from the "more" menu as soon as its content view is touched, but only if the
 * window exists and is showing.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

class DismissPopupTouchListener implements View.OnTouchListener {

    final MoreMenuClickListener parent;
    final PopupWindow window;

    DismissPopupTouchListener(MoreMenuClickListener parent, PopupWindow window) {
        this.parent = parent;
        this.window = window;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ((this.window != null) && (this.window.isShowing())) {
            this.window.dismiss();
        }
        // Returning false leaves the touch unconsumed, so the view's own handling of the event
        // still runs.
        return false;
    }
}
