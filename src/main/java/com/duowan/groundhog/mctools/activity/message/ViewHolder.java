/*
 * Per-row cache of child views for MessageAdapter. Time rows fill only content, so their avatar
 * and bubble stay null.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView avatar;
    View bubble;
    TextView content;
    final MessageAdapter adapter;

    ViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }
}
