/*
 * When a message row is clicked, logs a statistics event and opens the home page of that row's
 * user.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.util.StatisticsUtil;

import java.util.Map;

class UserIconClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final ReplyItem message;

    UserIconClickListener(MessageListAdapter adapter, ReplyItem message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.onEvent(adapter.owner.context,"m_user_icon_click", (Map<String,String>) null);
        Intent intent = new Intent(adapter.owner.context, UserHomePageActivity.class);
        // The user id comes from the message bound at the last render, because the adapter creates
        // a new listener on every bind.
        intent.putExtra("userId",message.userId);
        adapter.owner.startActivity(intent);
    }

}
