package com.norratia.android.server.model.sdk;

public class FeedInfoModel {
    public String id;
    public String title;
}
