/*
 * When a search result is tapped, records the user's id on the adapter's activity and opens
 * UserHomePageActivity with that id and the relation flags attend, attended and black.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.UserItem;

class OpenUserHomeListener implements View.OnClickListener {
    final UserSearchAdapter holder;
    final UserItem item;

    OpenUserHomeListener(UserSearchAdapter userSearchAdapter, UserItem userItem) {
        this.holder = userSearchAdapter;
        this.item = userItem;
    }

    @Override
    public void onClick(View v) {
        this.holder.activity.userId = this.item.user.getUserId();
        Intent intent = new Intent(this.holder.activity, UserHomePageActivity.class);
        intent.putExtra("userId", this.item.user.getUserId());
        // Each flag falls back to 0 when the item has no relation, e.g. a user with no relation is
        // sent with attent=0, attented=0 and black=0.
        intent.putExtra("attent", this.item.userRela == null ? 0 : this.item.userRela.attend);
        intent.putExtra("attented", this.item.userRela == null ? 0 : this.item.userRela.attended);
        intent.putExtra("black", this.item.userRela != null ? this.item.userRela.black : 0);
        this.holder.activity.startActivity(intent);
    }
}
