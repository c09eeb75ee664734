/*
 * Watches the invitation screen's search box. Once the box is blank after an edit, it resets the
 * search state: the page goes back to 1, the results are cleared and search mode is turned off.
 * The list is then shown, the empty view hidden and the adapter refreshed, so the default users
 * reappear. Non-blank text changes nothing here.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.text.Editable;
import android.text.TextWatcher;

import com.selbezo.util.StringUtil;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final WorkRoomInvitaionActivity activity;

    SearchTextWatcher(WorkRoomInvitaionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied search box switches the list back to the default users
        if (StringUtil.isBlank(activity.searchInput.getText().toString())) {
            activity.searchPage = 1;
            activity.searchResults.clear();
            activity.inSearchMode = false;
            activity.listView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
