/*
 * Shows WritePostActivity's emoticon button while the watched view has focus. When focus leaves,
 * it hides the button with GONE, so the button takes no layout space.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {

    private final WritePostActivity activity;

    FocusChangeListener(WritePostActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.activity.emoticonBtn.setVisibility(View.VISIBLE);
        } else {
            this.activity.emoticonBtn.setVisibility(View.GONE);
        }
    }
}
