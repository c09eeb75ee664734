package com.norratia.android.server.model.sdk;

/**
 * Every field starts null. A null action_type is distinct from NONE.
 */
public class NotificationModel$Action
{
    public NotificationModel$Action$Type action_type;
    public String game_id;
    public String url;
    public String user_id;
    public String video_id;
}
