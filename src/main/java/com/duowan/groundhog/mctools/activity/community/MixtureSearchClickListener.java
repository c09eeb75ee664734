/*
 * Handles the button in the fragment's empty view. A logged-in user goes to
 * UserMixtureSearchActivity with userType 19. Anyone else is sent to LoginActivity with needBack
 * set, which is the same launch LoginClickListener performs.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.activity.login.LoginActivity;
import com.duowan.groundhog.mctools.activity.mine.UserMixtureSearchActivity;

class MixtureSearchClickListener implements View.OnClickListener {
    final AttentionPostFragment fragment;

    MixtureSearchClickListener(AttentionPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Login state is read from the application object at click time, so a login that happened
        // after the view was built is taken into account.
        if (((MyApplication) fragment.getActivity().getApplication()).isLoggedIn()) {
            Intent intent = new Intent(fragment.activity, UserMixtureSearchActivity.class);
            intent.putExtra("userType", 19);
            fragment.startActivity(intent);
        } else {
            Intent i = new Intent(fragment.activity, LoginActivity.class);
            i.putExtra("needBack", true);
            fragment.activity.startActivity(i);
        }
    }
}
