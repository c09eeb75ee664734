/*
 * Click handler for the search button. It calls the activity's search directly, without the
 * network and blank-text checks the submit listener makes.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class TopicSearchSearchClickListener implements View.OnClickListener
{
    final TopicSearchActivity activity;

    TopicSearchSearchClickListener(TopicSearchActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.onSearchClicked();
    }
}
