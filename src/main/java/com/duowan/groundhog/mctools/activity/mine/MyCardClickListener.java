/*
 * Click handler that asks the MyCardActivity it was built with to share its card.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

class MyCardClickListener implements View.OnClickListener{
    final MyCardActivity activity;

    MyCardClickListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.shareCard();
    }
}
