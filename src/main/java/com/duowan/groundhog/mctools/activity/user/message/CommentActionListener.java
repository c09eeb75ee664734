/*
 * Click handler that ShowCommentMenuListener attaches to the popup's deleteMenu entry. It passes
 * the popup's comment to the fragment's likeComment, then dismisses the popup.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.view.View;
import android.widget.PopupWindow;

class CommentActionListener implements View.OnClickListener {
    final ShowCommentMenuListener parent;
    final PopupWindow window;

    CommentActionListener(ShowCommentMenuListener parent, PopupWindow window) {
        this.parent = parent;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        parent.adapter.fragment.likeComment(parent.resource);
        window.dismiss();
    }
}
