/*
 * Retry button: sets hasMore so that loadPage sends a request again instead of only showing a
 * toast; page keeps its value.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final AddonManagerFragment fragment;

    RetryClickListener(AddonManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.hasMore = true;
        this.fragment.loadPage();
    }
}
