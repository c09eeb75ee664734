/*
 * Caches the child views of one contribution row, filled once by ContributeAdapter.getView and
 * stored as the row's tag so recycled rows are rebound without new lookups.
 */
package com.duowan.groundhog.mctools.activity.user.contribute;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ContributeViewHolder {
    final ContributeAdapter adapter;

    ImageView coverView;

    TextView titleView;

    TextView typeView;

    LinearLayout tagLayout;

    TextView countView;

    TextView extraView;

    TextView briefView;

    Button actionButton;

    RelativeLayout itemLayout;

    ContributeViewHolder(ContributeAdapter adp) {
        adapter = adp;
    }
}
