/*
 * Per-row view cache for ResourceAdapter2, kept as the row's tag so a recycled row reuses the
 * views it already looked up.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final ResourceAdapter2 adapter;
    ImageView icon;
    TextView version;
    TextView name;
    TextView description;
    TextView source;
    TextView extraLabel;
    Button downloadButton;
    Button selectButton;

    ViewHolder(ResourceAdapter2 adapter) {
        this.adapter = adapter;
    }
}
