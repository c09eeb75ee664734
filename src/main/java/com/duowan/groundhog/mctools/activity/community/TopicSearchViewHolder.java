/*
 * Caches a row's title view so that a recycled row skips repeated findViewById lookups.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.widget.TextView;

class TopicSearchViewHolder
{
    final TopicSearchActivity activity;

    TextView titleView;

    TopicSearchViewHolder(TopicSearchActivity activity)
    {
        this.activity = activity;
    }
}
