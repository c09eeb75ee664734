/*
 * Opens LoginActivity from the fragment's login prompt, using the fragment's cached activity both
 * as the context and as the launcher, with the needBack extra set to true.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.login.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final AttentionPostFragment fragment;

    LoginClickListener(AttentionPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.activity, LoginActivity.class);
        i.putExtra("needBack", true);
        fragment.activity.startActivity(i);
    }
}
