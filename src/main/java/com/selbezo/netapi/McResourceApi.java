/*
 * Declares the calls for Minecraft resources: map refresh lists, map resource lists and details,
 * classify lists, project groups and details, search, reviews, flags and submitted actions. Some
 * methods return a result model directly, while others wrap it in ApiResponse, so callers must
 * unwrap the ApiResponse ones before using the model. Paging is passed either as plain int
 * arguments or inside a String map, depending on the method.
 */
package com.selbezo.netapi;

import com.selbezo.model.entity.ExpResourceDetailResult;
import com.selbezo.model.entity.MapReflashResource;
import com.selbezo.model.entity.MapReflashResourceRespones;
import com.selbezo.model.entity.MapResourceListItemRespone;
import com.selbezo.model.entity.McResourceClassifyList;
import com.selbezo.model.entity.McResourceProjectDetailEntity;
import com.selbezo.model.entity.McResourceProjectListGroup;
import com.selbezo.model.entity.ResourceDetailRespone;
import com.selbezo.model.entity.ResourceSearchRespone;
import com.selbezo.model.entity.resource.ResourceGroupResult;
import com.selbezo.model.entity.resource.ResourceReviewListEntity;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

import org.json.JSONObject;

/**
 * 我的世界资源相关接口
 */
public interface McResourceApi {
	/**
	 * The result comes back unwrapped, without an ApiResponse envelope; page is passed next to the
	 * params map, not inside it.
	 */
	MapReflashResource getMapReflashResource(int opc, int page, Map<String, String> params);

	/** map刷新列表 */
	MapReflashResourceRespones getMapReflashList(int type, int i, int max, Map<String, String> param);
	/**
	 * Returns the same list type as getMapReflashList, but takes two Strings in place of a max
	 * count and a param map.
	 */
	MapReflashResourceRespones getMapReflashListByName(int type, int i, String owner, String file);

	/** map资源列表 */
	MapResourceListItemRespone getMapResourceList(int type, String typeName, int page);

	/**
	 * The four String parameters sit next to each other, so passing them in a different order
	 * still compiles.
	 */
	MapResourceListItemRespone getMapResourceListFiltered(int opc, String data, String file, String data1, String map, int type);

	/** map资源详情  */
	ResourceDetailRespone getResourceDetail(String owner);

	/**
	 * One of three methods that return ApiResponse<McResourceClassifyList>; this one takes only an
	 * int type.
	 */
	ApiResponse<McResourceClassifyList> getResourceClassify(int type);

	/**
	 * Takes depth together with type.
	 */
	ApiResponse<McResourceProjectListGroup> getResourceProjectGroups(int type, int depth);

	/**
	 * Paged by pageIndex, which is the fourth argument.
	 */
	ApiResponse<ResourceSearchRespone> searchResources(int type, int opc, String owner, int pageIndex);

	/**
     * 获取资源分类列表
     */
	ApiResponse<McResourceClassifyList> getResourceClassifyByName(int owner, String type);

	/**
     * 获取资源分组
     */
	ApiResponse<ResourceGroupResult> getResourceGroup(int owner, Map<String, String> params);

	/**
     * 获取经验资源详情
     */
	ApiResponse<ExpResourceDetailResult> getExpResourceDetail(long owner);

	/**
     * 获取资源标志位
     */
	ApiResponse<Map<String, String>> getResourceFlags(long owner, boolean v, Map<String, String> params);

	/**
     * 获取资源审核列表
     */
	ApiResponse<ResourceReviewListEntity> getResourceReviews(Map<String, String> params, int type, int page, int pageSize);

	/**
     * 获取资源JSON
     */
	ApiResponse<JSONObject> getResourceJson(Map<String, String> params, String threadName);

	/**
     * 获取资源审核列表（按名称）
     */
	ApiResponse<ResourceReviewListEntity> getResourceReviewsByName(Map<String, String> params, String map, int opc, int page, int pageSize);

	/**
     * 提交资源操作
     */
	ApiResponse<JSONObject> submitResourceAction(Map<String, String> params, String username, String password,
			String resourceId, int data);

	/**
	 * Takes the same kinds of arguments as getMapReflashList, and the result is also unwrapped.
	 */
	MapReflashResourceRespones getMapReflashListPage(int owner, int page, int size, Map<String, String> param);

	/**
	 * This overload takes only an int owner.
	 */
	ApiResponse<McResourceClassifyList> getResourceClassifyList(int owner);

	/**
     * 获取资源项目详情
     */
	ApiResponse<McResourceProjectDetailEntity> getResourceProjectDetail(int type, String name, int page);

	/**
	 * Has the same parameter list and return type as getResourceReviews.
	 */
	ApiResponse<ResourceReviewListEntity> getResourceReviewsPage(Map<String, String> params, int type, int page, int pageSize);

	/**
	 * Takes an int, while the other id-based calls here take long.
	 */
	ApiResponse<String> getResourceString(int userId);
}
