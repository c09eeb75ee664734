package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.model.entity.workshop.WorkRoomMemebers;

import java.util.Comparator;

class MemberTypeComparator implements Comparator<WorkRoomMemebers> {
    final WorkRoomMemberManagerActivity activity;

    MemberTypeComparator(WorkRoomMemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(WorkRoomMemebers memebers, WorkRoomMemebers t1) {
        // ascending by member type code
        return memebers.memberType - t1.memberType;
    }
}
