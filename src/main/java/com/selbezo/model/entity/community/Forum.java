/*
 * Serializable forum record with identity, descriptive text, type ids, counts, timestamps, post
 * types, and role groups that each pair a manager role with its member users.
 */
package com.selbezo.model.entity.community;

import com.selbezo.model.entity.loginentity.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 大Vfans相关实体
 */
public class Forum implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized Forum objects readable as long as this value stays
     * the same.
     */
    private static final long serialVersionUID = 955005983635905372L;

    public long id;
    public String name;
    public String brief;

    /** 图标URL */
    public String iconUrl;

    public String tiebaManagerRule;

    public String subjectName;
    public String memberName;
    public String borderImage;
    public int orderNum;
    /**
     * Boxed Integer, so these type ids can be null when absent, unlike the primitive counts below.
     */
    public Integer subTypeId;
    public Integer typeId;
    public Integer member;
    public long createTime;
    public long updatedTime;

    /** 主题帖总数 */
    public int tieCounts;
    /** 总共回复楼数 */
    public int replyCounts;
    /** 每日新增帖子数量 */
    public int dailyTieCounts;
    /** 成员人数 */
    public int memberCounts;
    public List<PostType> tieTypes;

    public List<RoleUserList> apiTiebaRoleUserList;

    /**
     * Inner class, so each RoleUserList is tied to an enclosing Forum; VfansInfoResult uses the
     * same type for its own role list.
     */
    public class RoleUserList implements Serializable {
        private static final long serialVersionUID = 955005985635905372L;
        /** 角色信息 */
        public ForumManagerRole managerRole;
        /** 成员列表 */
        public List<UserInfo> userList;
    }
}
