/*
 * Click handler that opens UserMixtureSearchActivity for a result with request code 101. The
 * activity's result handler has to check 101 to recognise that reply.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.mine.UserMixtureSearchActivity;

class SearchClickListener implements View.OnClickListener {
    final ResourceGroupActivity activity;

    SearchClickListener(ResourceGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activity, UserMixtureSearchActivity.class);
        activity.startActivityForResult(intent, 101);

    }
}
