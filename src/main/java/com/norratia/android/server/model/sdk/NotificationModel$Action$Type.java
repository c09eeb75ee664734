package com.norratia.android.server.model.sdk;

/**
 * Adding constants at the end keeps the ordinals of the existing ones.
 */
public enum NotificationModel$Action$Type
{
    NONE,
    USER,
    GAME,
    VIDEO,
    CHAT,
    SDK_OPEN_BROWSER,
    SDK_OPEN_PLAYSTORE,
    SDK_OPEN_WEBVIEW,
    SDK_CREATE_PROFILE;
}
