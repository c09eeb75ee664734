/*
 * Click handler that starts StarUserActivity, using the UserMixtureSearchActivity it holds both as
 * the intent's context and as the starter.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.content.Intent;
import android.view.View;

class OpenStarUserListener implements View.OnClickListener {
    final UserMixtureSearchActivity activity;

    OpenStarUserListener(UserMixtureSearchActivity userMixtureSearchActivity) {
        this.activity = userMixtureSearchActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, StarUserActivity.class));
    }
}
