/*
 * Finishes a dismiss once the slide-down ends by hiding the container and removing the sheet from
 * the window.
 */
package com.selbezo.app.widget.actionsheet;

import android.view.View;
import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {
    final ActionSheet sheet;
    DismissAnimationListener(ActionSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        sheet.container.setVisibility(View.GONE);
        // The parent check skips removal when the view is no longer attached, for example after an
        // earlier dismiss already removed it.
        if (sheet.getParent() != null) {
            sheet.windowManager.removeView(sheet);
        }
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }
}
