/*
 * Starts a report on the fragment's main comment from the "more" popup. For logged-in users it
 * checks the firstLoad flag that CanInformCallback2 sets. If the flag is on it opens
 * UserReportActivity with the comment id and -2L as beReplyId, and if it is off it shows a fixed
 * notice that reporting is closed; the popup then closes. Logged-out users get the fragment's
 * comment error, and the popup stays open.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.activity.common.UserReportActivity;
import com.selbezo.util.ToastUtil;

class ReportMenuClickListener implements View.OnClickListener{
    final MoreMenuClickListener parent;
    final PopupWindow window;

    ReportMenuClickListener(MoreMenuClickListener parent, PopupWindow window){
        this.parent = parent;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        if (((MyApplication) this.parent.fragment.activity.getApplicationContext()).isLoggedIn()) {
            if (this.parent.fragment.firstLoad) {
                Intent intent = new Intent(this.parent.fragment.activity, UserReportActivity.class);
                intent.putExtra("commmendId", this.parent.fragment.comment2.getCommentId());
                // -2L fills the reply-id slot when the comment itself is reported.
                // ReportReplyClickListener sends a real reply id here instead.
                intent.putExtra("beReplyId", -2L);
                this.parent.fragment.startActivity(intent);
            } else {
                // A literal message is shown rather than a string resource.
                ToastUtil.showShort(this.parent.fragment.activity.getApplicationContext(), "非常抱歉，举报功能已关闭");
            }
            // The popup closes only on the logged-in path.
            this.window.dismiss();
        } else {
            this.parent.fragment.showCommentError();
        }

    }
}
