/*
 * Ad queries that return void and hand their outcome to an ApiResponseCallback, whose success
 * carries an ApiResponse; four yield AdResult, while loadAppWall, keyed by a game id, yields
 * AppWallRelust.
 */
package com.selbezo.core.callback;

import com.selbezo.model.result.AdResult;
import com.selbezo.model.result.AppWallRelust;

/**
 * 广告相关接口
 */
public interface AdApi {
    public void loadAds(int page, int limit, ApiResponseCallback<AdResult> cb);

    public void loadAd(int id, ApiResponseCallback<AdResult> cb);

    public void loadAdsByCategory(int cate, int limit, ApiResponseCallback<AdResult> cb);

    public void loadAdsByPosition(int page, int limit, ApiResponseCallback<AdResult> cb);

    public void loadAppWall(int gameId, int page, int limit, ApiResponseCallback<AppWallRelust> cb);

}
