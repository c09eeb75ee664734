/*
 * Opens the detail screen for a tapped review entry. It greys the entry's title at once to mark it
 * read, before any list redraw.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.resource.ResourceReviewEntity;

class ReviewListItemClickListener implements AdapterView.OnItemClickListener {
    final ReviewListFragment fragment;

    ReviewListItemClickListener(ReviewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list's header rows shift positions, so the header count is subtracted. A tap on a
        // header gives a negative index, and a null item ends the handler.
        ResourceReviewEntity item = (ResourceReviewEntity) this.fragment.skinAdapter.getItem(position - this.fragment.skinList.getHeaderViewsCount());
        if (item != null) {
            TextView titleView = (TextView) view.findViewById(R.id.sitem_title_txt);
            if (titleView != null) {
                titleView.setTextColor(this.fragment.getResources().getColor(R.color.text_d));
            }
            this.fragment.openDetail(item);
        }
    }
}
