/*
 * Opens UserMixtureSearchActivity from MyActivity when the view is tapped; the intent carries no
 * extras.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.content.Intent;
import android.view.View;

class OpenSearchListener implements View.OnClickListener {
    final MyActivity activity;

    OpenSearchListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, UserMixtureSearchActivity.class));
    }
}
