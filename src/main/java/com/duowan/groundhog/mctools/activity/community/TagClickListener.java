/*
 * Opens the full-screen image viewer on tap. It passes the Integer stored as the view's tag
 * straight to showBigImages with no offset, unlike ItemClickListener.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.app.util.AppHelper2;

import java.util.List;

class TagClickListener implements View.OnClickListener{
    final TopicPostAdapter outerAdapter;
    final List tags;
    TagClickListener(TopicPostAdapter outerAdapter,List tags){
        this.outerAdapter=outerAdapter;
        this.tags=tags;
    }

    @Override
    public void onClick(View view) {
        Integer tag = (Integer)view.getTag();
        outerAdapter.activity.showBigImages(tag, AppHelper2.toImageItems(tags));
    }
}
