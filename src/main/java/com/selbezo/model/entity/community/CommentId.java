package com.selbezo.model.entity.community;

import java.io.Serializable;

/**
 * 发表回复后返回的回复id
 */
public class CommentId implements Serializable {

    public long tieCmtId;
}
