/*
 * Share request: title, description, access and refresh tokens, and the destination Source, which
 * is null until set.
 */
package com.norratia.android.server.model.sdk;

public class ShareModel
{
    public String access_token;
    public String description;
    public String refresh_token;
    public Source source = null;
    public String title;

    public enum Source
    {
        FACEBOOK,
        TWITTER,
        YOUTUBE,
        EMAIL,
        LINE,
        WECHAT,
        NICO_NICO,
        KAKAOTALK;
    }
}
