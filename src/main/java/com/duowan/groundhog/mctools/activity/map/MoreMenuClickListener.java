/*
 * Opens a small popup near a reply's more button with reply, copy and report items. Each item gets
 * its own listener built with this object and the popup. Those listeners read position,
 * childPosition and the reply item from here and can dismiss the popup when they finish.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.CommentReplyItem;

/**
 * 更多
 */
class MoreMenuClickListener implements View.OnClickListener {
    final CommentListAdapter owner;
    final int position;
    final int childPosition;
    final CommentReplyItem reply;

    MoreMenuClickListener(CommentListAdapter owner, int position, int childPosition, CommentReplyItem reply) {
        this.owner = owner;
        this.position = position;
        this.childPosition = childPosition;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        final LayoutInflater mLayoutInflater = LayoutInflater.from(owner.owner.context);
        View popupView = mLayoutInflater.inflate(R.layout.map_comment_reply_popup_window, null);
        // The fourth argument, true, makes the popup focusable, so it takes key input such as back
        // while it is shown.
        PopupWindow popup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        // The empty BitmapDrawable background is set together with setOutsideTouchable so that a
        // touch outside the popup closes it.
        popup.setBackgroundDrawable(new BitmapDrawable());

        // Inside this method the local TextView hides the reply field; the child listeners still
        // reach the CommentReplyItem through this.
        TextView reply = (TextView) popupView.findViewById(R.id.reply);
        TextView copy = (TextView) popupView.findViewById(R.id.copy);
        TextView report = (TextView) popupView.findViewById(R.id.report);
        reply.setOnClickListener(new PopupReplyClickListener(this, popup));
        copy.setOnClickListener(new CopyReplyClickListener(this, popup));
        report.setOnClickListener(new ReportReplyClickListener(this, popup));

        int[] coordinate = new int[2];
        v.getLocationInWindow(coordinate);
        int offsetY = -20;
        // Lifts the popup 20 pixels above the button unless that would go above the window top: a
        // button at y 100 gives 80, while one at y 15 stays at 15.
        int y = coordinate[1] + offsetY >= 0 ? coordinate[1] + offsetY : coordinate[1];
        popup.showAtLocation(v, Gravity.TOP, coordinate[0], y);
    }
}
