/*
 * Redraws the fragment's group and detail adapters whenever any message arrives and ignores its
 * contents. Each adapter is null-checked because the detail adapter exists only after a header has
 * loaded.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final SkinGroupListFragment fragment;

    RefreshHandler(SkinGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.groupAdapter != null) {
            fragment.groupAdapter.notifyDataSetChanged();
        }
        if (fragment.detailAdapter != null) {
            fragment.detailAdapter.notifyDataSetChanged();
        }
    }
}
