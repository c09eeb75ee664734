/*
 * Notification record that carries the display text, a read flag, a timestamp, an icon user and a
 * thumbnail URL. Action holds a Type together with the optional game, user, video or URL target.
 * Each TextRange gives a start and a count that go with bolding_text_indexes.
 */
package com.norratia.android.server.model.sdk;

import java.util.ArrayList;
import java.util.List;

public class NotificationModel
{
    public Action action;
    /**
     * Starts empty rather than null, so callers can iterate it without a null check.
     */
    public List<TextRange> bolding_text_indexes = new ArrayList<>();
    public UserModel icon_user;
    public String id;
    public boolean read       = false;
    public String text        = "";
    public long timestamp;
    public String thumbnail_url;

    public static class Action
    {
        public Type action_type;
        public String game_id;
        public String url;
        public String user_id;
        public String video_id;

        public enum Type
        {
            NONE,
            USER,
            GAME,
            VIDEO,
            CHAT,
            SDK_OPEN_BROWSER,
            SDK_OPEN_PLAYSTORE,
            SDK_OPEN_WEBVIEW,
            SDK_CREATE_PROFILE;
        }
    }

    /**
     * Both values default to 0, which gives an empty range.
     */
    public static class TextRange
    {
        public int count = 0;
        public int start = 0;
    }
}
