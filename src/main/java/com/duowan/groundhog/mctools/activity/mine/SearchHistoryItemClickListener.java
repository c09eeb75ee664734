/*
 * Re-runs a past query when a search history entry is tapped. It hides the keyboard, resets
 * paging, and copies the entry into both the keyword and the search box. It then calls doSearch.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final UserSearchActivity activity;

    SearchHistoryItemClickListener(UserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // peekDecorView is null before the window has a decor view. The keyboard is hidden and
        // focus cleared only when that view exists.
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
            activity.searchInput.clearFocus();
        }
        // Paging is reset to page 1 with more pages expected, so the tapped query is searched from
        // its start.
        activity.currentPage = 1;
        activity.hasMore = true;
        // pos indexes historyList directly, so that list must hold the same entries, in the same
        // order, as the history list view.
        activity.keyword = activity.historyList.get(pos);
        activity.searchInput.setText(activity.keyword);
        activity.doSearch();
    }
}
