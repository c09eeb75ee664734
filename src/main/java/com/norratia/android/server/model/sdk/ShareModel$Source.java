package com.norratia.android.server.model.sdk;

/**
 * Adding constants at the end keeps the ordinals of the existing ones.
 */
public enum ShareModel$Source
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
