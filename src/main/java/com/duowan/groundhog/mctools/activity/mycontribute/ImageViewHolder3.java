/*
 * Holds the image, delete button and badge views of one upload grid cell. They are looked up once
 * from the inflated item layout, so binding a cell never searches the view tree again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;

class ImageViewHolder3 extends RecyclerView.ViewHolder {
    final ContributeFragment2 fragment;
    public ImageView imageView;
    public ImageButton deleteButton;
    public ImageView badgeView;

    public ImageViewHolder3(ContributeFragment2 fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        if (itemView != null) {
            imageView = (ImageView) itemView.findViewById(R.id.image);
            deleteButton = (ImageButton) itemView.findViewById(R.id.deleteButton);
            badgeView = (ImageView) itemView.findViewById(R.id.badgeView);
        }
    }
}
