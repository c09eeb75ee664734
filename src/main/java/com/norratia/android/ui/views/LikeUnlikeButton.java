package com.norratia.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norratia.android.server.model.sdk.VideoModel;
import com.norratia.android.ui.task.LikeAction;
import com.norratia.android.ui.task.LikeListener;
import com.norratia.android.ui.task.LikeTask;

/** Shows a video's like count; a tap likes or unlikes it, shown at once and sent by a LikeTask. */
public final class LikeUnlikeButton extends TextView implements View.OnClickListener {
    private VideoModel video;
    private LikeListener listener;

    public LikeUnlikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setVideo(VideoModel video) {
        this.video = video;
        update();
    }

    public void setLikeUnlikeTaskListener(LikeListener listener) {
        this.listener = listener;
    }

    private void update() {
        setSelected(video.is_user_liking);
        setText(String.valueOf(video.like_count));
    }

    @Override
    public void onClick(View v) {
        if (video == null) {
            return;
        }
        LikeAction action = video.is_user_liking ? LikeAction.UNLIKE : LikeAction.LIKE;
        video.is_user_liking = !video.is_user_liking;
        video.like_count += video.is_user_liking ? 1 : -1;
        update();
        new LikeTask(listener, action).execute(new String[] {video.video_id});
    }
}
