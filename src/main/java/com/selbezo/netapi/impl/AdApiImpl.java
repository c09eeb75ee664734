/*
 * Fetches ad data over HTTP. Each method builds a /ads/ path from its int arguments, asks
 * HttpEngine.getJson to parse the reply into the Gson type supplied by a TypeToken subclass, and
 * returns that ApiResponse. An exception thrown by the request is logged and replaced by an
 * ApiResponse with code 502 and a fixed message, so callers get a value instead of the exception.
 */
package com.selbezo.netapi.impl;

import android.util.Log;

import com.selbezo.model.result.AdResult;
import com.selbezo.model.result.AppWallRelust;
import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;

import java.lang.reflect.Type;

public class AdApiImpl
{
  /**
   * Holds whatever HttpEngine.getInstance() returns when this object is built; every request here
   * goes through it.
   */
  private HttpEngine api = HttpEngine.getInstance();

  public ApiResponse<AdResult> getRandomAdNew(int playing_position)
  {
    ApiResponse result = null;
    Type type = new AdResultToken2(this).getType();
    try {
      // A playing_position of 5 gives the path /ads/5-1-1---.html.
      result = (ApiResponse)this.api.getJson("/ads/" + playing_position + "-1-1---.html", null, type);
    } catch (Exception e) {
      Log.e("AdApiImpl", "getRandomAdNew error: " + e);
      result = new ApiResponse(502, "连接服务器失败");
    }
    return result;
  }

  public ApiResponse<AdResult> getRandomAdInfo(int playing_position, int num)
  {
    ApiResponse result = null;
    Type type = new AdResultToken().getType();
    try {
      // With playing_position 5 and num 3 the path is /ads/5?isRandon=3&randNum=1, so num fills
      // isRandon and randNum stays fixed at 1.
      result = (ApiResponse)this.api.getJson("/ads/" + playing_position + "?isRandon=" + num + "&randNum=1", null, type);
    } catch (Exception e) {
      Log.e("AdApiImpl", "getRandomAdInfo error: " + e);
      result = new ApiResponse(502, "连接服务器失败");
    }
    return result;
  }

  public ApiResponse<AppWallRelust> getAppWallList(int ads_id, int randNum, int pageNum)
  {
    ApiResponse result = null;
    Type type = new AppWallResponseToken(this).getType();
    try {
      result = (ApiResponse)this.api.getJson("/ads/" + ads_id + "?isRandon=" + randNum + "&pageIndex=" + pageNum, null, type);
    } catch (Exception e) {
      Log.e("AdApiImpl", "getAppWallList error: " + e);
      result = new ApiResponse(502, "连接服务器失败");
    }
    return result;
  }

  public ApiResponse<AdResult> getCommunityAdInfo(int playing_position)
  {
    ApiResponse result = null;
    Type type = new AdResultType(this).getType();
    try {
      result = (ApiResponse)this.api.getJson("/ads/" + playing_position + "/listv2_cache.html", null, type);
    } catch (Exception e) {
      Log.e("AdApiImpl", "getCommiunityAdInfo error: " + e);
      result = new ApiResponse(502, "连接服务器失败");
    }
    return result;
  }

  public ApiResponse<AdResult> getRandomAdPage(int playing_position, int size)
  {
    ApiResponse result = null;
    Type type = new AdResultTypeToken().getType();
    try {
      // size fills the third dash field: playing_position 5 with size 10 gives
      // /ads/5-1-10-1--.html.
      result = (ApiResponse)this.api.getJson("/ads/" + playing_position + "-1-" + size + "-1--.html", null, type);
    } catch (Exception e) {
      Log.e("AdApiImpl", "getRandomAdInfo error: " + e);
      result = new ApiResponse(502, "连接服务器失败");
    }
    return result;
  }
}
