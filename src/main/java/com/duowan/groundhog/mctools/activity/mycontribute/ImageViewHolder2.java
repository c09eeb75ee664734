package com.duowan.groundhog.mctools.activity.mycontribute;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the views of one image slot: photo, delete button and cover badge.
 */
class ImageViewHolder2 extends RecyclerView.ViewHolder {
    public android.widget.ImageView coverBadge;
    public android.widget.ImageButton deleteButton;
    public android.widget.ImageView photo;
    final com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment;

    public ImageViewHolder2(com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        // Views are looked up once here, so binding does not search the layout again.
        if (itemView != null) {
            this.photo = ((android.widget.ImageView) itemView.findViewById(2131623995));
            this.deleteButton = ((android.widget.ImageButton) itemView.findViewById(2131624460));
            this.coverBadge = ((android.widget.ImageView) itemView.findViewById(2131625098));
        }
    }
}
