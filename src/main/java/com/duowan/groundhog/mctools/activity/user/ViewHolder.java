/*
 * Caches the child views of one group message row, filled once in ResourceGroupAdapter.getView and
 * kept as the row's tag so a recycled row is rebound without repeating findViewById.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
    final ResourceGroupAdapter adapter;

    ImageView avatarView;

    ImageView authBadgeView;

    TextView nameView;

    TextView titleView;

    TextView timeView;

    ImageView coverView;

    TextView workTitleView;

    TextView briefView;

    TextView typeView;

    TextView countView;

    TextView versionView;

    TextView definitionView;

    ImageView markView;

    View itemView;

    ViewHolder(ResourceGroupAdapter adp)
    {
        adapter = adp;
    }
}
