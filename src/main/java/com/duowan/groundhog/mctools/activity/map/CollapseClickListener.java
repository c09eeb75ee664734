/*
 * Click handler that asks the owning comment fragment to reload its comments, passing false to
 * loadComments.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

class CollapseClickListener implements View.OnClickListener {
    CollapseClickListener(MapCommentFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.loadComments(false);
    }

    final MapCommentFragment owner;
}
