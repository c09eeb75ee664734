/*
 * Fetches ad slots and app-wall listings over HTTP through the shared HttpClient2 instance. Each
 * method builds a path from the position id plus query or path segments, and asks client.get to
 * deserialise the response into an ApiResponse of the needed result type. Any exception from that
 * call becomes a 502 response with a connection-failure message, so callers see these failures as
 * a status code instead of an exception.
 */
package com.selbezo.netapi.resources;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.AdResult;
import com.selbezo.model.result.AppWallRelust;
import com.selbezo.netapi.http.HttpClient2;
import com.selbezo.netapi.response.ApiResponse;

import java.lang.reflect.Type;

/**
 * 广告Api实现
 *
 */
public class AdApiImpl {
    
    /**
     * Taken from the HttpClient2 singleton accessor when the object is created; every method in
     * this class sends through it.
     */
    private HttpClient2 client = HttpClient2.getInstance();
   
    /**
     * 获取广告信息
     * @param position 位置id
     * @param isRandon 是否随机
     */
    public ApiResponse<AdResult> getRandomAdInfo(int position, int isRandon){
        // The anonymous TypeToken subclass keeps the full generic type ApiResponse<AdResult>,
        // which erasure would otherwise lose, so Gson-based parsing can build the nested result.
        Type type = new TypeToken<ApiResponse<AdResult>>(){}.getType();
        ApiResponse<AdResult> ret;
        try {
            // For position 5 and isRandon 1 the path is /ads/5?isRandon=1&randNum=1; randNum is
            // always 1 here.
            ret = client.get("/ads/" + position+"?isRandon="+isRandon+"&randNum=1",null,type);
        } catch (Exception e) {
            Log.e("AdApiImpl", "getRandomAdInfo error: " + e);
            ret =  new ApiResponse<AdResult>(502, "连接服务器失败");
        }
        return ret;
    }
    
    /**
     * 分页广告接口
     */
    public ApiResponse<AdResult> getRandomAdInfoPaged(int position, int pageNo){
        Type type = new TypeToken<ApiResponse<AdResult>>(){}.getType();
        ApiResponse<AdResult> ret;
        try {
            // Paging is encoded in the path itself: position 5 with pageNo 2 gives
            // /ads/5-1-2-1--.html.
            ret = client.get("/ads/" + position+"-1-" + pageNo + "-1--.html",null,type);
        } catch (Exception e) {
            Log.e("AdApiImpl", "getRandomAdInfo error: " + e);
            ret =  new ApiResponse<AdResult>(502, "连接服务器失败");
        }
        return ret;
    }
    
    /**
     * 随机广告接口
     * @param position 位置id
     * @param support 是否支持
     */
    public ApiResponse<AdResult> getRandomAdNew(int position, int support){
        Type type = new TypeToken<ApiResponse<AdResult>>(){}.getType();
        ApiResponse<AdResult> ret;
        try {
            // Position 5 with support 0 gives /ads/5-1-1---.html?support=0.
            ret = client.get("/ads/" + position + "-1-1---.html?support=" + support,null,type);
        } catch (Exception e) {
            Log.e("AdApiImpl", "getRandomAdNew error: " + e);
            ret =  new ApiResponse<AdResult>(502, "连接服务器失败");
        }
        return ret;
    }
    
    /**
     * 应用墙列表
     * @param position 位置id
     * @param isRandon 是否随机
     * @param pageIndex 页面索引
     */
    public ApiResponse<AppWallRelust> getAppWallList(int position, int isRandon,int pageIndex){
        Type type = new TypeToken<ApiResponse<AppWallRelust>>(){}.getType();
        ApiResponse<AppWallRelust> ret;
        try {
            // Position 5, isRandon 0 and pageIndex 3 give /ads/5?isRandon=0&pageIndex=3.
            ret = client.get("/ads/" + position + "?isRandon="+ isRandon + "&pageIndex=" + pageIndex,null,type);
        } catch (Exception e) { 
            Log.e("AdApiImpl", "getAppWallList error: " + e);
            ret =  new ApiResponse<AppWallRelust>(502, "连接服务器失败");
        }
        return ret;
    }
    
    
    /**
     * 获取社区广告
     * @param position 位置id
     */
    public ApiResponse<AdResult> getCommunityAdInfo(int position){
        Type type = new TypeToken<ApiResponse<AdResult>>(){}.getType();
        ApiResponse<AdResult> ret;
        try {
            // The empty string adds nothing, so position 7 gives /ads/7/listv2_cache.html.
            ret = client.get("/ads/" + position + "" + "/listv2_cache.html",null,type);
        } catch (Exception e) { 
            Log.e("AdApiImpl", "getCommiunityAdInfo error: " + e);
            ret =  new ApiResponse<AdResult>(502, "连接服务器失败");
        }
        return ret;
    }
}
