package com.norratia.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norratia.android.server.model.sdk.UserModel;
import com.norratia.android.ui.util.TimeFormatter;
import com.norratia.android.util.ResourceHelper;

/** The head of a profile's video list: the user's name, followers and number of videos. */
public final class ProfileInfoHeader extends LinearLayout {
    private TextView username;
    private TextView followers;
    private TextView videosCount;

    public ProfileInfoHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize() {
        username = (TextView) findViewById(ResourceHelper.getIdentifier("id", "username"));
        followers = (TextView) findViewById(ResourceHelper.getIdentifier("id", "followersCount"));
        videosCount = (TextView) findViewById(ResourceHelper.getIdentifier("id", "videosCount"));
    }

    public void setUser(UserModel user) {
        username.setText(user.username);
        followers.setText(ResourceHelper.getQuantityString("norratiaFollowers", user.followers_count, user.followers_count));
    }

    public void setVideosCount(int count) {
        videosCount.setText(TimeFormatter.formatCount(count) + " "
                + ResourceHelper.getQuantityString("norratiaVideosSansCount", count, count));
    }
}
