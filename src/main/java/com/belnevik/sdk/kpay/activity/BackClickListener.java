/*
 * Closes the screen from a clicked view by passing the click to the activity's back-press
 * handling, like the hardware back key.
 */
package com.belnevik.sdk.kpay.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener{
    final BaseActivity activity;
    BackClickListener(BaseActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
