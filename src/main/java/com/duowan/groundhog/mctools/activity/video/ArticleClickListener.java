/*
 * Forwards a tap on a row of the group list to VideoGroupFragment.onArticleSelected, passing the
 * article of the VideoGroupItemInfo at that position in the fragment's items.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;
import android.widget.AdapterView;

class ArticleClickListener implements AdapterView.OnItemClickListener {
    final VideoGroupFragment fragment;

    ArticleClickListener(VideoGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes fragment.items directly, so the adapter's rows must match that list
        // one to one.
        fragment.onArticleSelected(fragment.items.get(position).article);
    }
}
