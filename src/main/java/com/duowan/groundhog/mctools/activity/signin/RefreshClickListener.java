/*
 * Retry-button handler that empties the leaderboard and requests it again through the fragment's
 * refresh.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final SignRankFragment owner;

    RefreshClickListener(SignRankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.refresh();
    }
}
