/*
 * Builds and shows the popup menu for one comment when the group row's container is tapped. Copy
 * and reply are always present, report is hidden, and delete appears only when the logged-in user
 * id matches the fragment's resourceId or the comment author's id. Each entry's listener is handed
 * this object and the popup. It reaches adapter.fragment and the comment through them and
 * dismisses the popup itself.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.CommentResource;

class ShowCommentMenuListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final CommentResource resource;

    ShowCommentMenuListener(CommentListAdapter adapter, CommentResource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        View content = LayoutInflater.from(adapter.fragment.activity).inflate(R.layout.comment_reply_more_popup, null);
        TextView replyMenu = (TextView) content.findViewById(R.id.replyMenu);
        TextView reportMenu = (TextView) content.findViewById(R.id.reportMenu);
        View reportDivider = content.findViewById(R.id.reportDivider);
        // The report entry and its divider are hidden on every build, so ReportCommentListener
        // cannot be reached from this menu.
        reportMenu.setVisibility(View.GONE);
        reportDivider.setVisibility(View.GONE);
        TextView deleteMenu = (TextView) content.findViewById(R.id.deleteMenu);
        View deleteDivider = content.findViewById(R.id.deleteDivider);
        long userId = ((MyApplication) adapter.fragment.activity.getApplicationContext()).getUserId();
        // getUserSimple() must be non-null for the comment, or this comparison throws.
        boolean isShowDeleteBtn = userId == adapter.fragment.resourceId || userId == resource.getUserSimple().getUserId();
        deleteMenu.setVisibility(isShowDeleteBtn ? View.VISIBLE : View.GONE);
        deleteDivider.setVisibility(isShowDeleteBtn ? View.VISIBLE : View.GONE);
        // A focusable popup sized to its content. Outside touches are enabled and a background
        // drawable is set, so touching outside dismisses the popup.
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        replyMenu.setOnClickListener(new ReplyMenuClickListener(this, popup));
        ((TextView) content.findViewById(R.id.copyMenu)).setOnClickListener(new CopyCommentListener(this, popup));
        reportMenu.setOnClickListener(new ReportCommentListener(this, popup));
        deleteMenu.setOnClickListener(new CommentActionListener(this, popup));
        int[] location = new int[2];
        v.getLocationInWindow(location);
        // Positioned from the top, 20 px above the tapped view's window position unless that would
        // be negative. For example, y 100 becomes 80, y 20 becomes 0 and y 15 stays 15.
        popup.showAtLocation(v, Gravity.TOP, location[0], location[1] - 20 >= 0 ? location[1] - 20 : location[1]);
    }
}
