/*
 * Retry button handler for UserListFragment that calls loadData again, which either sends the
 * request or redraws the no-network error.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final UserListFragment fragment;

    RetryClickListener(UserListFragment userListFragment) {
        this.fragment = userListFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadData();
    }
}
