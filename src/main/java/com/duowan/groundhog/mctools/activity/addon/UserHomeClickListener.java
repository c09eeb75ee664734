package com.duowan.groundhog.mctools.activity.addon;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;

/**
 * Opens the author's page; bindResourceInfo sets it only when the resource has a user.
 */
class UserHomeClickListener implements View.OnClickListener {
    final AddonDetailFragment fragment;

    UserHomeClickListener(AddonDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, UserHomePageActivity.class);
        intent.putExtra("userId", fragment.resourceDetail.getUserSimple().getUserId());
        fragment.startActivity(intent);
    }
}
