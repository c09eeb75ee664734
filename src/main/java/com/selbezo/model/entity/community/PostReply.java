package com.selbezo.model.entity.community;

import com.selbezo.model.entity.ImageUrl;
import com.selbezo.model.entity.loginentity.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子回复（楼层）
 */
public class PostReply implements Serializable {

    public long commentId;
    public long tieId;
    /** 所在页序号，由客户端填写 */
    public int index;
    public long floorCount;
    public String content;
    public String parsedContent;
    public List<ImageUrl> imageList;
    public UserInfo user;
    /** 被回复的楼层 */
    public PostReply beComment;
    /** 被回复的用户 */
    public UserInfo beUser;
    /** 1表示已删除 */
    public int status;
    /** 禁言 */
    public int forbid;
    public long publishTime;

    /** 以下为"我的回复"列表中附带的帖子信息 */
    public Forum tieba;
    public String tieTitle;
    public long tieReplyCounts;
}
