package com.duowan.groundhog.mctools.activity.community;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views are cached in the row's tag so recycled rows skip findViewById.
 */
class MemberViewHolder {
    final MemberGridAdapter adapter;
    ImageView authIcon;
    ImageView avatar;
    TextView nickName;

    MemberViewHolder(MemberGridAdapter adapter) {
        this.adapter = adapter;
    }
}
