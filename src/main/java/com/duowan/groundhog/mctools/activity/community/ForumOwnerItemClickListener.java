/*
 * Opens a user's home page when a row in the forum owner list is tapped.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.loginentity.UserInfo;

class ForumOwnerItemClickListener implements AdapterView.OnItemClickListener {
    final ForumOwnerActivity activity;

    ForumOwnerItemClickListener(ForumOwnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is used directly as an index into the activity's owners list, so the
        // list shown must be that same list.
        UserInfo userInfo = this.activity.owners.get(position);
        Intent intent = new Intent(this.activity.context, UserHomePageActivity.class);
        intent.putExtra("userId", userInfo.getUserId());
        this.activity.startActivity(intent);
    }
}
