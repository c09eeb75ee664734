/*
 * Retry click handler that asks ShowAllTopicActivity to load its topic page again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class RetryClickListener5 implements View.OnClickListener {
    final ShowAllTopicActivity activity;

    RetryClickListener5(ShowAllTopicActivity showAllTopicActivity) {
        this.activity = showAllTopicActivity;
    }

    public void onClick(View v) {
        this.activity.loadTopicUrl();
    }
}
