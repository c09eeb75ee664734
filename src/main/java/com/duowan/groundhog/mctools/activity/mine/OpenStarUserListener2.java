/*
 * Click handler in the mixture search activity that opens StarUserActivity with a plain intent
 * carrying no extras.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.content.Intent;
import android.view.View;

class OpenStarUserListener2 implements View.OnClickListener {
    final UserMixtureSearchActivity activity;

    OpenStarUserListener2(UserMixtureSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, StarUserActivity.class));
    }
}
