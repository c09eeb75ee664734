/*
 * Holds the three views of one cell in the publish image grid: the picture, the delete button and
 * the cover badge. They are looked up by id once, when the holder is created, so binding does not
 * search the layout again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;

class ImageViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public ImageButton deleteButton;
    public ImageView coverBadge;

    final ContributePublishFragment fragment;

    public ImageViewHolder(ContributePublishFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;

        if (itemView != null) {
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            deleteButton = (ImageButton) itemView.findViewById(R.id.delete_button);
            coverBadge = (ImageView) itemView.findViewById(R.id.cover_badge);
        }
    }
}
