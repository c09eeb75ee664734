/*
 * Caches a medal row's icon and name views so getView can rebind a reused row without looking them
 * up again.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.widget.ImageView;
import android.widget.TextView;

class MedalViewHolder {
    ImageView icon;
    TextView  nameLabel;
    final MedalAdapter adapter;

    MedalViewHolder(MedalAdapter adapter) {
        this.adapter = adapter;
    }
}
