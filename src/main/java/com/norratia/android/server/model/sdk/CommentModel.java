package com.norratia.android.server.model.sdk;

public class CommentModel {
    public String id;
    public String text;
    public String username;
    public long added_at;
    public UserModel user;
}
