/*
 * Keeps the icon, name and check views of one material row, with the MaterialAdapter that uses it.
 */
package com.duowan.groundhog.mctools.activity.bagitems;

import android.widget.ImageView;
import android.widget.TextView;

class MaterialViewHolder {
    ImageView icon;
    TextView name;
    ImageView check;
    final MaterialAdapter adapter;
    
    MaterialViewHolder(MaterialAdapter adapter){
        this.adapter = adapter;
    }
}
