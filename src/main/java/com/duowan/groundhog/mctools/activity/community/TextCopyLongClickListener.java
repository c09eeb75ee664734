/*
 * Long-press handler that offers a copy popup for the pressed text. Only TextView targets get it,
 * through TopicDetailActivity.showCopyPopup with their current text.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.TextView;

class TextCopyLongClickListener implements View.OnLongClickListener {
    final TopicPostAdapter adapter;

    TextCopyLongClickListener(TopicPostAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean onLongClick(View v) {
        if (v instanceof TextView) {
            TextView textView = (TextView) v;
            if (textView != null && textView.getText() != null) {
                String text = textView.getText().toString();
                TopicDetailActivity.showCopyPopup(adapter.activity, v, text);
            }
        }
        // Returning true consumes the long press even for targets that are not TextViews, so no
        // other long-click handling follows.
        return true;
    }
}
