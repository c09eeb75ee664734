/*
 * Blocks deletion of special posts with a fixed toast; otherwise it hands off to showReplyDialog
 * with mode 0 and no reply attached.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.util.ToastUtil;

class DeletePostClickListener implements View.OnClickListener {
    final TopicDetailAdapter adapter;

    DeletePostClickListener(TopicDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.specialPost) {
            ToastUtil.showShortDirect(adapter.activity, "精华帖，置顶帖，锁定帖删除请联系官方");
            return;
        }
        adapter.activity.showReplyDialog(0, null);
    }
}
