package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

import com.selbezo.util.NetToolUtil;

/**
 * Loads the list again after a failure, once there is a network.
 */
class MapListRetryClickListener implements View.OnClickListener {
    final MapListFragment owner;

    MapListRetryClickListener(MapListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!NetToolUtil.checkEnable(owner.activity)) {
            owner.showToast("请连接网络");
            return;
        }
        v.setVisibility(View.GONE);
        owner.emptyLayout.setVisibility(View.GONE);
        owner.listView.setVisibility(View.VISIBLE);
        owner.progressDialog("正在加载中。。。");
        owner.getLoaderManager().restartLoader(0, null, owner);
    }
}
