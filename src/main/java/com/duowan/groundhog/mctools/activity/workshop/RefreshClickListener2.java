/*
 * Retry action of the no-network view. It resets paging to page 1 with more pages allowed, then
 * triggers the list's pull-to-refresh.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final PersonalWorksFragment fragment;

    RefreshClickListener2(PersonalWorksFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        fragment.hasMore = true;
        fragment.pageIndex = 1;
        fragment.refreshLayout.refresh();
    }
}
