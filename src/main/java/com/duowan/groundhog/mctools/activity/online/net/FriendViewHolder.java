/*
 * Holds the child views of one inflated friend row so FriendListAdapter.getView can refill a
 * recycled row without looking them up again.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.widget.ImageView;
import android.widget.TextView;

import com.selbezo.app.widget.TextViewDrawable;

class FriendViewHolder {
    final FriendListAdapter owner;

    ImageView iconView;
    TextView creatorView;
    TextView playersView;
    TextView nameView;
    TextView versionView;
    TextView mapSizeView;
    TextViewDrawable modeView;

    FriendViewHolder(FriendListAdapter friendlistadapter) {
        owner = friendlistadapter;
    }
}
