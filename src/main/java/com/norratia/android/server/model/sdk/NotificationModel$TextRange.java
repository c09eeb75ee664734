package com.norratia.android.server.model.sdk;

/**
 * A range within the notification text given by start and count. Both default to 0.
 */
public class NotificationModel$TextRange
{
    public int count = 0;
    public int start = 0;
}
