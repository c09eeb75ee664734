package com.norratia.android.server.api;

import com.google.gson.reflect.TypeToken;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.VideoMetadataFilterListModel;
import com.norratia.android.server.request.http.Endpoint;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

public final class OAuthRefreshToken {
    public static GenericResponseModel<Object> request(String refreshToken) {
        HttpPost request = new HttpPost(Endpoint.url("oauth/refresh"));
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("refresh_token", refreshToken);
        request.setEntity(Endpoint.json(body));
        return Endpoint.execute(request, new TypeToken<GenericResponseModel<Object>>() {}.getType());
    }

    public static GenericResponseModel<VideoMetadataFilterListModel> fetchMetadataFilters(String videoId, String filterType) {
        HttpGet request = new HttpGet(Endpoint.url("videos/" + videoId + "/metadata", "type", filterType));
        return Endpoint.execute(request, new TypeToken<GenericResponseModel<VideoMetadataFilterListModel>>() {}.getType());
    }
}
