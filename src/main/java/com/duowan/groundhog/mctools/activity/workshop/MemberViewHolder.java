/*
 * Holds the four views of one member row so MemberListAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.widget.ImageView;
import android.widget.TextView;

class MemberViewHolder {
    final WorkRoomMemberFragment fragment;
    ImageView avatarView;
    ImageView authBadgeView;
    TextView nameView;
    TextView titleView;

    MemberViewHolder(WorkRoomMemberFragment fragment) {
        this.fragment = fragment;
    }
}
