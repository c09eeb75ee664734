package com.norratia.android.server.model.sdk;

/**
 * added_at is taken when the object is constructed. It is whole seconds since the epoch, because
 * the integer division truncates the milliseconds.
 */
public class ReservedVideoModel
{
    public long added_at = System.currentTimeMillis() / 1000L;
    public ReservedVideoModel$Credentials credentials;
    public String video_id;
    public ReservedVideoModel$Location video_location;
    public ReservedVideoModel$Location voice_location;
}
