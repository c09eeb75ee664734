/*
 * Report entry of the comment popup. It opens UserReportActivity for the popup's comment when
 * fragment.replyEnabled is true, and otherwise shows a fixed toast.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.duowan.groundhog.mctools.activity.common.UserReportActivity;
import com.selbezo.util.ToastUtil;

class ReportCommentListener implements View.OnClickListener {
    final ShowCommentMenuListener parent;
    final PopupWindow window;

    ReportCommentListener(ShowCommentMenuListener parent, PopupWindow window) {
        this.parent = parent;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        if (parent.adapter.fragment.replyEnabled) {
            Intent intent = new Intent(parent.adapter.fragment.activity, UserReportActivity.class);
            // The comment id goes under the extra key "commmendId", spelled as written, and
            // beReplyId gets the fixed value -2L.
            intent.putExtra("commmendId", parent.resource.getCommentId());
            intent.putExtra("beReplyId", -2L);
            parent.adapter.fragment.startActivity(intent);
        } else {
            ToastUtil.showShort(parent.adapter.fragment.activity.getApplicationContext(), "非常抱歉，举报功能已关闭");
        }
        // The popup is dismissed whichever branch ran.
        window.dismiss();
    }
}
