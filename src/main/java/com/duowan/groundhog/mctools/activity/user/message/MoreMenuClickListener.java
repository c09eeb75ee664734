/*
 * Shows a popup menu for the fragment's main comment with reply, copy and report entries. Each
 * entry has its own listener, which gets this listener and the window so it can reach the fragment
 * and close the menu. The popup is placed at the tapped view's position in the window and raised
 * by 20 pixels when there is room. Touching its content closes it.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

class MoreMenuClickListener implements View.OnClickListener{
    final CommentReplyFragment fragment;

    MoreMenuClickListener(CommentReplyFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        View view = LayoutInflater.from(this.fragment.activity).inflate(R.layout.more_menu_click_listener_view, null);
        // The last argument makes the window focusable, so it takes focus while it is open.
        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView replyButton = (TextView) view.findViewById(R.id.replyTextView);
        replyButton.setOnClickListener(new ReplyToUserMenuListener(this, window));

        TextView copyButton = (TextView) view.findViewById(R.id.copyTextView);
        copyButton.setOnClickListener(new CopyMenuClickListener(this, window));

        TextView reportButton = (TextView) view.findViewById(R.id.reportTextView);
        reportButton.setOnClickListener(new ReportMenuClickListener(this, window));

        int[] location = new int[2];
        v.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        // Moves the menu up 20 pixels only if y stays at zero or above, so y=15 stays 15 and y=300
        // becomes 280.
        if (y - 20 >= 0) {
            y = y - 20;
        }
        // 48 is Gravity.TOP, so y is measured from the top of the window.
        window.showAtLocation(v, 48, x, y);

        // Set after the window is shown. Touches on the menu's background close it, while taps on
        // the three entries go to their click listeners.
        view.setOnTouchListener(new DismissPopupTouchListener(this, window));
    }

}
