package com.norratia.android.server.common.types;

public enum UserVideosSource {
    UPLOADED, LIKED
}
