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
	ApiResponse<PersonalWorksListResult> getMyWorksList(Map<String, String> params, int type, int pageSize, int type1);

	/**
     * 获取作品状态
     */
	ApiResponse deleteWorks(Map<String, String> params, long owner);

	/**
     * 获取个人作品列表（分页）
     */
	ApiResponse<PersonalWorksListResult> getUserWorksList(Map<String, String> params, long type, int owner, int page, int pageSize);

	/**
     * 获取个人作品详情
     */
	ApiResponse<PersonalWorksResult> getWorksDetail(Map<String, String> params, long type, long owner);

	/**
     * 更新个人作品
     */
	ApiResponse reportWorks(Map<String, String> params, long owner, String extra, String userId, int type);

	/**
     * 删除个人作品
     */
	ApiResponse downloadMedal(Map<String, String> params, long owner);
}
