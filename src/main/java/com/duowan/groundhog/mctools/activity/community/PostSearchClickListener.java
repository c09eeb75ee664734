/*
 * Click handler that switches the search screen to its browse state through showBrowseState,
 * whichever view was clicked.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class PostSearchClickListener implements View.OnClickListener {
    final PostSearchActivity activity;

    PostSearchClickListener(PostSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showBrowseState();
    }
}
