/*
 * Click handler that records a statistics event and opens MedalActivity for the shown user. It
 * passes the user id and, once it is loaded, the nickname as extras.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selbezo.util.StatisticsUtil;

class MedalClickListener implements View.OnClickListener {
    final UserHomePageActivity activity;

    MedalClickListener(UserHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.reportEvent((Context) activity, "homepage_click_medal", (String) null);
        Intent medalIntent = new Intent(activity, MedalActivity.class);
        medalIntent.putExtra("userId", activity.userId);
        // userInfo stays null until the user info request succeeds, so before then the userName
        // extra is left out.
        if (activity.userInfo != null) {
            medalIntent.putExtra("userName", activity.userInfo.getNickName());
        }
        activity.startActivity(medalIntent);
    }
}
