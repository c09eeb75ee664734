/*
 * Opens the clicked cell's forum through the fragment, then hides the cell's today-count badge
 * until the next bind recomputes it.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class ForumItemClickListener2 implements View.OnClickListener {
    final ForumItemHolder holder;
    final ForumGridAdapter adapter;

    ForumItemClickListener2(ForumItemHolder holder, ForumGridAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.fragment.openForum(holder.forum);
        holder.todayCountView.setVisibility(View.GONE);
    }

}
