package com.duowan.groundhog.mctools.activity.message;

/**
 * Row model of the official message list, copied from a MessageOfficialList row.
 */
class OfficialMessageItem {
    final SystemOfficialActivity activity;
    public int messageId;
    public long userId;
    public String title;
    public String content;
    public String imageUrl;
    public String nickName;
    public String avatarUrl;
    public String linkList;
    public long sendDate;
    public boolean highlighted;
    public boolean selected;

    OfficialMessageItem(SystemOfficialActivity activity) {
        this.activity = activity;
    }
}
