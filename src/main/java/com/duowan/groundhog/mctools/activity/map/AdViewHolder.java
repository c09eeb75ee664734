/*
 * caches one hot-ad grid cell's image and title views, stored by HotAdAdapter.getView as the view
 * tag.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.widget.ImageView;
import android.widget.TextView;

class AdViewHolder
{
    final HotAdAdapter owner;
    ImageView imageView;
    TextView titleText;
    AdViewHolder(HotAdAdapter adapter)
    {
        super();
        owner = adapter;
    }
}
