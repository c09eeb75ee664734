/*
 * Handles the retry button. When offline it shows the fragment's no-network toast and stops; when
 * online it shows the loading state and asks for the page at the current lastId.
 */
package com.duowan.groundhog.mctools.activity.user.favorite;

import android.view.View;

import com.selbezo.util.NetToolUtil;

class FavoriteArticalRetryListener implements View.OnClickListener {
    final FavoriteArticalFragment fragment;

    FavoriteArticalRetryListener(FavoriteArticalFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (!NetToolUtil.isNetworkAvailable(fragment.activity)) {
            fragment.showNoNetToast();
            return;
        }
        fragment.showLoading();
        fragment.loadData();
    }
}
