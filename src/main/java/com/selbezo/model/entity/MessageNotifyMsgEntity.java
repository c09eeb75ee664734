package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 消息正文
 */
public class MessageNotifyMsgEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;
    public String title;
    public String content;
    public String coverImage;
    public long sendDate;
    public List<Links> linkList;          //正文后面附带的链接

    //评论回复消息
    public String context;                //被回复的内容
    public long contextObjectId;
    public int contextObjectType;
    public int contextObjectSubType;
    public long objectId;
    public int commentSubjectType;
    public int floorCount;
    public int ext;
    public String ext2;

    public static class Links implements Serializable {

        private static final long serialVersionUID = 1L;

        public String text;
        public String url;
    }
}
