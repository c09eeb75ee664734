/*
 * Receives the mute dialog's result for a post author: tag 200 sets the tapped view's label to the
 * muted text, and any other tag leaves it as it is.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.TextView;

import com.duowan.groundhog.mctools.activity.dialog.MuteCallback;

class MuteUserCallback implements MuteCallback {
    final MuteUserClickListener listener;
    final View view;

    MuteUserCallback(MuteUserClickListener listener, View view) {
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
