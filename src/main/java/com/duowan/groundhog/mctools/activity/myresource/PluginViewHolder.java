package com.duowan.groundhog.mctools.activity.myresource;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbezo.app.widget.WiperSwitch;

/**
 * The views of one plugin row, found once at inflation and kept in the row's tag.
 */
class PluginViewHolder {
    final PluginAdapter adapter;
    ImageView icon;
    TextView title;
    TextView typeLabel;
    TextView description;
    Button downloadButton;
    WiperSwitch wiperSwitch;
    TextView sizeView;
    View actionArea;
    ImageView selectButton;
    TextView versionView;

    PluginViewHolder(PluginAdapter adapter, ImageView icon, TextView title, TextView typeLabel, TextView description,
                     Button downloadButton, WiperSwitch wiperSwitch, TextView sizeView, View actionArea,
                     ImageView selectButton, TextView versionView) {
        this.adapter = adapter;
        this.icon = icon;
        this.title = title;
        this.typeLabel = typeLabel;
        this.description = description;
        this.downloadButton = downloadButton;
        this.wiperSwitch = wiperSwitch;
        this.sizeView = sizeView;
        this.actionArea = actionArea;
        this.selectButton = selectButton;
        this.versionView = versionView;
    }
}
