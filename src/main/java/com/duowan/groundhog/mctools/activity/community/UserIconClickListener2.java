/*
 * On a tap of a user's icon, records the m_user_icon_click statistics event and then opens that
 * user's home page. The user's id is passed as the userId extra.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.StatisticsUtil;

class UserIconClickListener2 implements View.OnClickListener {
    final TopicPostAdapter outerAdapter;
    final UserInfo user;
    UserIconClickListener2(TopicPostAdapter outerAdapter,UserInfo user){
        this.outerAdapter=outerAdapter;
        this.user=user;
    }
    @Override
    public void onClick(View v) {
        StatisticsUtil.recordEvent(outerAdapter.activity, "m_user_icon_click", null);

        // The user given at construction decides whose page opens.
        outerAdapter.activity.startActivity(new Intent(outerAdapter.activity, UserHomePageActivity.class).putExtra("userId", user.getUserId()));
    }
}
