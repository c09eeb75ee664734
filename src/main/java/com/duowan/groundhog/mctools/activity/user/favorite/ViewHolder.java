/*
 * Caches the child views of one favorite row so FavoriteAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.duowan.groundhog.mctools.activity.user.favorite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView cover;
    TextView title;
    TextView type;
    TextView stats;
    TextView status;
    TextView brief;
    View clickArea;
    ImageView check;
    final FavoriteAdapter adapter;

    ViewHolder(FavoriteAdapter adapter) {
        this.adapter = adapter;
    }
}
