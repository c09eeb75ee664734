/*
 * One chat list row: type 0 is a partner message, 1 is the user's own message and 2 is a time
 * label. A time label shows its content when time is -1.
 */
package com.duowan.groundhog.mctools.activity.message;

class ChatMessage {
    public String avatarUrl;
    public String content;
    public long messageId;
    public long receiverId;
    final PrivateChatMainActivity activity;
    public long senderId;
    public String senderName;
    public long time;
    public int type;

    ChatMessage(PrivateChatMainActivity activity) {
        this.activity = activity;
    }
}
