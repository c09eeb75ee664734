/*
 * Shows one user's message list, reading the user from the "userId" extra (default -1) and the
 * "userName" extra, and formats the user name into the action bar title.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.os.Bundle;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;

public class UserMessageActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        long userId=getIntent().getLongExtra("userId",-1L);
        String userName=getIntent().getStringExtra("userName");
        setActionBarTitle(String.format(getString(R.string.whose_message), userName));
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, new CommentListFragment(userId,userName)).commit();
        }
    }
}
