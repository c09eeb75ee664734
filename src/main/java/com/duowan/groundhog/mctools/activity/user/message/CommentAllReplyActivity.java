/*
 * Hosts a CommentReplyFragment for one comment, reading the comment id from the "commmendId" extra
 * and the targeted reply id from "beReplyId", each -1 when absent.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.os.Bundle;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;

public class CommentAllReplyActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        long commentId=getIntent().getLongExtra("commmendId",-1L);
        long beReplyId=getIntent().getLongExtra("beReplyId",-1L);
        // The fragment later adds the reply count to this title.
        setActionBarTitle(getResources().getString(R.string.title_activity_message_reply));
        getSupportFragmentManager().beginTransaction().add(R.id.content, new CommentReplyFragment(commentId,beReplyId)).commit();
    }
}
