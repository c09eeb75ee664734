package com.norratia.android.server.request.http;

import com.norratia.android.server.common.types.FeedKind;

import org.apache.http.client.methods.HttpGet;

public final class CommentRequest extends HttpGet {
    public CommentRequest() {
        super(Endpoint.url("comments"));
    }

    public CommentRequest(String commentId) {
        super(Endpoint.url("comments/" + commentId));
    }
}
