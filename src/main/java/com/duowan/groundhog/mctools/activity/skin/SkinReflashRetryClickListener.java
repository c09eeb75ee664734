package com.duowan.groundhog.mctools.activity.skin;

import android.view.View;

/**
 * The retry button of the empty view: loads the current page again.
 */
class SkinReflashRetryClickListener implements View.OnClickListener {
    final SkinReflashFragment fragment;

    SkinReflashRetryClickListener(SkinReflashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.linearLayout.setVisibility(View.GONE);
        fragment.progressDialog("正在加载中。。。");
        fragment.getLoaderManager().restartLoader(0, null, fragment);
    }
}
