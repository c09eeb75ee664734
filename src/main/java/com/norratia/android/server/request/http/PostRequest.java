package com.norratia.android.server.request.http;

import com.norratia.android.NorratiaMetadata;
import com.norratia.android.NorratiaSortModel;
import com.norratia.android.server.common.types.UserVideosSource;
import com.norratia.android.server.model.sdk.ShareModel;

import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;

public final class PostRequest extends HttpPost {
    public PostRequest(UserVideosSource source, String userId) {
        super(Endpoint.url("users/" + userId + "/videos"));
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("source", source.name());
        setEntity(Endpoint.json(body));
    }

    public PostRequest(String authToken, String username, String email) {
        super(Endpoint.url("profiles"));
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("auth_token", authToken);
        body.put("username", username);
        body.put("email", email);
        setEntity(Endpoint.json(body));
    }

    public PostRequest(String title, List<NorratiaMetadata> metadata, List<String> tags, String description, String token) {
        super(Endpoint.url("videos/reserve"));
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("title", title);
        body.put("metadata", metadata);
        body.put("tags", tags);
        body.put("description", description);
        body.put("token", token);
        setEntity(Endpoint.json(body));
    }

    public PostRequest(String videoId, boolean reshare, List<ShareModel> shares) {
        super(Endpoint.url("videos/" + videoId + "/share"));
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("is_reshare", reshare);
        body.put("shares", shares);
        setEntity(Endpoint.json(body));
    }

    public PostRequest(String query, String pageToken, NorratiaSortModel sort, List<NorratiaMetadata> metadata) {
        super(Endpoint.url("videos/search", "page", pageToken));
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("query", query);
        body.put("sort", sort);
        body.put("metadata", metadata);
        setEntity(Endpoint.json(body));
    }

    /** Changes the account's email; the password confirms it. */
    public PostRequest(String email, String password) {
        super(Endpoint.url("account/email"));
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("email", email);
        body.put("password", password);
        setEntity(Endpoint.json(body));
    }
}
