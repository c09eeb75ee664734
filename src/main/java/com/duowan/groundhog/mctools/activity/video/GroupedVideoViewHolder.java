/*
 * Caches the subviews of one grouped-video row so GroupedVideosAdapter2 looks them up only once
 * per inflated view.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class GroupedVideoViewHolder {
    ImageView coverView;
    TextView nameView;
    TextView introView;
    TextView pvView;
    TextView dateView;
    View currentMarker;
}
