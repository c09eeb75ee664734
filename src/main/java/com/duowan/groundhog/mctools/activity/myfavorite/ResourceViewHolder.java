/*
 * Caches the child views of one resource favorite row, along with a reference to the
 * FavoriteAdapter that created it.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ResourceViewHolder {
    View container;
    final FavoriteAdapter outer;
    TextView titleView,noteView,dateView,collectTimeView,detailView;

    ImageView checkBox,imageView;

    ResourceViewHolder(FavoriteAdapter favoriteAdapter) {
        this.outer = favoriteAdapter;
    }
}
