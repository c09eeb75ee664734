/*
 * Declares the asynchronous ad-loading calls, all keyed by int arguments. Each call answers
 * through ApiCallback, which hands back the whole ApiResponse envelope instead of only the parsed
 * result.
 */
package com.selbezo.core.api;

import com.selbezo.model.result.AdResult;
import com.selbezo.model.result.AppWallRelust;

public interface AdApi {
    void loadAdById(int adId, ApiCallback<AdResult> cb);
    void loadAd(int adId, ApiCallback<AdResult> cb);
    void loadAdsPage(int page, int type, ApiCallback<AdResult> cb);
    void loadAdListPage(int adId, int size, ApiCallback<AdResult> cb);
    void loadAppWall(int pageSize, int pageIndex, int topCount, ApiCallback<AppWallRelust> cb);
}
