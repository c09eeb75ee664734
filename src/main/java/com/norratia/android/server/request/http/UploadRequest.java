package com.norratia.android.server.request.http;

import com.norratia.android.server.common.types.FeedKind;

import org.apache.http.client.methods.HttpGet;

public final class UploadRequest extends HttpGet {
    public UploadRequest() {
        super(Endpoint.url("config"));
    }
}
