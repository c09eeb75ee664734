package com.norratia.android.server.model.sdk;

/**
 * bucket, key and url start null and are independent; nothing here keeps them consistent.
 */
public class ReservedVideoModel$Location
{
    public String bucket;
    public String key;
    public String url;
}
