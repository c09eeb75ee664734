/*
 * Click handler that opens SigninActivity from MainActivity with an explicit intent and no extras;
 * MainActivity is not finished.
 */
package com.duowan.groundhog.mctools.activity;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.signin.SigninActivity;

class SigninClickListener implements View.OnClickListener {
    final MainActivity activity;

    SigninClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SigninActivity.class));
    }
}
