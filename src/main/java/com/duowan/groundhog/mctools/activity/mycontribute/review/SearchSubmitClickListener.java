/*
 * Does nothing on submit without a network connection. With a connection, a blank search box
 * switches to the empty view and any other text starts a search.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.view.View;

import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

class SearchSubmitClickListener implements View.OnClickListener {
    final ReviewSearchActivity activity;

    SearchSubmitClickListener(ReviewSearchActivity reviewSearchActivity) {
        this.activity = reviewSearchActivity;
    }

    @Override
    public void onClick(View v) {
        if (NetToolUtil.isNetworkAvailable(this.activity)) {
            if (StringUtil.isBlank(this.activity.searchInput.getText().toString())) {
                this.activity.showEmptyView();
            } else {
                this.activity.startSearch();
            }
        }
    }
}
