/*
 * RecyclerView holder for one photo cell, holding the image, delete button and index label plus a
 * tag that the adapter sets per bind.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

class PhotoViewHolder extends RecyclerView.ViewHolder {
    /**
     * Image id of a remote photo, set while binding; null for local files and the add tile.
     */
    public Object tag;
    final VFansTopicDetailActivity activity;
    public ImageView photoView;
    public ImageButton deleteButton;
    public TextView indexView;

    public PhotoViewHolder(VFansTopicDetailActivity activity, View v) {
        super(v);
        this.activity = activity;
        // A null view leaves all three view fields null.
        if (v != null) {
            photoView = (ImageView) v.findViewById(R.id.iv);
            deleteButton = (ImageButton) v.findViewById(R.id.btn_delete);
            indexView = (TextView) v.findViewById(R.id.tv_index);
        }
    }
}
