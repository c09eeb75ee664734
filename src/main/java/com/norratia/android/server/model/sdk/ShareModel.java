package com.norratia.android.server.model.sdk;

/**
 * source null means no share target has been chosen.
 */
public class ShareModel
{
    public String access_token;
    public String description;
    public String refresh_token;
    public ShareModel$Source source = null;
    public String title;
}
