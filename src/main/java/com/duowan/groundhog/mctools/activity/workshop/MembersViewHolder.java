/*
 * Holds one member row's image and text views so MembersAdapter can rebind a recycled row without
 * searching its views again.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.widget.ImageView;
import android.widget.TextView;

class MembersViewHolder {
    final MembersAdapter adapter;

    MembersViewHolder(MembersAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView avatar;
    ImageView authIcon;
    ImageView actionIcon;
    ImageView extraIcon;
    TextView nameView, roleText;
}
