/*
 * Runs the user search when the search action is pressed on the soft keyboard in the search box.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final UserSearchActivity activity;

    SearchEditorActionListener(UserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
            activity.submitSearch();
        // Returning true marks every editor action as handled, non-search actions included, so
        // their default handling does not run.
        return true;
    }
}
