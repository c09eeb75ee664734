package com.norratia.android.server.model.sdk;

/** What a notification points at: a page of videos or of users. */
public class NotificationDetailModel {
    public VideoFeedModel video_list;
    public UserFeedModel user_list;
}
