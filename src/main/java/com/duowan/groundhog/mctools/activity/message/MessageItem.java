package com.duowan.groundhog.mctools.activity.message;

/**
 * One row of the message center: type 1 official, 3 replies, 4 a private chat with user id.
 */
class MessageItem {
    final MessageCenterActivity activity;
    public long id;
    public int type;
    public String title;
    public String content;
    public String imageUrl;
    public String extraText;
    public long time;
    public int counts;

    MessageItem(MessageCenterActivity activity) {
        this.activity = activity;
    }
}
