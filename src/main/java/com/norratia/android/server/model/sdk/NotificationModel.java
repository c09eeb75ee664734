package com.norratia.android.server.model.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * text defaults to an empty string and bolding_text_indexes to an empty list, so neither is null
 * on a fresh instance. The other references start null.
 */
public class NotificationModel
{
    public NotificationModel$Action action;
    public List<NotificationModel$TextRange> bolding_text_indexes = new ArrayList<>();
    public UserModel icon_user;
    public String id;
    public boolean read       = false;
    public String text        = "";
    public long timestamp;
    public String thumbnail_url;
}
