/*
 * Handles the result of a member search on the invitation screen. Success turns search mode on,
 * appends any returned users, advances the search page, and allows more loading only when the page
 * had items. Failure turns search mode off, shows the server message and falls back to the default
 * list. Both paths then show either the empty view or the list.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserResult;
import com.selbezo.util.ToastUtil;
import android.view.View;

class InviteUserCallback implements ResultCallback {
    final WorkRoomInvitaionActivity activity;

    InviteUserCallback(WorkRoomInvitaionActivity activity) {
        this.activity = activity;
    }

    public void handleUserResult(UserResult result) {
        activity.inSearchMode = true;
        // A null or empty page leaves hasMore false and searchPage unchanged; results are
        // appended, so users from earlier pages stay in the list.
        activity.hasMore = false;
        if (result != null && result.items != null && result.items.size() > 0) {
            activity.hasMore = true;
            activity.searchPage++;
            activity.searchResults.addAll(result.items);
        }
        activity.adapter.notifyDataSetChanged();
        if (activity.searchResults.size() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.listView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        activity.inSearchMode = false;
        activity.hasMore = false;
        ToastUtil.showShort(activity.activity.getApplicationContext(), message);
        // With no default users there is nothing to fall back to, so only the empty view is shown.
        if (activity.userList.size() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.adapter.notifyDataSetChanged();
            activity.listView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleUserResult((UserResult) result);
    }
}
