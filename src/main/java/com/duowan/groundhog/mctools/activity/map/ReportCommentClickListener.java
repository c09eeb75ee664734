/*
 * Reports a whole comment from its popup menu. For a logged-in user it opens UserReportActivity
 * with the comment id when the fragment's commentBoxShown flag is set, and shows a fixed "report
 * closed" toast when it is not; either way the popup closes. A user who is not logged in is sent
 * to login instead.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.common.UserReportActivity;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.CommentResource;
import com.selbezo.util.ToastUtil;

class ReportCommentClickListener implements View.OnClickListener {
    final CommentResourceMenuClickListener owner;
    final PopupWindow popup;

    ReportCommentClickListener(CommentResourceMenuClickListener owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (((MyApplication) owner.holder.owner.context.getApplicationContext()).isLoggedIn()) {
            if (owner.holder.owner.commentBoxShown) {
                CommentResource resource = owner.holder.getResource(owner.position);
                Intent intent = new Intent(owner.holder.owner.context, UserReportActivity.class);
                intent.putExtra("commmendId", resource.getCommentId());
                // A fixed -2L goes in place of the reply id that ReportReplyClickListener sends.
                intent.putExtra("beReplyId", -2L);
                owner.holder.owner.startActivity(intent);
            } else {
                ToastUtil.showShort(owner.holder.owner.context.getApplicationContext(), "非常抱歉，举报功能已关闭");
            }
            popup.dismiss();
        } else {
            // The popup is not dismissed on this path, so it is still open when the login screen
            // appears.
            AppHelper2.openLoginFromMenu(owner.holder.owner.context, owner.holder.owner.getResources().getString(R.string.feature_login_before));
        }
    }
}
