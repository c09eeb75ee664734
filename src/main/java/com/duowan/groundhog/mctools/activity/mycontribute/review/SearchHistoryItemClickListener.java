/*
 * Reruns a past search when a history row is tapped. It hides the keyboard, resets paging to page
 * 1, fills the search box with that keyword and searches.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.view.View;
import android.widget.AdapterView;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final ReviewSearchActivity activity;

    SearchHistoryItemClickListener(ReviewSearchActivity reviewSearchActivity) {
        this.activity = reviewSearchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.hideKeyboard();
        this.activity.pageNum = 1;
        this.activity.hasMore = true;
        // The position indexes historyKeywords directly, with no header offset.
        this.activity.searchInput.setText((CharSequence) this.activity.historyKeywords.get(position));
        this.activity.doSearch();
    }
}
