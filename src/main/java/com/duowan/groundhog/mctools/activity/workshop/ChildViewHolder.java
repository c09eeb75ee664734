/*
 * Holds the views of one inflated child row so that ResourceGroupAdapter can rebind a recycled row
 * by reading this holder from the view's tag instead of searching the layout again.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder {
    ImageView coverImage;
    TextView titleView;
    TextView downloadCountView;
    TextView briefView;
    TextView tagView;
    ImageView markIcon;
    TextView definitionsView;
    Button actionButton;
    TextView typeNameView;

    final ResourceGroupAdapter adapter;

    ChildViewHolder(ResourceGroupAdapter adapter) {
        this.adapter = adapter;
    }
}
