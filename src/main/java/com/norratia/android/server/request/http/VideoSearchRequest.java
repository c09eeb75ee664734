package com.norratia.android.server.request.http;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;

public final class VideoSearchRequest extends HttpPost {
    public VideoSearchRequest(String tagline) {
        super(Endpoint.url("account/tagline"));
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("tagline", tagline);
        setEntity(Endpoint.json(body));
    }

    public VideoSearchRequest(String oldPassword, String newPassword) {
        super(Endpoint.url("account/password"));
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("old_password", oldPassword);
        body.put("new_password", newPassword);
        setEntity(Endpoint.json(body));
    }
}
