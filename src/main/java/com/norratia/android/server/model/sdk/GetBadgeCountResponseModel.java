package com.norratia.android.server.model.sdk;

public class GetBadgeCountResponseModel {
    public int count;
}
