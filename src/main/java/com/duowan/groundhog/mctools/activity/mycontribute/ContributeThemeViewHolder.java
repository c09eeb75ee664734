/*
 * Caches the subviews of one theme row for ContributeThemeAdapter, filled at inflation and
 * recovered later through the row's tag.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.widget.ImageView;
import android.widget.TextView;

class ContributeThemeViewHolder {
    TextView titleView;

    TextView updateTimeView;
    TextView createTimeView;

    ImageView statusIcon;

    TextView hiddenBadgeView;
    TextView leftStatusView;
    TextView extraView;
    TextView rightStatusView;

    private final ContributeThemeAdapter adapter;

    ContributeThemeViewHolder(ContributeThemeAdapter adapter) {
        this.adapter = adapter;
    }
}
