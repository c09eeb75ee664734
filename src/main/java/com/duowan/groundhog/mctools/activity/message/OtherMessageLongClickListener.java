/*
 * Long-pressing a partner bubble opens the activity's popup menu for that message's text with mode
 * 0. Returning false leaves the long click unconsumed.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;

class OtherMessageLongClickListener implements android.view.View.OnLongClickListener {
    final MessageAdapter adapter;
    final ChatMessage message;

    OtherMessageLongClickListener(MessageAdapter adapter, ChatMessage chatmessage) {
        this.adapter = adapter;
        message = chatmessage;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.activity.showPopupMenu(view, message.content, 0);
        return false;
    }
}
