/*
 * Handles the report action of a reply's popup menu. When the activity's canInform flag is set, it
 * opens UserReportActivity for the reply at the stored group and child positions; otherwise it
 * shows a fixed toast. The popup is closed either way.
 */
package com.duowan.groundhog.mctools.activity.mycomment;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.duowan.groundhog.mctools.activity.common.UserReportActivity;
import com.selbezo.model.entity.CommentReplyItem;
import com.selbezo.util.ToastUtil;

class ReportReplyClickListener implements View.OnClickListener {
    final CommentPopupClickListener parent;
    final PopupWindow popupWindow;

    ReportReplyClickListener(CommentPopupClickListener popupClickListener, PopupWindow popupwindow)
    {
        parent = popupClickListener;
        popupWindow = popupwindow;
    }

    @Override
    public void onClick(View v)
    {
        if (parent.adapter.activity.canInform)
        {
            CommentReplyItem clickItem = parent.adapter.getReply(parent.groupPosition, parent.childPosition);
            Intent intent = new Intent(parent.adapter.activity.activity, UserReportActivity.class);
            // Unlike the detail action, both ids here come from the reply item itself, under the
            // same extra keys.
            intent.putExtra("commmendId", clickItem.getCommentId());
            intent.putExtra("beReplyId", clickItem.getReplyId());
            parent.adapter.activity.startActivity(intent);
        }
        else
        {
            ToastUtil.showShort(parent.adapter.activity.activity.getApplicationContext(), "\u975E\u5E38\u62B1\u6B49\uFF0C\u4E3E\u62A5\u529F\u80FD\u5DF2\u5173\u95ED");
        }
        popupWindow.dismiss();
    }
}
