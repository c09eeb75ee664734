package com.duowan.groundhog.mctools.activity.map;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Load results of MapListFragment: message 1 is a page loaded, 2 a failed load. An empty list
 * shows the empty layout, and after a failure also the retry button.
 */
class MapListResultHandler extends Handler {
    final MapListFragment owner;

    MapListResultHandler(MapListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.dimissDialog();
        if (owner.getView() == null) {
            return;
        }
        owner.listView.onLoadMoreComplete();
        boolean empty = owner.resourceList.isEmpty();
        owner.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        owner.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (msg.what == 2) {
            if (empty) {
                owner.getView().findViewById(com.duowan.groundhog.mctools.R.id.retryButton).setVisibility(View.VISIBLE);
            } else {
                owner.showToast("加载失败，请重试");
            }
        }
    }
}
