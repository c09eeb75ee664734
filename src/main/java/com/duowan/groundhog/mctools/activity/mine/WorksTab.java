/*
 * One works tab: its label and base type code, taken from a resource type enum or given directly,
 * as for the 全部 tab with code 0.
 */
package com.duowan.groundhog.mctools.activity.mine;

import com.selbezo.model.enums.McResourceBaseTypeEnums;

class WorksTab {
    final PersonalWorksFragment owner;
    String name;
    int code;

    public WorksTab(PersonalWorksFragment owner, McResourceBaseTypeEnums typeEnums) {
        this.owner = owner;
        this.name = typeEnums.getName();
        this.code = typeEnums.getCode();
    }

    public WorksTab(PersonalWorksFragment owner, String name, int code) {
        this.owner = owner;
        this.name = name;
        this.code = code;
    }
}
