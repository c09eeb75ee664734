/*
 * On a long press over the topic text, shows the copy popup for the view's current text, anchored
 * at that view.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.TextView;

class TopicTextLongClickListener implements View.OnLongClickListener {
    final TopicDetailAdapter adapter;

    TopicTextLongClickListener(TopicDetailAdapter adapter) {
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
        // Returning true consumes the long press, so no click follows; a view that is not a
        // TextView is also consumed, with no popup.
        return true;
    }
}
