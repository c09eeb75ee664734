/*
 * Retry handler for UserListFragment2. It resets to page 1 with hasMore true and reloads; because
 * page is 1, handleResult clears the old items before adding the new ones.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

class RefreshClickListener3 implements View.OnClickListener {
    final UserListFragment2 fragment;

    RefreshClickListener3(UserListFragment2 userListFragment2) {
        this.fragment = userListFragment2;
    }

    @Override
    public void onClick(View v) {
        this.fragment.page = 1;
        this.fragment.hasMore = true;
        this.fragment.loadPage();
    }
}
