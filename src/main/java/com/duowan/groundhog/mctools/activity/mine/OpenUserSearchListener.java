/*
 * Click handler that starts UserSearchActivity, using the UserMixtureSearchActivity it holds both
 * as the intent's context and as the starter.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.content.Intent;
import android.view.View;

class OpenUserSearchListener implements View.OnClickListener {
    final UserMixtureSearchActivity activity;

    OpenUserSearchListener(UserMixtureSearchActivity userMixtureSearchActivity) {
        this.activity = userMixtureSearchActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, UserSearchActivity.class));
    }
}
