/*
 * Sets the mask to GONE once its fade-out ends, so the invisible mask no longer catches taps;
 * until then it stays VISIBLE while fading.
 */
package com.selbezo.app.widget.actionsheet;

import android.view.View;
import android.view.animation.Animation;

class MaskHideListener implements Animation.AnimationListener {
    final MaskView mask;
    MaskHideListener(MaskView mask) {
        this.mask = mask;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mask.setVisibility(View.GONE);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }
}
