package com.norratia.android.server.api;

import com.google.gson.reflect.TypeToken;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.UserFeedModel;
import com.norratia.android.server.request.http.Endpoint;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;

public final class OAuthRequestBuilder {
    public static GenericResponseModel<Object> fetchVideo(String videoId) {
        HttpDelete request = new HttpDelete(Endpoint.url("videos/" + videoId));
        return Endpoint.execute(request, new TypeToken<GenericResponseModel<Object>>() {}.getType());
    }

    public static GenericResponseModel<UserFeedModel> fetchFollowing(String userId, String cursor) {
        HttpGet request = new HttpGet(Endpoint.url("users/" + userId + "/following", "page", cursor));
        return Endpoint.execute(request, new TypeToken<GenericResponseModel<UserFeedModel>>() {}.getType());
    }

    public static GenericResponseModel<UserFeedModel> fetchRecommended() {
        HttpGet request = new HttpGet(Endpoint.url("users/recommended"));
        return Endpoint.execute(request, new TypeToken<GenericResponseModel<UserFeedModel>>() {}.getType());
    }
}
