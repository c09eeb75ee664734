package com.duowan.groundhog.mctools.activity.message;

/**
 * Row model of the two reply lists, copied from a MessageReplyList row. highlighted marks a reply
 * shown for the first time after a fetch.
 */
class ReplyItem {
    final ActivityHost host;
    public String avatarUrl;
    public String nickName;
    public String content;
    public String replyContent;
    public long sendDate;
    public int messageId;
    public long contextObjectId;
    public int contextObjectType;
    public int contextObjectSubType;
    public long objectId;
    public long userId;
    public long senderUserId;
    public int commentSubjectType;
    public int floorCount;
    public int ext;
    public String ext2;
    public boolean highlighted;
    public boolean selected;

    ReplyItem(ActivityHost host) {
        this.host = host;
    }
}
