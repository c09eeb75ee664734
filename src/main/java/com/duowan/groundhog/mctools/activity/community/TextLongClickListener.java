/*
 * On a long press of a TextView, shows the copy popup for its text. Returning true consumes every
 * long press, even on views that are not TextViews, so no click follows it.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.TextView;

class TextLongClickListener implements View.OnLongClickListener {
    final TopicPostAdapter outerAdapter;
    TextLongClickListener(TopicPostAdapter outerAdapter){
        this.outerAdapter=outerAdapter;
    }
    @Override
    public boolean onLongClick(View v) {
        if (v instanceof TextView) {
            TextView textView = (TextView) v;
            if (textView != null && textView.getText() != null) {
                String content = textView.getText().toString();
                TopicDetailActivity.showCopyPopup(outerAdapter.activity, v, content);
            }
        }

        return true;
    }
}
