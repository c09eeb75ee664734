/*
 * Search button handler. It calls submitSearch, the same call the keyboard's search action makes.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

class SearchClickListener2 implements View.OnClickListener {
    final UserSearchActivity activity;

    SearchClickListener2(UserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitSearch();
    }
}
