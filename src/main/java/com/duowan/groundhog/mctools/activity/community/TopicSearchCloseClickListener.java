/*
 * Click handler that finishes the topic search activity, closing the search screen.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class TopicSearchCloseClickListener implements View.OnClickListener
{
    final TopicSearchActivity activity;

    TopicSearchCloseClickListener(TopicSearchActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
