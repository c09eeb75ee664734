/*
 * Shows a small popup with reply, copy and report options next to the tapped view. Each option
 * gets its own listener, given this object and the popup. Through them each option reaches the
 * adapter, the fragment and the tapped reply, and the copy and reply options close the popup when
 * tapped.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.CommentReplyItem;

class ReplyPopupListener implements View.OnClickListener {
    ReplyListAdapter adapter;
    CommentReplyItem replyItem;

    ReplyPopupListener(ReplyListAdapter adapter, CommentReplyItem replyItem) {
        this.adapter = adapter;
        this.replyItem = replyItem;
    }

    @Override
    public void onClick(View v) {
        // Inflated without a parent. The popup built from it wraps its content, and its last
        // argument true makes it focusable.
        View popupView = LayoutInflater.from(adapter.owner.activity).inflate(R.layout.reply_popup_view, null);

        //处理popWindow 显示内容
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        TextView tvReply = (TextView) popupView.findViewById(R.id.tvReply);
        TextView tvCopy = (TextView) popupView.findViewById(R.id.tvCopy);
        TextView tvReport = (TextView) popupView.findViewById(R.id.tvReport);

        //回复
        tvReply.setOnClickListener(new ReplyTargetListener(this, popupWindow));

        //复制
        tvCopy.setOnClickListener(new CopyClickListener(this, popupWindow));

        // 举报
        tvReport.setOnClickListener(new ReportClickListener(this, popupWindow));

        // Vertical shift applied to the view's position in the window: 20 pixels up, skipped when
        // it would go above the top. For example, y 150 becomes 130, but y 10 stays 10.
        int handler = -20;

        int[] location = new int[2];
        v.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        if (y + handler >= 0) {
            y = y + handler;
        }
        // Placed with Gravity.TOP | Gravity.LEFT at the view's coordinates within the window.
        popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, x, y);
        // Set after showing, so any touch on the popup content then closes it through
        // PopupDismissListener.
        popupView.setOnTouchListener(new PopupDismissListener(this, popupWindow));
    }
}
