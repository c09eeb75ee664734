/*
 * Caches one article row's child views so ArticalAdapter can rebind a recycled row without looking
 * them up again.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ArticalViewHolder {

    ImageView coverView,checkBox,videoIcon;
    TextView titleView,descriptionView,typeAndDateView;
    View clickArea;
 final ArticalAdapter adapter;

    ArticalViewHolder(ArticalAdapter articalAdapter) {
        this.adapter = articalAdapter;
    }
}
