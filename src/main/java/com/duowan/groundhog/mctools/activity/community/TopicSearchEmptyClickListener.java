package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class TopicSearchEmptyClickListener implements View.OnClickListener
{
    final TopicSearchActivity activity;

    TopicSearchEmptyClickListener(TopicSearchActivity topicsearchactivity)
    {
        activity = topicsearchactivity;
    }

    /**
     * Consumes the click and does nothing.
     */
    public void onClick(View view)
    {
    }
}
