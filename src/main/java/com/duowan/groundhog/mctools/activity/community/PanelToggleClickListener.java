/*
 * Click handler that scrolls the topic detail list back to the top when the shared throttle
 * reports a double tap; single taps do nothing.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.app.util.ClickThrottle;

class PanelToggleClickListener implements View.OnClickListener {
    final VFansTopicDetailActivity activity;

    PanelToggleClickListener(VFansTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The throttle is created on first click and kept on the activity, so its state spans
        // clicks.
        if (activity.clickThrottle == null) {
            activity.clickThrottle = new ClickThrottle();
        }
        if (activity.clickThrottle.isDoubleTap()) {
            activity.scrollToTop();
        }
    }
}
