/*
 * Holds the icon, title, subtitle and time views of one MapBackupAdapter row, plus that adapter.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.widget.ImageView;
import android.widget.TextView;

class MapItemHolder
{
    final MapBackupAdapter owner;
    ImageView iconImage;
    TextView subtitleText;
    TextView timeText;
    TextView titleText;
    MapItemHolder(MapBackupAdapter adapter)
    {
        super();
        owner = adapter;
    }
}
