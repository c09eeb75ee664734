/*
 * Click handler for the likes header that opens the fragment's comments with false, reaching the
 * fragment through its callback.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;

class LikeNumClickListener implements View.OnClickListener {
    final LikeNumCallback callback;

    LikeNumClickListener(LikeNumCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.openComments(false);
    }
}
