package com.selbezo.model.entity.community;

import java.io.Serializable;
import java.util.List;

/**
 * 话题及其下的帖子
 */
public class MPostResult implements Serializable {

    public MTopic tiebaTopic;
    public List<Post> tiebaTopicItems;
}
