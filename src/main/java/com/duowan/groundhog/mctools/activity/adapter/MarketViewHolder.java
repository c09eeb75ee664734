/*
 * Caches the title and icon views of one market row so reused rows skip findViewById.
 */
package com.duowan.groundhog.mctools.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MarketViewHolder {

    final MarketAdapter adapter;
    TextView titleView;
    ImageView iconView;

    MarketViewHolder(MarketAdapter marketAdapter) {
        adapter = marketAdapter;

    }

}
