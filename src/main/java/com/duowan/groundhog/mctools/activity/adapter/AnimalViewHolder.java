/*
 * Caches the child views of one animal row so reused rows skip findViewById. It also keeps a
 * reference to its adapter.
 */
package com.duowan.groundhog.mctools.activity.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class AnimalViewHolder {

    final AnimalListAdapter adapter;
    ImageView imageView;
    TextView nameView;
    CheckBox checkBox;

    AnimalViewHolder(AnimalListAdapter animalListAdapter) {
        adapter = animalListAdapter;

    }

}
