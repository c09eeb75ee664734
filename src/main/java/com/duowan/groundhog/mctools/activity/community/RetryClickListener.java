/*
 * Retries loading the current page when the retry button on the no-network layout is tapped;
 * loadPosts checks connectivity again first.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final TopicPostsFragment fragment;

    RetryClickListener(TopicPostsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadPosts();
    }
}
