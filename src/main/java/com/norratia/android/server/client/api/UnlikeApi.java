package com.norratia.android.server.client.api;

import com.google.gson.reflect.TypeToken;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.request.http.Endpoint;

import org.apache.http.client.methods.HttpDelete;

public final class UnlikeApi {
    public static GenericResponseModel<Object> unlike(String videoId) {
        HttpDelete request = new HttpDelete(Endpoint.url("videos/" + videoId + "/like"));
        return Endpoint.execute(request, new TypeToken<GenericResponseModel<Object>>() {}.getType());
    }
}
