/*
 * Reloads the topic list on the topic screen when the attached view is tapped.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class MTopicClickListener implements View.OnClickListener {
    final MTopicActivity activity;

    MTopicClickListener(MTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadTopics();
    }
}
