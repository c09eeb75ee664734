package com.selbezo.model.entity.community;

import java.io.Serializable;
import java.util.List;

public class PostReplyList implements Serializable {

    public List<PostReply> items;
}
