/*
 * Handles the group panel's close button by passing the fragment to its host's onGroupClosed; with
 * no host attached, the click does nothing.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

class VideoGroupClickListener implements View.OnClickListener {
    final VideoGroupFragment fragment;
    VideoGroupClickListener(VideoGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.host != null) {
            fragment.host.onGroupClosed(fragment);
        }
    }
}
