/*
 * Runs a search for a tapped history entry. It hides the keyboard, resets paging to page 1 with
 * more results allowed, copies the word at that position into the search box, then searches.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.AdapterView;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final PostSearchActivity activity;

    SearchHistoryItemClickListener(PostSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.hideKeyboard();
        this.activity.pageNum = 1;
        this.activity.hasMore = true;
        // position indexes historyWords directly, so the list must show those words in the same
        // order.
        this.activity.searchEdit.setText((CharSequence) this.activity.historyWords.get(position));
        this.activity.doSearch();
    }
}
