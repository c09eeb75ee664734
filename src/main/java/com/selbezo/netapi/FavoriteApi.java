package com.selbezo.netapi;

import com.selbezo.model.result.FavoriteArticalResult;
import com.selbezo.model.result.FavoriteResResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

import org.json.JSONObject;

/**
 * 收藏接口
 */
public interface FavoriteApi {
	/**
     * 获取收藏文章列表
     */
	ApiResponse<FavoriteArticalResult> queryArticalFavorites(String param, int type, String fileList, long size);

	/**
     * 获取收藏资源列表
     */
	ApiResponse<FavoriteResResult> queryResFavorites(String threadName, int type, String extra, String type1, long pageNum);

	/**
     * 添加收藏
     */
	ApiResponse<JSONObject> cancelFavorite(Map<String, ?> map,String act,
			long favorite_id, String fav_name, String type);

	/**
     * 取消收藏
     */
	ApiResponse<JSONObject> addFavorite(Map<String, ?> map, String act, long favorite_id, String fav_name,String map1,
			String fav_type);

	/**
     * 检查是否已收藏
     */
	ApiResponse<JSONObject> checkFavorite(Map<String, ?> map,String act,
			long favorite_id, String fav_name, String type);
}
