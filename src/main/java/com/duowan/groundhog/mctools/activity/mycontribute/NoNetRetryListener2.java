/*
 * Retry button for the error screen: while offline it only shows the no-network toast and leaves
 * the error layout up; once connected it hides the layout, shows loading and reloads the map
 * types.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.util.NetToolUtil;

class NoNetRetryListener2 implements View.OnClickListener {
    final com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment;

    NoNetRetryListener2(com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (!NetToolUtil.isNetworkConnected(this.fragment.context)) {
            this.fragment.showNoNetToast();
        } else {
            this.fragment.errorLayout.setVisibility(View.GONE);
            this.fragment.showLoading();
            this.fragment.loadMapTypes();
        }
    }
}
