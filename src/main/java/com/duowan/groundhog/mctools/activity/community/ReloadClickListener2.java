/*
 * Forwards the tap to the activity's followAuthor; the adapter is kept only to reach that
 * activity.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {
    final TopicDetailAdapter adapter;

    ReloadClickListener2(TopicDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.followAuthor();
    }
}
