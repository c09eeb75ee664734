/*
 * VideoService serves each video API call by filling a relative path template with the call's
 * arguments and passing it to the shared HttpEngine client together with a type for the expected
 * ApiResponse. If any fetch throws, it returns a 502 response with a fixed message instead. The
 * two stat methods build a URL with HttpEngine.buildStatUrl, send it through HttpUtils and report
 * success. The static globalIndex is the only state carried between calls.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.video.VideoDetail;
import com.selbezo.model.entity.video.VideoGroupInfo;
import com.selbezo.model.entity.video.VideoGroupItemInfo;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.model.entity.video.VideoStatInfo;
import com.selbezo.model.entity.video.VideoUserInfo;
import com.selbezo.model.result.VideoApiResultWrapper;
import com.selbezo.model.result.VideoHeadlineListResult;
import com.selbezo.netapi.VideoApi;
import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.network.HttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class VideoService implements VideoApi {

    /**
     * Taken from HttpEngine.getInstance() and used by every fetching method; the two stat methods
     * do not use it.
     */
    private HttpEngine client = HttpEngine.getInstance();

    @Override
    public ApiResponse<VideoHeadlineListResult> getHeadlineList() {
        try {
            // The anonymous TypeToken subclass keeps the full nested generic type past erasure, so
            // getJson receives the exact response shape to build.
            final Type type = new TypeToken<ApiResponse<VideoHeadlineListResult>>() {
            }.getType();
            // The fixed path has no placeholders, and null is passed for the second getJson
            // argument, as in every other fetch here.
            final String url = "/video/recom/index_cache.html";
            return client.getJson(url, null, type);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // Reached only when getJson or URL building throws; the stack trace is printed and callers
        // get a 502 response rather than an exception.
        return new ApiResponse<>(502, "连接服务器失败");
    }

    @Override
    public ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupInfo>>> getVideoGroups(int index, int size, long id) {
        try {
            final Type type = new TypeToken<ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupInfo>>>>() {
            }.getType();
            // Placeholders are replaced by name, so index 1, size 20 and id 0 give
            // "/video/group/list-1-20-0_cache.html".
            String url = "/video/group/list-{pageIndex}-{pageSize}-{lastId}_cache.html";
            url = url.replace("{pageIndex}", String.valueOf(index));
            url = url.replace("{pageSize}", String.valueOf(size));
            url = url.replace("{lastId}", String.valueOf(id));
            return client.getJson(url, null, type);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return new ApiResponse<>(502, "连接服务器失败");
    }

    @Override
    public ApiResponse<VideoApiResultWrapper<VideoDetail>> getVideoDetail(long id) {

        try {
            final Type type = new TypeToken<ApiResponse<VideoApiResultWrapper<VideoDetail>>>() {
            }.getType();
            String url = "/video/detail/static-{videoId}.html";
            // Id 42 yields "/video/detail/static-42.html".
            url = url.replace("{videoId}", String.valueOf(id));

            return client.getJson(url, null, type);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return new ApiResponse<>(502, "连接服务器失败");
    }

    @Override
    public ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>> getVideoList(long typeId, int index, int size, long id) {

        try {
            final Type type = new TypeToken<ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>>>() {
            }.getType();
            // Four placeholders; typeId 3, index 2, size 10 and id 99 give
            // "/video/newest/list-3-2-10-99_cache.html".
            String url = "/video/newest/list-{typeId}-{pageIndex}-{pageSize}-{lastId}_cache.html";
            url = url.replace("{typeId}", String.valueOf(typeId));
            url = url.replace("{pageIndex}", String.valueOf(index));
            url = url.replace("{pageSize}", String.valueOf(size));
            url = url.replace("{lastId}", String.valueOf(id));

            return client.getJson(url, null, type);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return new ApiResponse<>(502, "连接服务器失败");
    }

    @Override
    public ApiResponse<VideoApiResultWrapper<VideoUserInfo>> getVideoUserInfo(long videoId, long userId, Map<String, String> custIdMap) {

        try {
            final Type type = new TypeToken<ApiResponse<VideoApiResultWrapper<VideoUserInfo>>>() {
            }.getType();
            String url = "/video/detail/user-{videoId}-{authorId}.html";
            url = url.replace("{videoId}", String.valueOf(videoId));
            url = url.replace("{authorId}", String.valueOf(userId));

            // This is the only call that passes a fourth argument, custIdMap, to getJson,
            // unchanged.
            return client.getJson(url, null, type, custIdMap);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return new ApiResponse<>(502, "连接服务器失败");
    }

    // Advances on every call so each request asks for the next recommendation page
    private static int globalIndex = 0;

    @Override
    public ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>> getRecommendedVideos() {
        try {
            final Type type = new TypeToken<ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>>>() {
            }.getType();
            String url = "/video/recom/global_{index}_cache.html";
            // Post-increment uses the current value and then advances it, so the first call
            // requests global_0 and the next requests global_1. The field is static, so all
            // instances share one counter.
            url = url.replace("{index}", String.valueOf(globalIndex++));

            return client.getJson(url, null, type);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return new ApiResponse<>(502, "连接服务器失败");
    }

    @Override
    public ApiResponse sendVideoAction(long videoId) {
        // Sets st=1, and the millisecond timestamp makes each URL differ. The string returned by
        // requestString is not read, so the method returns the success code whatever the server
        // replies.
        String url = HttpEngine.buildStatUrl("?st=1&ot=2&pt=100&oid=" + videoId + "&t=" + System.currentTimeMillis());
        HttpUtils.requestString(null, url);
        return new ApiResponse<>(ApiResponse.sucessCode, "Success");
    }

    @Override
    public ApiResponse<VideoApiResultWrapper<VideoStatInfo>> getVideoStat(long videoId) {
        try {
            final Type type = new TypeToken<ApiResponse<VideoApiResultWrapper<VideoStatInfo>>>() {
            }.getType();
            String url = "/video/detail/stat-{videoId}.html";
            url = url.replace("{videoId}", String.valueOf(videoId));

            return client.getJson(url, null, type);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return new ApiResponse<>(502, "连接服务器失败");
    }

    @Override
    public ApiResponse sendVideoStatus(long videoId) {
        // Identical to sendVideoAction except st=3; it also ignores the request result and always
        // reports success.
        String url = HttpEngine.buildStatUrl("?st=3&ot=2&pt=100&oid=" + videoId + "&t=" + System.currentTimeMillis());
        HttpUtils.requestString(null, url);
        return new ApiResponse<>(ApiResponse.sucessCode, "Success");
    }

    @Override
    public ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>>> getVideoGroupItems(long tag, int index,
                                                                                                int size, long lastId) {
        try {
            final Type type = new TypeToken<ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>>>>() {
            }.getType();
            // In this template pageSize comes before pageIndex. Because each replace call matches
            // by name, tag 5, index 2, size 20 and lastId 0 give
            // "/video/group/more-5-20-2-0_cache.html" regardless of the order of the calls.
            String url = "/video/group/more-{groupId}-{pageSize}-{pageIndex}-{lastId}_cache.html";
            url = url.replace("{groupId}", String.valueOf(tag));
            url = url.replace("{pageIndex}", String.valueOf(index));
            url = url.replace("{pageSize}", String.valueOf(size));
            url = url.replace("{lastId}", String.valueOf(lastId));
            return client.getJson(url, null, type);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return new ApiResponse<>(502, "连接服务器失败");
    }
}
