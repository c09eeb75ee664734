/*
 * Click handler that calls doSearch on the user search activity without changing the keyword or
 * page first.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final UserSearchActivity activity;

    RefreshClickListener2(UserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doSearch();
    }
}
