package com.norratia.android.server.client.api;

import com.google.gson.reflect.TypeToken;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.request.http.Endpoint;

import org.apache.http.client.methods.HttpPost;

public final class MakePublicApi {
    public static GenericResponseModel<Object> makePublic(String videoId) {
        HttpPost request = new HttpPost(Endpoint.url("videos/" + videoId + "/public"));
        return Endpoint.execute(request, new TypeToken<GenericResponseModel<Object>>() {}.getType());
    }
}
