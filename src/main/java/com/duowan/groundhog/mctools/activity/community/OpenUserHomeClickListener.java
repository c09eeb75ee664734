/*
 * Click handler for a member row that starts the user home page activity for the bound user,
 * launched from the grid's fragment.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.loginentity.UserInfo;

class OpenUserHomeClickListener implements View.OnClickListener {
    final MemberGridAdapter adapter;
    final UserInfo user;

    OpenUserHomeClickListener(MemberGridAdapter adapter, UserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), UserHomePageActivity.class);
        // The target screen receives the user's id under the "userId" extra.
        intent.putExtra("userId", user.getUserId());
        adapter.fragment.startActivity(intent);
    }
}
