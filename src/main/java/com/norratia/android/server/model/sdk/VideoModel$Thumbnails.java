package com.norratia.android.server.model.sdk;

/**
 * regular stays null until it is assigned.
 */
public class VideoModel$Thumbnails
{
    public String regular = null;
}
