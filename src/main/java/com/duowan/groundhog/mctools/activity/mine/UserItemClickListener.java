/*
 * Opens UserHomePageActivity for a tapped user row, passing the user id and the row's three
 * relation flags as extras. When there is no relation record, attent, attented and black are each
 * sent as 0, the value the list treats as not followed. The activity is started through the
 * fragment held by the adapter.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.UserItem;

class UserItemClickListener implements View.OnClickListener {
    final UserListAdapter adapter;
    final UserItem item;

    UserItemClickListener(UserListAdapter userListAdapter, UserItem userItem) {
        this.adapter = userListAdapter;
        this.item = userItem;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.parent.context, UserHomePageActivity.class);
        intent.putExtra("userId", this.item.user.getUserId());
        intent.putExtra("attent", this.item.userRela == null ? 0 : this.item.userRela.attend);
        intent.putExtra("attented", this.item.userRela == null ? 0 : this.item.userRela.attended);
        intent.putExtra("black", this.item.userRela == null ? 0 : this.item.userRela.black);
        this.adapter.parent.startActivity(intent);
    }
}
