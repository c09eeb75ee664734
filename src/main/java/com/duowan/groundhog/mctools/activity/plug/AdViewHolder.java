/*
 * Holds the icon and name views of one AdAdapter row, so a recycled row is rebound without new
 * lookups.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.widget.ImageView;
import android.widget.TextView;

class AdViewHolder {

    final AdAdapter adapter;

    AdViewHolder(AdAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    ImageView icon;
    TextView name;
}
