/*
 * Opens the user home page for one work room member when their row is tapped, passing the member's
 * user id as the "userId" extra. The adapter attaches this listener only to members that have a
 * user.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.workshop.WorkRoomMemebers;

class MemberItemClickListener implements View.OnClickListener {
    final MemberListAdapter adapter;
    final WorkRoomMemebers member;
    MemberItemClickListener(MemberListAdapter adapter, WorkRoomMemebers member){
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.startActivity(new Intent(adapter.fragment.activity, UserHomePageActivity.class)
                .putExtra("userId", member.user.getUserId()));
    }
}
