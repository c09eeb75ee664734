/*
 * Reserved upload slot: a video id, storage locations for video and voice, and temporary access
 * credentials.
 */
package com.norratia.android.server.model.sdk;

public class ReservedVideoModel
{
    /**
     * Set when the object is constructed, in whole seconds since the epoch (milliseconds divided
     * by 1000).
     */
    public long added_at = System.currentTimeMillis() / 1000L;
    public Credentials credentials;
    public String video_id;
    public Location video_location;
    public Location voice_location;

    public static class Credentials
    {
        public String access_key_id;
        public String secret_access_key;
        public String session_token;
    }

    public static class Location
    {
        public String bucket;
        public String key;
        public String url;
    }
}
