/*
 * Opens the home page of the user in a list row, after checking for network. Before starting the
 * activity it stores that user's id in the owner's latestTime field. UserRelaCallback later uses
 * that field to find the row whose relation it should update.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.UserItem;
import com.selbezo.util.NetToolUtil;

class UserItemClickListener3 implements android.view.View.OnClickListener {
    final UserListAdapter2 adapter;
    final UserItem userItem;

    UserItemClickListener3(UserListAdapter2 adapter, UserItem useritem) {
        this.adapter = adapter;
        userItem = useritem;
    }

    @Override
    public void onClick(View view) {
        // Without network only a toast is shown; latestTime stays unchanged and no activity
        // starts.
        if (!NetToolUtil.isNetworkAvailable(adapter.owner.context)) {
            Toast.makeText(MyApplication.getInstance(), adapter.owner.getResources().getString(R.string.retry_click_listener4_text), Toast.LENGTH_SHORT).show();
        } else {
            // remember which user was opened so the relation can be refreshed later
            adapter.owner.latestTime = userItem.user.getUserId();
            Intent intent = new Intent(adapter.owner.context, UserHomePageActivity.class);
            // The id is passed under the extra key userId.
            intent.putExtra("userId", userItem.user.getUserId());
            adapter.owner.startActivity(intent);
        }
    }
}
