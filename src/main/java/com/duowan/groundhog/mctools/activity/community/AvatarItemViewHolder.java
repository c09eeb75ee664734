/*
 * RecyclerView row holder that finds the avatar image and forum name label in the row view and
 * makes the whole row clickable through a listener built from this holder and the fragment.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

class AvatarItemViewHolder extends RecyclerView.ViewHolder {
    final ForumListFragment adapter;
    TextView label;
    ImageView avatar;

    public AvatarItemViewHolder(ForumListFragment adapter, View v) {
        super(v);
        this.adapter = adapter;
        // A null row view leaves both view fields null and attaches no click listener.
        if (v != null) {
            avatar = (ImageView) v.findViewById(R.id.avatar_image);
            label = (TextView) v.findViewById(R.id.forum_name);
            v.setOnClickListener(new ForumClickListener3(this, adapter));
        }
    }
}
