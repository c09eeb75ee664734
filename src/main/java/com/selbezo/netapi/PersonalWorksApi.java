package com.selbezo.netapi;

import com.selbezo.model.entity.personalworkspace.PersonalWorksListResult;
import com.selbezo.model.entity.personalworkspace.PersonalWorksResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

/**
 * 个人作品接口
 */
public interface PersonalWorksApi {
	/**
     * 获取个人作品列表
     */
	ApiResponse<PersonalWorksListResult> getMyWorksList(Map<String, String> headerParams, int tagId, int page, int pageSize);

	/**
     * 获取作品状态
     */
	ApiResponse deleteWorks(Map<String, String> headerParams, long resourcesId);

	/**
     * 获取个人作品列表（分页）
     */
	ApiResponse<PersonalWorksListResult> getUserWorksList(Map<String, String> headerParams, long userId, int tagId, int page, int pageSize);

	/**
     * 获取个人作品详情
     */
	ApiResponse<PersonalWorksResult> getWorksDetail(Map<String, String> headerParams, long resourcesId, long versionId);

	/**
     * 更新个人作品
     */
	ApiResponse reportWorks(Map<String, String> headerParams, long resourcesId, String imagePath, String informContent, int informType);

	/**
     * 删除个人作品
     */
	ApiResponse downloadMedal(Map<String, String> headerParams, long resourcesId);
}
