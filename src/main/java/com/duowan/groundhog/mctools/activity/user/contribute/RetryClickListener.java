/*
 * Retries loading contributions from the empty layout's retry link: offline it only shows a
 * no-network toast, otherwise it requests the fragment's current page again.
 */
package com.duowan.groundhog.mctools.activity.user.contribute;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

class RetryClickListener implements View.OnClickListener {
    final ContributeFragment fragment;

    RetryClickListener(ContributeFragment frind) {
        fragment = frind;
    }

    @Override
    public void onClick(View v) {
        if (!NetToolUtil.isNetworkAvailable(fragment.activity)) {
            ToastUtil.showResDirect(fragment.activity.getApplicationContext(), R.string.no_network_tip);
        } else {
            fragment.requestPage();
        }
    }
}
