/*
 * After a mute from the post menu, relabels the tapped view with the muted text when the result is
 * 200; any other result leaves the label as it was.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.TextView;

import com.duowan.groundhog.mctools.activity.dialog.MuteCallback;

class PostMuteCallback implements MuteCallback{
    final PostMenuClickListener listener;
    final View view;
    PostMuteCallback(PostMenuClickListener listener,View view){
        this.listener=listener;
        this.view=view;
    }
    @Override
    public void onMuted(int result) {
        if(result==200){
            ((TextView)view).setText("已禁言");
        }
    }
}
