/*
 * Retries the article load from the error screen. Without a network it only shows the no-network
 * toast; otherwise it shows the loading indicator and calls loadArticals with the fragment's
 * current cursor.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.view.View;

import com.selbezo.util.NetToolUtil;

class FavoriteRetryClickListener implements View.OnClickListener{

    final FavoriteArticalFragment outer;

    FavoriteRetryClickListener(FavoriteArticalFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!NetToolUtil.isNetworkAvailable(outer.activity)) {
            outer.showNoNetToast();
        } else {
            outer.showLoading();
            outer.loadArticals();
        }
    }
}
