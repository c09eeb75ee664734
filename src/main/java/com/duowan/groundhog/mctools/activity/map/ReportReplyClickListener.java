/*
 * Reports one reply from the more popup. For a logged-in user with commentBoxShown set it opens
 * UserReportActivity with the parent comment id and the reply id, and with the flag unset it shows
 * a fixed toast instead. Both logged-in paths dismiss the popup; a user who is not logged in is
 * sent to login and the popup stays.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.common.UserReportActivity;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.CommentReplyItem;
import com.selbezo.model.entity.CommentResource;
import com.selbezo.util.ToastUtil;

class ReportReplyClickListener implements View.OnClickListener {
    final MoreMenuClickListener owner;
    final PopupWindow popup;

    ReportReplyClickListener(MoreMenuClickListener owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (((MyApplication) owner.owner.owner.context.getApplicationContext()).isLoggedIn()) {
            if (owner.owner.owner.commentBoxShown) {
                // position picks the parent comment and childPosition the reply within it;
                // MoreMenuClickListener saved both when the popup opened.
                CommentReplyItem replyItem = owner.owner.getReplyItem(owner.position, owner.childPosition);
                CommentResource resource = owner.owner.getResource(owner.position);
                Intent intent = new Intent(owner.owner.owner.context, UserReportActivity.class);
                intent.putExtra("commmendId", resource.getCommentId());
                // A comment report sends -2L here; this one passes the actual reply id.
                intent.putExtra("beReplyId", replyItem.getReplyId());
                owner.owner.owner.startActivity(intent);
            } else {
                ToastUtil.showShort(owner.owner.owner.context.getApplicationContext(), "非常抱歉，举报功能已关闭");
            }
            popup.dismiss();
        } else {
            // The application context is passed here, where ReportCommentClickListener passes the
            // fragment's context.
            AppHelper2.openLoginFromMenu(owner.owner.owner.context.getApplicationContext(), owner.owner.owner.getResources().getString(R.string.feature_login_before));

        }
    }
}
