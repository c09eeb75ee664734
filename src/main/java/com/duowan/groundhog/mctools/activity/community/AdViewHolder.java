/*
 * Holds the image and title views of one ad row so AdListAdapter can rebind recycled rows without
 * looking the views up again.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.widget.ImageView;
import android.widget.TextView;

class AdViewHolder {

    final AdListAdapter adapter;

    ImageView imageView;

    TextView nameView;

    AdViewHolder(AdListAdapter adapter) {
        this.adapter = adapter;
    }

}
