/*
 * Opens a user's home page when a mixture search row is tapped. It first stores the user id in the
 * activity, and MixtureRelativeCallback later uses that id to find which row to refresh. It passes
 * the relation flags as extras, each 0 when the item has no relation.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.UserItem;

class UserItemClickListener2 implements View.OnClickListener {
    final UserMixtureAdapter adapter;
    final UserItem item;

    UserItemClickListener2(UserMixtureAdapter adapter, UserItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.userId = item.user.getUserId();
        Intent i = new Intent(adapter.activity, UserHomePageActivity.class);
        i.putExtra("userId", item.user.getUserId());
        i.putExtra("attent", item.userRela == null ? 0 : item.userRela.attend);
        i.putExtra("attented", item.userRela == null ? 0 : item.userRela.attended);
        i.putExtra("black", item.userRela == null ? 0 : item.userRela.black);
        adapter.activity.startActivity(i);
    }
}
