/*
 * Shows the reply, copy and report popup for one reply row. It keeps the row's position, the
 * reply's index within that row and the reply item. Each entry listener gets this object and the
 * window so it can read the reply and close the menu. The popup appears at the tapped view's
 * position and is raised 40 pixels when there is room.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.CommentReplyItem;

class ReplyMenuClickListener2 implements View.OnClickListener {
    final CommentListAdapter adapter;
    final int position;
    /**
     * Index of the reply inside its parent comment. The reply entry passes it to the adapter's
     * getCommentReply.
     */
    final int subPosition;
    final CommentReplyItem item;

    ReplyMenuClickListener2(CommentListAdapter adapter, int position, int subPosition, CommentReplyItem item) {
        this.adapter = adapter;
        this.position = position;
        this.subPosition = subPosition;
        this.item = item;
    }

    public void onClick(View v) {

        View view = LayoutInflater.from(this.adapter.fragment.activity).inflate(R.layout.more_menu_click_listener_view, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Outside touches close the window. On older Android versions this works only when a
        // background drawable is set, which the next line does.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView replyButton = (TextView) view.findViewById(R.id.replyTextView);
        replyButton.setOnClickListener(new ReplyToCommentClickListener(this, popupWindow));
        TextView copyButton = (TextView) view.findViewById(R.id.copyTextView);
        copyButton.setOnClickListener(new CopyReplyClickListener(this, popupWindow));
        TextView reportButton = (TextView) view.findViewById(R.id.reportTextView);
        reportButton.setOnClickListener(new ReportReplyClickListener(this, popupWindow));

        int[] location = new int[2];
        v.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        // Raised by 40 only if y stays non-negative, so y=25 stays 25 and y=200 becomes 160.
        if (y - 40 >= 0)
            y = y - 40;
        // No touch listener is put on the content here, unlike the main comment menu. Closing
        // depends on outside touches and on the entries.
        popupWindow.showAtLocation(v, Gravity.LEFT | Gravity.TOP, x, y);
    }
}
