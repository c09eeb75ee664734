/*
 * Sends the relation update with the value 5 for the shown user and closes the dialog at once,
 * leaving the reply to BlacklistCallback.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.view.View;

import com.selbezo.app.api.ApiClient;

class BlacklistClickListener implements View.OnClickListener
{
    final UserHomePageActivity activity;

    BlacklistClickListener(UserHomePageActivity act)
    {
        activity = act;
    }

    @Override
    public void onClick(View v)
    {
        ApiClient.getUserApi().updateRelation(5, activity.userId, new BlacklistCallback(this));
        activity.dialog.dismiss();
    }
}
