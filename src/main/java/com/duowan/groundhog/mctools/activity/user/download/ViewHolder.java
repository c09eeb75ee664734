/*
 * Caches a list row's child views so DownloadListAdapter.getView looks them up once per inflated
 * row and reuses them through the view's tag when the row is recycled.
 */
package com.duowan.groundhog.mctools.activity.user.download;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {

    final DownloadListAdapter adapter;
    RelativeLayout itemLayout;//单个item布局
    ImageView coverImage;
    Button actionButton;
    TextView statusText;
    TextView titleText;
    LinearLayout infoLayout;
    TextView typeText;
    TextView subtitleText;
    TextView timeText;

    ViewHolder(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }
}
