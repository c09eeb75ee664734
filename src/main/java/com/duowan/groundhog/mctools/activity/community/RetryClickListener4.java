/*
 * Retry action for the member list. With a network available, it hides the error view and reloads
 * from the first page; without one, it only shows a toast.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

class RetryClickListener4
implements View.OnClickListener {
    final VFansMemberActivity activity;

    RetryClickListener4(VFansMemberActivity vFansMemberActivity) {
        this.activity = vFansMemberActivity;
    }

    @Override
    public void onClick(View view) {
        if (NetToolUtil.isNetworkAvailable(this.activity)) {
            this.activity.errorView.setVisibility(View.GONE);
            // pageIndex and hasMore are reset before loadMembers, so the reload starts from page 1
            // with paging open again.
            this.activity.pageIndex = 1;
            this.activity.hasMore = true;
            this.activity.showLoading();
            this.activity.loadMembers();
            return;
        }
        ToastUtil.showResDirect(this.activity.getApplicationContext(), R.string.retry_click_listener4_text);
    }
}
