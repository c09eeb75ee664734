/*
 * Sends the text in the fragment's input box as a comment or reply. Blank input gets a toast, and
 * logged-out users get the fragment's comment error. Otherwise it posts through ApiClient with the
 * user's cookies, token and id, the target ids from the fragment, and the fragment as the result
 * callback. It then clears the input and hides the keyboard.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.view.View;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.api.ApiClient;

import java.util.Map;

class SendCommentClickListener implements View.OnClickListener{
    final CommentReplyFragment fragment;

    SendCommentClickListener(CommentReplyFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed first, so input made only of spaces or newlines counts as empty.
        if (this.fragment.inputEdit.getText().toString().trim().length() < 1)
            Toast.makeText(this.fragment.activity, this.fragment.getResources().getString(R.string.send_comment_click_listener_text), Toast.LENGTH_SHORT).show();
        else if (!((MyApplication) this.fragment.activity.getApplicationContext()).isLoggedIn()) {
            this.fragment.showCommentError();
        } else {
            Map<String, String> cookieMap = ((MyApplication) this.fragment.activity.getApplicationContext()).getCookieParams();

            String token = ((MyApplication) this.fragment.activity.getApplicationContext()).getToken();

            long userId = ((MyApplication) this.fragment.activity.getApplicationContext()).getUserId();

            // A null object id is sent as "0". The fragment's commentId and replyToId choose what
            // the text answers. The text itself is sent untrimmed.
            ApiClient.getInstance().postComment(cookieMap, token, userId, (this.fragment.comment2.getObjectId() == null) ? "0" : String.valueOf(this.fragment.comment2.getObjectId()), String.valueOf(this.fragment.commentId), String.valueOf(this.fragment.replyToId), this.fragment.inputEdit.getText().toString(), this.fragment);

            // The keyword and the input are cleared as soon as the request is started, without
            // waiting for its result.
            this.fragment.keyword = null;
            this.fragment.inputEdit.setText("");
            this.fragment.inputEdit.clearFocus();
            // A flag value of 0 puts no condition on hiding the keyboard.
            this.fragment.inputMethodManager.hideSoftInputFromWindow(this.fragment.inputEdit.getWindowToken(), 0);
        }
    }
}
