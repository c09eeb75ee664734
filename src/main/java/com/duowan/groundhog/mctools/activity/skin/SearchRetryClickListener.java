package com.duowan.groundhog.mctools.activity.skin;

import android.view.View;

/**
 * The refresh button of SearchSkinFragment's error view: searches again from the first page.
 */
class SearchRetryClickListener implements View.OnClickListener {
    final SearchSkinFragment fragment;

    SearchRetryClickListener(SearchSkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.errorLayout.setVisibility(View.GONE);
        fragment.listView.setVisibility(View.VISIBLE);
        fragment.page = 0;
        fragment.time = 0;
        fragment.progressDialog("正在加载中。。。");
        fragment.getLoaderManager().restartLoader(0, null, fragment);
    }
}
