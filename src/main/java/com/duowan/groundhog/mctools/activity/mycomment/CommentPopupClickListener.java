/*
 * Opens a small popup next to a tapped reply row offering detail, copy and report actions. The
 * row's group position, child position and reply item are kept in this listener. Each action
 * listener is handed this listener and the popup window.
 */
package com.duowan.groundhog.mctools.activity.mycomment;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.CommentReplyItem;

class CommentPopupClickListener implements View.OnClickListener {
  final CommentExpandableAdapter adapter;
  final int childPosition;
  final int groupPosition;
  final CommentReplyItem item;

  CommentPopupClickListener(CommentExpandableAdapter adapter, int groupPosition, int childPosition,CommentReplyItem item) {
    this.adapter = adapter;
    this.groupPosition = groupPosition;
    this.childPosition = childPosition;
    this.item = item;
  }

  public void onClick(final View v) {
    View view = LayoutInflater.from(adapter.activity.activity).inflate(R.layout.comment_input_popup, null);
    // The final true makes the popup focusable, so it takes key input such as back while shown.
    final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popupWindow.setOutsideTouchable(true);
    // An empty BitmapDrawable gives the popup a background, which PopupWindow needs on older
    // platform versions before outside touches dismiss it.
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    TextView replyDetailView = (TextView) view.findViewById(R.id.reply_detail_view);
    replyDetailView.setOnClickListener(new ReplyDetailClickListener(this,popupWindow));
    TextView copyView = (TextView) view.findViewById(R.id.copy_view);
    copyView.setOnClickListener(new CopyReplyClickListener(this,popupWindow));
    TextView reportView = (TextView) view.findViewById(R.id.report_view);
    reportView.setOnClickListener(new ReportReplyClickListener(this,popupWindow));
    int[] location = new int[2];
    v.getLocationInWindow(location);
    int x=location[0];
    // show 40px above the anchor unless that would leave the window
    int y=location[1]-40;
    // Example: an anchor at window y 300 places the popup at 260, while one at y 25 would give -15
    // and so falls back to 25.
    if(y<0){
      y=location[1];
    }
    popupWindow.showAtLocation(v, Gravity.TOP, x, y);
    popupWindow.setOutsideTouchable(true);

  }

}
