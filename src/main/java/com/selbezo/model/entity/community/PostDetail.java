package com.selbezo.model.entity.community;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子详情及第一页回复
 */
public class PostDetail implements Serializable {

    public Post tie;
    /** 1表示当前用户已收藏 */
    public int isStore;
    public List<PostReply> tieComments;
}
