package com.norratia.android.server.model.sdk;

public class UserModel {
    public String id;
    public String username;
    public String profile_color;
    public int followers_count;
    public boolean is_user_following;
}
