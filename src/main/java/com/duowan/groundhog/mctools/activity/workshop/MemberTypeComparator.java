/*
 * Sorts studio members by their type code; comparing type 1 with type 3 returns 1 - 3 = -2, so the
 * type 1 member comes first.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.model.entity.workshop.WorkRoomMemebers;

import java.util.Comparator;

class MemberTypeComparator implements Comparator<WorkRoomMemebers> {
    final WorkRoomMemberManagerActivity activity;

    MemberTypeComparator(WorkRoomMemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(WorkRoomMemebers first, WorkRoomMemebers second) {
        // ascending by member type code
        return first.memberType - second.memberType;
    }
}
