/*
 * Handles a tap on one banner page. It maps the page index it was built with back to its entry
 * through the adapter, then asks the adapter to open that entry.
 */
package com.duowan.groundhog.mctools.activity.adapter;

import android.view.View;

import com.selbezo.model.entity.McResourceRecommendItems;

class RecommendClickListener implements View.OnClickListener{
    final RecommendPagerAdapter adapter;
    final int position;
    RecommendClickListener(RecommendPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        McResourceRecommendItems items = adapter.getItemAt(position);
        adapter.openItem(items,position);
    }
}
