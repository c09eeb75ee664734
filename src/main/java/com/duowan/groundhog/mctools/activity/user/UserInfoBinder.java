package com.duowan.groundhog.mctools.activity.user;

import android.content.Context;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.SpanClickCallback;
import com.selbezo.model.entity.loginentity.UserInfo;

/**
 * Shows a user's name with the chosen badges; a user holding a privilege has the name in the
 * privilege colour.
 */
public class UserInfoBinder {

    public static void bind(Context context, TextView nameView, UserInfo user, boolean privileged,
                            boolean sexIcon, boolean gradeIcon, boolean medalIcons, SpanClickCallback callback) {
        if (nameView == null || user == null)
            return;
        nameView.setTextColor(context.getResources().getColor(privileged ? R.color.user_name_privileged : R.color.user_name_normal));
        UserBadgeRenderer.setUserNameWithBadges(context, nameView, user, sexIcon, gradeIcon, medalIcons, callback);
    }

    public static void bindUserName(Context context, TextView nameView, UserInfo user, boolean privileged,
                                    boolean sexIcon, boolean gradeIcon, boolean medalIcons, SpanClickCallback callback) {
        bind(context, nameView, user, privileged, sexIcon, gradeIcon, medalIcons, callback);
    }
}
