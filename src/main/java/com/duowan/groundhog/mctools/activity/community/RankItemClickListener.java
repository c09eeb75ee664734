/*
 * Opens the home page of a ranking entry's user when its row is tapped, passing the user id as the
 * userId extra and starting from the adapter's activity.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.community.VfansMemberItem;

class RankItemClickListener
implements View.OnClickListener {
    final VfansMemberItem item;
    final VFansRankAdapter adapter;

    RankItemClickListener(VFansRankAdapter vFansRankAdapter, VfansMemberItem vfansMemberItem) {
        this.adapter = vFansRankAdapter;
        this.item = vfansMemberItem;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, UserHomePageActivity.class);
        // VFansRankAdapter attaches this listener only when item.user is non-null, so the call
        // here has a user.
        intent.putExtra("userId", this.item.user.getUserId());
        this.adapter.activity.startActivity(intent);
    }
}
