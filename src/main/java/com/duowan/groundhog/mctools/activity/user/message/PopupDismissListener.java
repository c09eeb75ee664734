/*
 * Closes the reply popup on any touch on its content while it is still showing. Returning false
 * leaves the touch event unconsumed.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnTouchListener {
    ReplyPopupListener parent;
    PopupWindow popup;

    PopupDismissListener(ReplyPopupListener parent, PopupWindow popup) {
        this.parent = parent;
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return false;
    }
}
