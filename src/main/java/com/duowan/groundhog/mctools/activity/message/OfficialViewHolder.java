package com.duowan.groundhog.mctools.activity.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class OfficialViewHolder {
    final OfficialAdapter adapter;
    ImageView avatarView;
    ImageView actionView;
    TextView titleView;
    TextView timeView;
    TextView nameView;
    TextView contentView;
    ImageView tagView;
    View divider;

    OfficialViewHolder(OfficialAdapter adapter) {
        this.adapter = adapter;
    }
}
