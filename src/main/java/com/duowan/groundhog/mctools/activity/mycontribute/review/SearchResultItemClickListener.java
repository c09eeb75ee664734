/*
 * Opens the detail screen for a tapped search result, and greys its title at once to show it as
 * read.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.resource.ResourceReviewEntity;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final ReviewSearchActivity activity;

    SearchResultItemClickListener(ReviewSearchActivity reviewSearchActivity) {
        this.activity = reviewSearchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes reviews directly, with no header offset.
        ResourceReviewEntity item = this.activity.reviews.get(position);
        if (item != null) {
            // Recolouring the tapped row now shows the read state before the adapter next rebinds
            // it.
            TextView titleView = (TextView) view.findViewById(R.id.sitem_title_txt);
            if (titleView != null) {
                titleView.setTextColor(this.activity.getResources().getColor(R.color.text_d));
            }
            this.activity.openDetail(item);
        }
    }
}
