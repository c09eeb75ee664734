/*
 * Handles the report option of the reply popup. For a logged-in user, it opens the report screen
 * with the reply's comment id and reply id when the fragment's firstLoad flag is set, and
 * otherwise shows a fixed toast. The popup closes in both cases. A logged-out user gets the
 * fragment's comment error, and the popup stays open.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.activity.common.UserReportActivity;
import com.selbezo.util.ToastUtil;

class ReportClickListener implements View.OnClickListener {
    ReplyPopupListener parent;
    PopupWindow popup;

    ReportClickListener(ReplyPopupListener parent, PopupWindow popup) {
        this.parent = parent;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        MyApplication application = (MyApplication) parent.adapter.owner.activity.getApplicationContext();
        if (application.isLoggedIn()) {
            //非常抱歉，举报功能已关闭
            if (parent.adapter.owner.firstLoad) {
                Intent intent = new Intent(parent.adapter.owner.activity, UserReportActivity.class);
                // The extras carry the comment id and the reply id under exactly these keys.
                intent.putExtra("commmendId", parent.replyItem.getCommentId());
                intent.putExtra("beReplyId", parent.replyItem.getReplyId());
                parent.adapter.owner.startActivity(intent);
            } else {
                ToastUtil.showShort(parent.adapter.owner.activity.getApplicationContext(), "非常抱歉，举报功能已关闭");
            }
            popup.dismiss();
        } else {
            parent.adapter.owner.showCommentError();
        }
    }
}
