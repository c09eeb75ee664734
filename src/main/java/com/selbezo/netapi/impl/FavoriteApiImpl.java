/*
 * Sends favorite list, add, remove and check requests through the shared HttpEngine singleton and
 * returns each reply as an ApiResponse. Each method builds its query string by plain concatenation
 * and passes a Gson TypeToken subclass so the engine knows which ApiResponse type to decode. It
 * then casts the result. The two list queries are GETs on relative paths. The other three POST
 * params, the access token and the user id to a path run through HttpEngine.resolveMcUrl. A caught
 * failure becomes a 502 response with a connect-failed message.
 */
package com.selbezo.netapi.impl;

import android.util.Log;

import com.selbezo.model.result.FavoriteArticalResult;
import com.selbezo.model.result.FavoriteResResult;
import com.selbezo.netapi.FavoriteApi;
import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能：获取收藏相关api
 */
public class FavoriteApiImpl implements FavoriteApi {

    /**
     * Engine from HttpEngine.getInstance(); every request in this class goes through it.
     */
    private HttpEngine client = HttpEngine.getInstance();

    /**
     * Example: objectType "1", page 2, uuid "abc" and userId 7 request
     * /userStore/listV2?ot=1&pt=1&oid=abc&sot=&qId=2&uid=7; values are not URL-encoded and sot
     * stays empty.
     */
    @Override
    public ApiResponse<FavoriteArticalResult> queryArticalFavorites(String objectType, int page, String uuid, long userId) {
        ApiResponse<FavoriteArticalResult> response = null;
        Type type = new FavoriteArticalListToken(this).getType();
        try {
            response = (ApiResponse<FavoriteArticalResult>) client.getJson("/userStore/listV2?ot=" + objectType + "&pt=1&oid=" + uuid + "&sot=&qId=" + page + "&uid=" + userId, null, type);
        } catch (IOException e) {
            // Only IOException is caught here; any other exception from getJson reaches the
            // caller.
            Log.e("FavoriteApiImpl", "queryUserFavoriteList error: " + e);
            response = new ApiResponse<FavoriteArticalResult>(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * Same endpoint and query layout as queryArticalFavorites, except sot carries subObjectType
     * instead of being empty.
     */
    @Override
    public ApiResponse<FavoriteResResult> queryResFavorites(String objectType, int page, String uuid, String subObjectType, long userId) {
        ApiResponse<FavoriteResResult> response = null;
        Type type = new FavoriteResListToken(this).getType();
        try {
            response = (ApiResponse<FavoriteResResult>) client.getJson("/userStore/listV2?ot=" + objectType + "&pt=1&oid=" + uuid + "&sot=" + subObjectType + "&qId=" + page + "&uid=" + userId, null, type);
        } catch (IOException e) {
            Log.e("FavoriteApiImpl", "queryUserFavoriteList error: " + e);
            response = new ApiResponse<FavoriteResResult>(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * Posts to the delete path; unlike the list queries, any Exception, not only IOException,
     * becomes a 502 response.
     */
    @Override
    public ApiResponse<JSONObject> cancelFavorite(Map<String, ?> params, String accessToken, long userId, String uuid, String objectType) {
        ApiResponse<JSONObject> response = null;
        Type type = new FavoriteCancelToken(this).getType();
        try {
            response = (ApiResponse<JSONObject>) client.postJson(params, accessToken, userId, HttpEngine.resolveMcUrl("/userStore/delete?ot=" + objectType + "&pt=1&oid=" + uuid), type);
        } catch (Exception e) {
            Log.e("FavoriteApiImpl", "favoriteCancel error: " + e);
            response = new ApiResponse<JSONObject>(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * Works like cancelFavorite but targets the add path, sending subType as sot alongside ot,
     * pt=1 and oid.
     */
    @Override
    public ApiResponse<JSONObject> addFavorite(Map<String, ?> params, String accessToken, long userId, String uuid, String objectType, String subType) {
        ApiResponse<JSONObject> response = null;
        Type type = new FavoriteAddToken(this).getType();
        try {
            response = (ApiResponse<JSONObject>) client.postJson(params, accessToken, userId, HttpEngine.resolveMcUrl("/userStore/add?ot=" + objectType + "&pt=1&oid=" + uuid + "&sot=" + subType), type);
        } catch (Exception e) {
            Log.e("FavoriteApiImpl", "favoriteSubmit error: " + e);
            response = new ApiResponse<JSONObject>(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * Posts to the check path with the same ot, pt=1 and oid query, and decodes the reply as
     * ApiResponse<JSONObject>.
     */
    @Override
    public ApiResponse<JSONObject> checkFavorite(Map<String, ?> params, String accessToken, long userId, String uuid, String objectType) {
        ApiResponse<JSONObject> response = null;
        Type type = new FavoriteCheckToken(this).getType();
        try {
            response = (ApiResponse<JSONObject>) client.postJson(params, accessToken, userId,
                    HttpEngine.resolveMcUrl("/userStore/checkUserStore_json?ot=" + objectType + "&pt=1&oid=" + uuid),
                    type);
        } catch (Exception e) {
            Log.e("FavoriteApiImpl", "favoriteCheck error: " + e);
            response = new ApiResponse<JSONObject>(502, "连接服务器失败");
        }
        return response;
    }

}
