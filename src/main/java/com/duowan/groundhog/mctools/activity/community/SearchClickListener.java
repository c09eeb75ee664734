/*
 * Click handler that always calls resetAndSearch, with no network or empty-query check, unlike
 * SearchButtonClickListener.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final PostSearchActivity activity;

    SearchClickListener(PostSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.resetAndSearch();
    }
}
