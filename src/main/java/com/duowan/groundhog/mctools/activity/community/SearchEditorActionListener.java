/*
 * Keyboard action handler for the search box: the search action key calls resetAndSearch.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final PostSearchActivity activity;

    SearchEditorActionListener(PostSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            this.activity.resetAndSearch();
        }
        // Returns true for every action, so even non-search actions are consumed and the default
        // editor handling does not run.
        return true;
    }
}
