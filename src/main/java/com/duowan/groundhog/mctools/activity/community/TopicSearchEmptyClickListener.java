/*
 * Holds a reference to the topic search activity, but its click handler does nothing when the
 * attached view is clicked.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class TopicSearchEmptyClickListener implements View.OnClickListener
{
    final TopicSearchActivity activity;

    TopicSearchEmptyClickListener(TopicSearchActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
    }
}
