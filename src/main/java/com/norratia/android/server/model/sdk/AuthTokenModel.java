package com.norratia.android.server.model.sdk;

public class AuthTokenModel {
    public String auth_token;
    public UserModel user;
}
