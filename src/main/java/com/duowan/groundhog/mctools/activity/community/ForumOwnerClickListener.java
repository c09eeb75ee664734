/*
 * Opens the forum owner screen for the current forum, passing it the forum, its role-user list and
 * its manager rule text.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class ForumOwnerClickListener implements View.OnClickListener {
    final ForumActivity activity;

    ForumOwnerClickListener(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ForumOwnerActivity.class);
        intent.putExtra("forum", activity.forum);
        // The cast picks the Serializable overload of putExtra so the list can travel in the
        // intent.
        intent.putExtra("owner_list", (Serializable) activity.forum.apiTiebaRoleUserList);
        intent.putExtra("rule_desc", activity.forum.tiebaManagerRule);
        activity.startActivity(intent);
    }
}
