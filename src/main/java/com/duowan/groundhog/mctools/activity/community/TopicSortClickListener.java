/*
 * Opens the activity's reply menu on tap, calling showReplyMenu with 0 and a null second argument.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class TopicSortClickListener implements View.OnClickListener{
    final TopicPostAdapter outerAdapter;
    TopicSortClickListener(TopicPostAdapter outerAdapter){
        this.outerAdapter=outerAdapter;
    }
    @Override
    public void onClick(View view) {
        outerAdapter.activity.showReplyMenu(0, null);
    }
}
