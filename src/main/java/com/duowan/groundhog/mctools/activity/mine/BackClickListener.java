/*
 * Click handler that closes the MyWorksActivity it was built with by calling its finish method.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

class BackClickListener implements View.OnClickListener{
    final MyWorksActivity activity;

    BackClickListener(MyWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.finish();
    }
}
