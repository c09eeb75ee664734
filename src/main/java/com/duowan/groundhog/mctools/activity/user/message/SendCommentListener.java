/*
 * Sends the text in fragment.inputEdit to the comment API. It is a reply when a reply listener has
 * set fragment.parentCommentId. Input below the minimum length gets a toast, and a logged-out user
 * gets the login prompt. Otherwise the app's cookies, token and user id go with the text, and the
 * fragment's keyword, inputVisible flag, input text, focus and keyboard are all reset.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.view.View;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.api.ApiClient;
import com.selbezo.util.StringUtil;

import java.util.Map;

class SendCommentListener implements View.OnClickListener {
    final CommentListFragment fragment;

    SendCommentListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String text = null;
        int limit = 1;
        // In keyword mode the reply prefix plus the keyword is put before the typed text unless it
        // is already there, and the
        // minimum trimmed length becomes the keyword length plus 2. Otherwise the minimum is 1, so
        // blank input is rejected.
        if (!StringUtil.isBlank(fragment.keyword)) {
            text = fragment.getResources().getString(R.string.Reply_to) + fragment.keyword;
            String typed = fragment.inputEdit.getText().toString();
            // The check keeps a repeated tap from adding the prefix a second time.
            if (!typed.startsWith(text)) {
                fragment.inputEdit.setText(text + typed);
            }
            // For example, keyword "Sam" needs at least 5 trimmed characters in the whole input,
            // prefix included.
            limit = fragment.keyword.length() + 2;
        }
        // Read again after the possible prefix insertion, so the length check and the post both
        // see the prefixed text.
        text = fragment.inputEdit.getText().toString();
        if (text.trim().length() < limit) {
            Toast.makeText(fragment.activity, fragment.getResources().getString(R.string.Comment_not_empty), Toast.LENGTH_SHORT).show();
        } else if (!((MyApplication) fragment.activity.getApplicationContext()).isLoggedIn()) {
            fragment.showLoginPrompt();
            // Reset reply state
            fragment.parentCommentId = -1;
        } else {
            Map<String, String> cookies = ((MyApplication) fragment.activity.getApplicationContext()).getCookieParams();
            String token = ((MyApplication) fragment.activity.getApplicationContext()).getToken();
            long userId = ((MyApplication) fragment.activity.getApplicationContext()).getUserId();
            // The resource id is sent as a string, and the fragment itself is passed as the last
            // argument.
            ApiClient.getCommentApi().postComment(cookies, token, userId, fragment.parentCommentId, String.valueOf(fragment.resourceId), fragment.commentType, fragment.inputEdit.getText().toString(), fragment);
            // Input state is cleared right after postComment returns.
            fragment.inputVisible = false;
            fragment.keyword = null;
            fragment.inputEdit.setText("");
            fragment.inputEdit.clearFocus();
            fragment.inputManager.hideSoftInputFromWindow(fragment.inputEdit.getWindowToken(), 0);
            // Reset reply state
            fragment.parentCommentId = -1;
        }
    }
}
