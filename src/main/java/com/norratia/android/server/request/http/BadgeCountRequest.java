package com.norratia.android.server.request.http;

import com.norratia.android.server.common.types.FeedKind;

import org.apache.http.client.methods.HttpGet;

public final class BadgeCountRequest extends HttpGet {
    public BadgeCountRequest() {
        super(Endpoint.url("notifications/badge"));
    }
}
