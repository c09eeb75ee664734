/*
 * Click handler that calls loadPage on UserMixtureSearchActivity on every click, with no checks of
 * its own.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final UserMixtureSearchActivity activity;

    SearchClickListener(UserMixtureSearchActivity userMixtureSearchActivity) {
        this.activity = userMixtureSearchActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadPage();
    }
}
