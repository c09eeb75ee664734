/*
 * Routes a tap on a reply row. In edit mode it toggles the row's selection; otherwise it asks the
 * server whether the comment still exists before opening it. The position is used directly as an
 * index into the fragment's replyList.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final MessageReplyFragment fragment;

    ItemClickListener(MessageReplyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        ReplyItem replyItem = fragment.replyList.get(position);
        if (fragment.editMode)
        {
            fragment.toggleSelection(replyItem);
        }
        else
        {
            fragment.openReplyTarget(replyItem);
        }
    }

}
