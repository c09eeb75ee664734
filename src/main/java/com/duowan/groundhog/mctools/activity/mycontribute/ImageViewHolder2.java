/*
 * Holds the three views of one image grid cell, the picture, its delete button and the cover
 * badge, so ImageAdapter can set them on each bind without looking them up again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.duowan.groundhog.mctools.R;

class ImageViewHolder2 extends RecyclerView.ViewHolder {
    public android.widget.ImageView coverBadge;
    public android.widget.ImageButton deleteButton;
    public android.widget.ImageView photo;
    final com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment;

    public ImageViewHolder2(com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        // The lookups run once per holder; a null itemView leaves all three fields null.
        if (itemView != null) {
            this.photo = ((android.widget.ImageView) itemView.findViewById(R.id.image));
            this.deleteButton = ((android.widget.ImageButton) itemView.findViewById(R.id.btn_remove));
            this.coverBadge = ((android.widget.ImageView) itemView.findViewById(R.id.cover_image_flag));
        }
    }
}
