/*
 * Holds the image and GIF badge views of one ImageListAdapter row, stored as that row's tag.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.widget.ImageView;

class ImageItemViewHolder {
    ImageView image;
    ImageView gifBadge;
    final ImageListAdapter outerAdapter;
    ImageItemViewHolder(ImageListAdapter outerAdapter){
        this.outerAdapter=outerAdapter;
    }
}
