package com.norratia.android.server.request.http;

import com.norratia.android.server.common.types.FeedKind;

import org.apache.http.client.methods.HttpGet;

public final class VideoDetailRequest extends HttpGet {
    public VideoDetailRequest(String userId) {
        super(Endpoint.url("users/" + userId));
    }
}
