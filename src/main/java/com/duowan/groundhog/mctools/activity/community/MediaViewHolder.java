/*
 * View holder shared by the image and resource strips. It caches the cover image, remove button
 * and title of one listitem_image view, and with a null item view the three fields stay null.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

class MediaViewHolder extends RecyclerView.ViewHolder {
    public ImageView coverImage;
    public ImageButton removeButton;
    public TextView titleText;
    final WritePostActivity activity;

    public MediaViewHolder(WritePostActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        if (itemView != null) {
            coverImage = (ImageView) itemView.findViewById(R.id.image);
            removeButton = (ImageButton) itemView.findViewById(R.id.removeButton);
            titleText = (TextView) itemView.findViewById(R.id.titleText);
        }
    }
}
