package com.duowan.groundhog.mctools.activity.fragment;

import android.view.View;

/**
 * The retry button of the error layout: loads the current page again.
 */
class ReflashClickListener implements View.OnClickListener {
    final MapListUpdateDownloadFragment fragment;

    ReflashClickListener(MapListUpdateDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.progressDialog("正在加载中。。。");
        fragment.getLoaderManager().restartLoader(0, null, fragment);
    }
}
