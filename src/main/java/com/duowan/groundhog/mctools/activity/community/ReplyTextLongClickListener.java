/*
 * On a long press over a reply's text, shows the activity's copy popup anchored at the view,
 * holding the text's current content.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.TextView;

class ReplyTextLongClickListener implements View.OnLongClickListener {
    final TopicDetailAdapter adapter;

    ReplyTextLongClickListener(TopicDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView != null && textView.getText() != null) {
                String content = textView.getText().toString();
                TopicDetailActivity.showCopyPopup(adapter.activity, view, content);
            }
        }
        // Returning true consumes the long press, so no normal click follows; non-text views are
        // consumed too, without a popup.
        return true;
    }
}
