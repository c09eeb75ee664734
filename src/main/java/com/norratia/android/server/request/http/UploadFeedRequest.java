package com.norratia.android.server.request.http;

import com.norratia.android.server.common.types.FeedKind;

import org.apache.http.client.methods.HttpGet;

public final class UploadFeedRequest extends HttpGet {
    public UploadFeedRequest() {
        super(Endpoint.url("feeds"));
    }

    public UploadFeedRequest(FeedKind feedKind, String pageToken) {
        super(Endpoint.url("videos", "sort", feedKind.name(), "page", pageToken));
    }
}
