/*
 * Runs a search from a tapped history entry. It hides the keyboard and resets to the first page.
 * It then takes the keyword from the history list at the tapped position, shows it in the search
 * box and starts the search.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final McResourceSearchActivity activity;

    SearchItemClickListener(final McResourceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // peekDecorView returns null while the window has no decor view, and then the keyboard and
        // focus are left as they are.
        if (activity.getWindow().peekDecorView() != null) {
            final InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
            activity.searchEditText.clearFocus();
        }
        activity.pageIndex = 1;
        activity.resetPaging = true;
        // The position indexes historyList directly, so the list must hold the same entries, in
        // the same order, as the view shows.
        activity.keyword = activity.historyList.get(position);
        activity.searchEditText.setText(activity.keyword);
        activity.search(false);
    }
}
