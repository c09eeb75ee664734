/*
 * Opens the full-screen image viewer when a thumbnail is tapped, converting the stored list with
 * AppHelper2.toImageItems.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.AdapterView;

import com.selbezo.app.util.AppHelper2;

import java.util.List;

class ItemClickListener implements AdapterView.OnItemClickListener{
    final TopicPostAdapter outerAdapter;
    final List tags;
    ItemClickListener(TopicPostAdapter outerAdapter,List tags){
        this.outerAdapter=outerAdapter;
        this.tags=tags;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index is shifted by one: tapping position 0 passes 1.
        outerAdapter.activity.showBigImages(position+1,AppHelper2.toImageItems(tags));
    }
}
