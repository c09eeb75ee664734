/*
 * Acts on the button chosen in one member's action dialog: promoting opens the manager
 * confirmation, chatting opens RecommendResourceActivity for that user and studio, and removing
 * asks first before DeleteConfirmCallback kicks the member.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.content.Intent;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.model.entity.workshop.WorkRoomMemebers;

class MemberMenuListener implements OnMemberActionListener {
    final WorkRoomMemberManagerActivity activity;
    final WorkRoomMemebers member;

    MemberMenuListener(WorkRoomMemberManagerActivity activity, WorkRoomMemebers member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onMemberAction(int action) {
        switch (action) {
            case R.id.promoteButton:
                activity.showConfirmDialog(member.user.getUserId(), member.memberType);
                break;
            case R.id.chatButton:
                Intent intent = new Intent(activity.activity, RecommendResourceActivity.class);
                // The user id, studio id and nickname travel as the extras userId, workshopId and
                // userName.
                intent.putExtra("userId", member.user.getUserId());
                intent.putExtra("workshopId", activity.studioId);
                intent.putExtra("userName", member.user.getNickName());
                activity.startActivityForResult(intent, 0);
                break;

            case R.id.removeButton:
                DialogFactory.showTextDialog(activity.activity, activity.getString(R.string.would_you_want_to_delete), new DeleteConfirmCallback(this));
                break;
        }
        // The action dialog is dismissed after every action, including an id that matches no case.
        activity.memberDialog.dismiss();
    }
}
