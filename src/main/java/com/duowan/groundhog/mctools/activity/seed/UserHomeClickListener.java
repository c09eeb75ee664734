/*
 * Opens the home page of the resource's author, passing the author's user id under userId.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;

class UserHomeClickListener implements View.OnClickListener {
    final SeedDetailFragment fragment;

    UserHomeClickListener(SeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent(fragment.hostActivity,
                UserHomePageActivity.class);
        // bindResourceInfo attaches this listener only when getUserSimple is non-null, so the call
        // here has a user to read.
        mIntent.putExtra("userId", fragment.resourceDetail.getUserSimple().getUserId());
        fragment.startActivity(mIntent);
    }

}
