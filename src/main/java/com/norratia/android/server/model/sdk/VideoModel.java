/*
 * Video listing record with counts, metadata, thumbnails and the uploader.
 */
package com.norratia.android.server.model.sdk;

public class VideoModel
{
    public int comment_count;
    public String description;
    public double duration;
    public String game_primary_id;
    public int like_count;
    public Thumbnails thumbnails;
    public String title;
    public long upload_time;
    public UserModel user;
    public String video_id;
    public boolean voice_overlay;
    
    /**
     * Assigns the same values Java would already give these fields. mp4_video_url, description,
     * user_private, voice_overlay and is_user_liking are not touched and keep their language
     * defaults, as do any fields declared below.
     */
    public VideoModel() {
        title = null;
        video_id = null;
        duration = 0.0;
        game_primary_id = null;
        upload_time = 0;
        video_url = null;
        featured = false;
        view_count = 0;
        like_count = 0;
        comment_count = 0;
        thumbnails = null;
        user = null;
    }
    public String mp4_video_url;
    public boolean user_private;
    public String video_url;
    public int view_count;
    public boolean featured;
    public boolean is_user_liking;

    /**
     * regular starts as null.
     */
    public static class Thumbnails
    {
        public String regular = null;
    }
}
