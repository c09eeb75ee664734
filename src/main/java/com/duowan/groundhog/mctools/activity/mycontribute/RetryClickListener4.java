/*
 * Retries loading the categories of TextureContributeFragment. Without a network it only shows the
 * no-network toast; otherwise it hides the load-failure layout, shows the loading view and calls
 * loadCategories.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.util.NetToolUtil;

class RetryClickListener4 implements View.OnClickListener {
    final TextureContributeFragment fragment;

    RetryClickListener4(TextureContributeFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        if (!NetToolUtil.isNetworkAvailable(fragment.context)) {
            fragment.showNoNetToast();
        } else {
            fragment.loadFailLayout.setVisibility(View.GONE);
            fragment.loadFailLayout.setVisibility(View.GONE);
            fragment.showLoading();
            fragment.loadCategories();
        }
    }
}
