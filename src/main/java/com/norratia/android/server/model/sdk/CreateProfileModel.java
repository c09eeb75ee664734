package com.norratia.android.server.model.sdk;

public class CreateProfileModel {
    public String auth_token;
    public UserModel user;
}
