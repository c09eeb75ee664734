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
	ApiResponse<FavoriteArticalResult> queryArticalFavorites(String objectType, int page, String uuid, long userId);

	/**
     * 获取收藏资源列表
     */
	ApiResponse<FavoriteResResult> queryResFavorites(String objectType, int page, String uuid, String subObjectType, long userId);

	/**
     * 添加收藏
     */
	ApiResponse<JSONObject> cancelFavorite(Map<String, ?> params,String accessToken,
			long userId, String uuid, String objectType);

	/**
     * 取消收藏
     */
	ApiResponse<JSONObject> addFavorite(Map<String, ?> params, String accessToken, long userId, String uuid,String objectType,
			String subType);

	/**
     * 检查是否已收藏
     */
	ApiResponse<JSONObject> checkFavorite(Map<String, ?> params,String accessToken,
			long userId, String uuid, String objectType);
}
