package com.norratia.android.server.common.types;

public enum FeedKind {
    RECENT, POPULAR, CUSTOM
}
