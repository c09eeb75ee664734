/*
 * Holds the name text and check image found once per inflated mod version row, plus its creating
 * adapter, for reuse in getView.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.widget.ImageView;
import android.widget.TextView;

class ModVersionViewHolder {
    final ModVersionAdapter adapter;
    protected TextView nameView;
    protected ImageView checkView;

    public ModVersionViewHolder(ModVersionAdapter adapter, TextView nameView, ImageView checkView) {
        this.adapter = adapter;
        this.nameView = nameView;
        this.checkView = checkView;
    }
}
