/*
 * Opens the detail of a tapped review row in ReviewListFragment. Before handing the entity to the
 * fragment's openDetail, it turns the row's title to the read color.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.resource.ResourceReviewEntity;

/**
 * 单个Item点击事件
 */
class ReviewItemClickListener implements AdapterView.OnItemClickListener {

    final ReviewListFragment fragment;
    ReviewItemClickListener(ReviewListFragment fragment){
        this.fragment =  fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The click position counts the list's header views but the adapter does not, so they are
        // subtracted; e.g. with one header, position 3 maps to adapter item 2.
        ResourceReviewEntity entity = (ResourceReviewEntity) fragment.mapAdapter.getItem(position-fragment.mapList.getHeaderViewsCount());
        if (entity != null) {
            TextView title = ((TextView) view.findViewById(R.id.contribute_name));
            // A row without a contribute_name view is still opened, just not recolored.
            if(title!=null){
                title.setTextColor(fragment.getResources().getColor(R.color.frgment_title_read_color));
            }
            fragment.openDetail(entity);
        }
    }
}
