/*
 * Serializable answer on a user's contribution rights: the operation types allowed at the current
 * level, the contribution score and its gap to the previous level, the current and coming medals,
 * and access state. Flags such as hasMedal, isCanAccess and canSubmit are ints, not booleans.
 */
package com.selbezo.model.entity.personalworkspace;

import com.selbezo.model.entity.loginentity.Medal;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 用户查看贡献权限信息实体
 * ProjectName: SELBEZO-ANDROID
 */
public class ContributeRightInfoResult implements Serializable {

    private static final long serialVersionUID = 5324623711310128190L;

    /** 当前等级下可以做的操作类型*/
    public List<ShowBaseTypes> showBaseTypes;

    /** 贡献值*/
    public long resourceScore;

    /** 与上一级的贡献差值 */
    public long diffResourceScore;

    public int hasMedal;

    /** 当前奖章*/
    public Medal userMedal;

    /** 即将得到的奖章*/
    public Medal comingMedal;

    /** 能否查看权限信息*/
    public int isCanAccess;

    /** 查看条件*/
    public String accessInfo;

    /** 额外显示的奖章个数*/
    public int extraCounts;

    /**
     * Inner class with one entry per operation type, carrying its description, submit text and an
     * int submit flag.
     */
    public class ShowBaseTypes implements Serializable {

        private static final long serialVersionUID = 5324643711710128190L;

        public int baseTypeId;

        /** 操作说明*/
        public String desc;

        /** 提交说明*/
        public String submitInfo;

        /** 是否能够提交*/
        public int canSubmit;

    }
}
