/*
 * Shows a short, fixed "loading" toast whenever the attached view is clicked, without starting any
 * work itself.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.View;

import com.selbezo.util.ToastUtil;

class SearchLoadingClickListener implements View.OnClickListener {
    final McResourceSearchActivity activity;

    SearchLoadingClickListener(McResourceSearchActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        ToastUtil.showShortDirect(activity, "加载中。。。");
    }
}
