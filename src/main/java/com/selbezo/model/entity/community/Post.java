package com.selbezo.model.entity.community;

import com.selbezo.model.entity.ImageUrl;
import com.selbezo.model.entity.loginentity.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子。标记字段取值1表示是
 */
public class Post implements Serializable {

    public long id;
    public String title;
    public String content;
    /** 去掉图片等标记后的纯文本内容 */
    public String blankContent;
    /** 服务器解析好的html内容 */
    public String parsedContent;
    public Forum tieba;
    public PostType tieType;
    public UserInfo user;
    public List<MTopic> topics;
    public List<ImageUrl> imageList;

    /** 置顶 */
    public int topest;
    /** 精华 */
    public int best;
    /** 推荐 */
    public int recommend;
    /** 热门 */
    public int hotest;
    /** 有图 */
    public int image;
    /** 引用了资源 */
    public int referenceResourceFlag;
    /** 锁定 */
    public int lockStatus;
    /** 禁言 */
    public int forbid;

    public int replyCounts;
    public int pvCounts;
    public int lightCounts;

    public long createTime;
    public long publishTime;
    public long lastReplyTime;
}
