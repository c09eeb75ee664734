/*
 * Plain holder for one list row's views, stored as the row's tag by VideoListAdapter.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class VideoItemViewHolder {
	ImageView cover;

	TextView title;

	TextView introduction;

	TextView playCount;

	TextView publishTime;

	View highlightView;
}
