package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

/**
 * The retry tap on the empty topic page: loadTopicUrl loads the page again, or keeps the empty
 * page shown while there is no network.
 */
class TopicRetryClickListener implements View.OnClickListener {
    final ShowAllTopicActivity activity;

    TopicRetryClickListener(ShowAllTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadTopicUrl();
    }
}
