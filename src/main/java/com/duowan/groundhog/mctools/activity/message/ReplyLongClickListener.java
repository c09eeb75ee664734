/*
 * Long-pressing a row opens statusHelper's popup menu for that view and position. Returning true
 * consumes the press, so no item click follows.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;
import android.widget.AdapterView;

class ReplyLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageCommentReplyFragment fragment;

    ReplyLongClickListener(MessageCommentReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.statusHelper.showPopupMenu(view, position);
        return true;
    }
}
