/*
 * Starts a search when the keyboard's search action fires in the search box.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final McResourceSearchActivity activity;

    SearchEditorActionListener(McResourceSearchActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.performSearch();
        }
        // Every editor action is reported as handled, including ones other than search, so none
        // falls through to default handling.
        return true;
    }
}
