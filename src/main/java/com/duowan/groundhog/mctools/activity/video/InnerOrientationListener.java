/*
 * Fallback tilt watcher that ScreenOrientationHelper builds when no accelerometer is available.
 * The owner converts each system angle reading and stores it in its currentOrientation, and also
 * in lastOrientation when the value changes to something other than portrait.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.content.Context;
import android.view.OrientationEventListener;

class InnerOrientationListener extends OrientationEventListener {

    final ScreenOrientationHelper owner;

    InnerOrientationListener(ScreenOrientationHelper owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (owner.isUpsideDown(orientation)) return;
        // Angles of exactly 0 and the unknown value -1 are skipped.
        if (orientation > 0) {
            owner.currentOrientation = owner.toOrientation(orientation);
            if (owner.lastOrientation != owner.currentOrientation && owner.currentOrientation != OrientationMapper.ORIENTATION_PORTRAIT) {
                owner.lastOrientation = owner.currentOrientation;
                owner.isOrientationLocked();
            }
        }
    }
}
