package com.norratia.android.server.model.sdk;

/**
 * All three strings start null and are not checked here.
 */
public class ReservedVideoModel$Credentials
{
    public String access_key_id;
    public String secret_access_key;
    public String session_token;
}
