/*
 * Caches the child views of one favorite-article list row, so FavoriteArticalAdapter.getView can
 * rebind a recycled row without calling findViewById again.
 */
package com.duowan.groundhog.mctools.activity.user.favorite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ArticalViewHolder {
    final FavoriteArticalAdapter adapter;
    ImageView coverView;
    TextView titleView;
    TextView viewCountView;
    TextView descriptionView;
    ImageView videoIcon;
    ImageView deleteIcon;
    View container;

    ArticalViewHolder(FavoriteArticalAdapter adapter) {
        this.adapter = adapter;
    }
}
