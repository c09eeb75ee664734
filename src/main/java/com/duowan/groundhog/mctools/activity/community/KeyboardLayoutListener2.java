/*
 * Watches global layout passes in WritePostActivity and compares the submit button's height with
 * the height seen on the previous pass.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {

    private final WritePostActivity activity;

    KeyboardLayoutListener2(WritePostActivity activity) {
        this.activity = activity;
    }

    // a shrinking height means the soft keyboard opened, a growing one that it closed
    public void onGlobalLayout() {
        int i = this.activity.submitBtn.getHeight();
        // pageType holds the previous height. A smaller height hides all panels, and on small
        // screens also hides the type layout. A larger height shows the type layout again.
        if (i < this.activity.pageType) {
            this.activity.hideAllPanels();
        }
        if (this.activity.smallScreen) {
            if (i < this.activity.pageType) {
                this.activity.hideTypeLayout();
            } else {
                if (i > this.activity.pageType) {
                    this.activity.showTypeLayout();
                }
            }
        }
        // Stored last, so the next pass compares against this one.
        this.activity.pageType = i;
    }
}
