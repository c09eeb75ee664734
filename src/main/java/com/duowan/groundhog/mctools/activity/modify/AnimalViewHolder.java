/*
 * Caches the icon, name and check views of one animal row so getView need not look them up on each
 * bind.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.widget.ImageView;
import android.widget.TextView;

class AnimalViewHolder {
    final AnimalListAdapter adapter;
    ImageView iconView;
    TextView nameView;
    ImageView checkView;

    AnimalViewHolder(AnimalListAdapter adapter) {
        this.adapter = adapter;
    }
}
