/*
 * Holds the child views of one skin row, so ResourceAdapter.getView can rebind a recycled row
 * without looking them up again. It is stored as the row view's tag.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbezo.app.widget.WiperSwitch;

class ResourceViewHolder {
    ImageView cover;
    View container;
    Button actionButton;
    TextView label;
    TextView titleView;
    TextView typeView;
    TextView descView;
    Button toggleButton;
    WiperSwitch enableSwitch;
    final ResourceAdapter adapter;

    ResourceViewHolder(ResourceAdapter adapter) {
        this.adapter = adapter;
    }
}
