/*
 * Relabels the tapped view with the muted text when a user mute returns 200; any other result
 * leaves it unchanged.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.TextView;

import com.duowan.groundhog.mctools.activity.dialog.MuteCallback;

class UserMuteCallback implements MuteCallback{
    final MuteUserClickListener2 outerAdapter;
    final View view;
    UserMuteCallback(MuteUserClickListener2 outerAdapter, View view){
        this.outerAdapter=outerAdapter;
        this.view=view;
    }
    @Override
    public void onMuted(int result) {
        if(result==200){
            ((TextView)view).setText("已禁言");
        }
    }
}
