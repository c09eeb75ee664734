package com.norratia.android.server.client.api;

import com.google.gson.reflect.TypeToken;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.VideoFeedModel;
import com.norratia.android.server.request.http.Endpoint;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

public final class SocialApi {
    public static GenericResponseModel<Object> markNotificationRead(String notificationId) {
        HttpPost request = new HttpPost(Endpoint.url("notifications/" + notificationId + "/read"));
        return Endpoint.execute(request, new TypeToken<GenericResponseModel<Object>>() {}.getType());
    }

    public static GenericResponseModel<VideoFeedModel> fetchFeedVideos(String feedId, String pageToken) {
        HttpGet request = new HttpGet(Endpoint.url("feeds/" + feedId + "/videos", "page", pageToken));
        return Endpoint.execute(request, new TypeToken<GenericResponseModel<VideoFeedModel>>() {}.getType());
    }
}
