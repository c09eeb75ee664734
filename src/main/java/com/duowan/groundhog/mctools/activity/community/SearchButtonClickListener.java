/*
 * Search button handler that does nothing when no network is available. Otherwise a blank query
 * returns the screen to its browse state, and a non-blank query calls resetAndSearch.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

class SearchButtonClickListener implements View.OnClickListener {

    final PostSearchActivity activity;

    SearchButtonClickListener(PostSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (NetToolUtil.isNetworkAvailable(this.activity)) {
            if (StringUtil.isBlank(this.activity.searchEdit.getText().toString())) {
                this.activity.showBrowseState();
            } else {
                this.activity.resetAndSearch();
            }
        }
    }
}
