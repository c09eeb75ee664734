/*
 * Opens the author's home page for the author's user id. bindDetail attaches it only when author
 * info exists, so detail and its user are set when it runs.
 */
package com.duowan.groundhog.mctools.activity.sound;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;

class UserClickListener implements View.OnClickListener {
    final DetailInfoFragment fragment;


    UserClickListener(DetailInfoFragment detailextragment) {
        fragment=detailextragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, UserHomePageActivity.class);
        intent.putExtra("userId", fragment.detail.getUserSimple().getUserId());
        fragment.startActivity(intent);
    }
}
