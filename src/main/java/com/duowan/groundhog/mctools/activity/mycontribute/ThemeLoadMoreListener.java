/*
 * Load-more callback for the theme list. It mirrors the fragment's own invoke for states, but uses
 * hasMoreThemes and loadThemes.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

class ThemeLoadMoreListener implements RetryCallback {
    final ContributeListFragment fragment;

    ThemeLoadMoreListener(ContributeListFragment contributeListFragment) {
        this.fragment = contributeListFragment;
    }

    public void invoke() {
        if (NetToolUtil.isNetworkAvailable(this.fragment.activity)) {
            // A new page is requested only with a network and while more themes remain.
            if (this.fragment.hasMoreThemes) {
                this.fragment.loadThemes();
            } else {
                // When no page is requested, onLoadMoreComplete is called here so the list leaves
                // its loading state, and a toast explains why.
                this.fragment.themeListView.onLoadMoreComplete();
                ToastUtil.showShortDirect(this.fragment.activity, this.fragment.getResources().getString(R.string.contribute_list_fragment_text));
            }
        } else {
            this.fragment.themeListView.onLoadMoreComplete();
            ToastUtil.showShortDirect(this.fragment.activity, this.fragment.getResources().getString(R.string.retry_click_listener4_text));
        }
    }
}
