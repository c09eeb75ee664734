/*
 * Long-pressing one of the user's own bubbles opens the popup menu for its text with mode 1.
 * Returning false leaves the long click unconsumed.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;

class SelfMessageLongClickListener implements android.view.View.OnLongClickListener {
    final MessageAdapter adapter;
    final ChatMessage message;

    SelfMessageLongClickListener(MessageAdapter adapter, ChatMessage chatmessage) {
        this.adapter = adapter;
        message = chatmessage;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.activity.showPopupMenu(view, message.content, 1);
        return false;
    }
}
