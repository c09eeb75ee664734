/*
 * Favorite list queries deliver ApiResponse-wrapped results through an ApiResponseListener, while
 * add, remove and check take a parameter Map, a uri, a uid and further Strings and yield a raw
 * JSONObject.
 */
package com.selbezo.core.callback;

import com.selbezo.model.result.FavoriteArticalResult;
import com.selbezo.model.result.FavoriteResResult;

import java.util.Map;

import org.json.JSONObject;

/**
 * Favorite API interface
 */
public interface FavoriteApi {

    void getFavoriteArticles(String bookId, int sort, String order, long magic, ApiResponseListener<FavoriteArticalResult> callback);

    /**
     * Takes the same leading arguments as getFavoriteArticles plus an isAll String.
     */
    void getFavoriteResources(String bookId, int sort, String order, String isAll, long magic, ApiResponseListener<FavoriteResResult> callback);

    void addFavorite(Map<String, ?> mParams, String uri, long uid, String bookId, String auth, ResultCallback<JSONObject> callback);

    void removeFavorite(Map<String, ?> mParams, String uri, long uid, String id, String auth, String ids, ResultCallback<JSONObject> callback);

    void checkFavorite(Map<String, ?> mParams, String uri, long uid, String url, String ids, ResultCallback<JSONObject> callback);
}
