/*
 * Holds the avatar, nickname and auth-badge views of one forum owner row so a recycled row can be
 * refilled without looking them up again.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.widget.ImageView;
import android.widget.TextView;

class ForumOwnerViewHolder {
    ImageView authIcon;
    ImageView avatar;
    TextView nickName;
    final ForumOwnerListAdapter adapter;

    ForumOwnerViewHolder(ForumOwnerListAdapter adapter) {
        this.adapter = adapter;
    }
}
