/*
 * Declares adding, removing and checking favourites, which take a parameter map, a token and a
 * user id and answer with a raw JSONObject. It also declares two paged listings that answer
 * through ResponseCallback with the whole ApiResponse envelope.
 */
package com.selbezo.core.api;

import com.selbezo.model.result.FavoriteArticalResult;
import com.selbezo.model.result.FavoriteResResult;

import java.util.Map;

import org.json.JSONObject;

public interface FavoriteApi {
    void addFavorite(Map<String, ?> params, String token, long userId, String resourceId, String type, ResultCallback<JSONObject> cb);
    /**
     * Among the three write calls, only removal takes an extra status String after the type.
     */
    void removeFavorite(Map<String, ?> params, String token, long userId, String resourceId, String type, String status, ResultCallback<JSONObject> cb);
    void checkFavorite(Map<String, ?> params, String token, long userId, String resourceId, String type, ResultCallback<JSONObject> cb);
    void loadFavoriteResources(String token, int pageIndex, String type, String status, long userId, ResponseCallback<FavoriteResResult> cb);
    void loadFavoriteArticles(String token, int pageIndex, String type, long userId, ResponseCallback<FavoriteArticalResult> cb);
}
