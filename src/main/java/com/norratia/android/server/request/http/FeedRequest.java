package com.norratia.android.server.request.http;

import com.norratia.android.server.common.types.FeedKind;

import org.apache.http.client.methods.HttpGet;

public final class FeedRequest extends HttpGet {
    /** Videos of the users that userId follows. */
    public FeedRequest(String userId, FeedKind feedKind, String pageToken) {
        super(Endpoint.url("users/" + userId + "/following/videos", "sort", feedKind.name(), "page", pageToken));
    }

    /** The signed-in account's own feed. */
    public FeedRequest(FeedKind feedKind, String pageToken) {
        super(Endpoint.url("account/videos", "sort", feedKind.name(), "page", pageToken));
    }

    /** One page of a video's comments. */
    public FeedRequest(String videoId, String pageToken) {
        super(Endpoint.url("videos/" + videoId + "/comments", "page", pageToken));
    }

    /** Capture settings for this device model. */
    public FeedRequest() {
        super(Endpoint.url("devices", "model", android.os.Build.MODEL));
    }
}
