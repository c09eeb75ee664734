/*
 * Starts a report on one reply from the reply-row popup. When the fragment's replyEnabled flag is
 * on, it opens UserReportActivity with the reply's comment id and reply id. Otherwise it shows a
 * fixed notice that reporting is closed. No login check is made here.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.duowan.groundhog.mctools.activity.common.UserReportActivity;
import com.selbezo.util.ToastUtil;

class ReportReplyClickListener implements View.OnClickListener{
    final ReplyMenuClickListener2 parent;
    final PopupWindow window;

    ReportReplyClickListener(ReplyMenuClickListener2 parent, PopupWindow window){
        this.parent = parent;
        this.window = window;
    }

    public void onClick(View v) {
        if (parent.adapter.fragment.replyEnabled) {
            Intent intent = new Intent(parent.adapter.fragment.activity, UserReportActivity.class);
            intent.putExtra("commmendId", parent.item.getCommentId());
            intent.putExtra("beReplyId", parent.item.getReplyId());
            parent.adapter.fragment.startActivity(intent);
        } else {
            ToastUtil.showShort(parent.adapter.fragment.activity.getApplicationContext(), "非常抱歉，举报功能已关闭");
        }
        // The popup closes on both branches.
        this.window.dismiss();
    }
}
