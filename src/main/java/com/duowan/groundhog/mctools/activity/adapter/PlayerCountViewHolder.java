/*
 * Caches the count label and check button of one player-count row in VersionAdapter.
 */
package com.duowan.groundhog.mctools.activity.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

class PlayerCountViewHolder {

    final VersionAdapter adapter;
    TextView countView;
    ImageButton checkButton;

    PlayerCountViewHolder(VersionAdapter hVersionAdapter) {
        adapter = hVersionAdapter;

    }


}
