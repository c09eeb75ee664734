package com.norratia.android.server.request.http;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;

public final class VideoInfoRequest extends HttpPost {
    public VideoInfoRequest(String videoId, String comment) {
        super(Endpoint.url("videos/" + videoId + "/comments"));
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("text", comment);
        setEntity(Endpoint.json(body));
    }

    /** Follows the user with this id. */
    public VideoInfoRequest(String userId) {
        super(Endpoint.url("users/" + userId + "/follow"));
    }
}
