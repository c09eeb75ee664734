/*
 * Receives the mute dialog's result for a reply: tag 200 sets the tapped view's label to the muted
 * text, and any other tag leaves it unchanged.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.TextView;

import com.duowan.groundhog.mctools.activity.dialog.MuteCallback;

class MutePostCallback implements MuteCallback {
    final MutePostClickListener listener;
    final View view;

    MutePostCallback(MutePostClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onMuted(int tag) {
        if (tag == 200) {
            ((TextView) view).setText("已禁言");
        }
    }
}
