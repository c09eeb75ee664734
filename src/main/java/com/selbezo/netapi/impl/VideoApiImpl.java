package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.video.DanmaCollectionResult;
import com.selbezo.model.entity.video.DanmaSendResult;
import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The video calls of VideoService plus the danmaku ones, which send the stored cookies.
 */
public class VideoApiImpl extends VideoService {

    private HttpEngine client = HttpEngine.getInstance();

    public ApiResponse<DanmaSendResult> sendDanma(long videoId, int videoType, int danmaType, String content,
                                                  long channelId, Map<String, String> cookies) {
        try {
            final Type type = new TypeToken<ApiResponse<DanmaSendResult>>() {
            }.getType();
            Map<String, String> params = new HashMap<String, String>();
            params.put("videoId", String.valueOf(videoId));
            params.put("videoType", String.valueOf(videoType));
            params.put("danmaType", String.valueOf(danmaType));
            params.put("content", content);
            params.put("channelId", String.valueOf(channelId));
            return client.postJsonBody("/video/danma/send", params, type, cookies);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return new ApiResponse<>(502, "连接服务器失败");
    }

    public ApiResponse<DanmaCollectionResult> getDanmaCollection(long videoId, int videoType, long channelId,
                                                                 Map<String, String> cookies) {
        try {
            final Type type = new TypeToken<ApiResponse<DanmaCollectionResult>>() {
            }.getType();
            String url = "/video/danma/list-{videoId}-{videoType}-{channelId}.html";
            url = url.replace("{videoId}", String.valueOf(videoId));
            url = url.replace("{videoType}", String.valueOf(videoType));
            url = url.replace("{channelId}", String.valueOf(channelId));
            return client.getJson(url, null, type, cookies);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return new ApiResponse<>(502, "连接服务器失败");
    }
}
