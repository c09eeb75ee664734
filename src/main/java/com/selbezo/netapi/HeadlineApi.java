package com.selbezo.netapi;

import com.selbezo.model.entity.HeadlineItemsListEntity;
import com.selbezo.model.entity.HeadlineProjectDetailResult;
import com.selbezo.model.entity.HeadlineProjectResult;
import com.selbezo.model.entity.McResourceRecommendResult;
import com.selbezo.netapi.response.ApiResponse;

/**
 * 专题项目接口
 */
public interface HeadlineApi {
	/**
     * 获取专题项目详情
     */
	ApiResponse<HeadlineProjectDetailResult> getProjectDetail(int pageNum, int projectId);

	/**
     * 获取专题项目列表
     */
	ApiResponse<HeadlineItemsListEntity> searchArticles(int deviceCode, int pageNum, int pageSize, String key);

	/**
     * 按关键词获取专题项目列表
     */
	ApiResponse<HeadlineItemsListEntity> getItemsByUrl(int pageNum, int deviceCode, String url, int pageSize);

	/**
     * 获取专题分类列表
     */
	ApiResponse<HeadlineProjectResult> getProjectsByUrl(int pageNum, String url);

	/**
     * 按分类获取专题项目列表
     */
	ApiResponse<HeadlineItemsListEntity> getItemsByUrlWithId(int pageNum, String url, String typeId);

	/**
     * 获取资源推荐
     */
	ApiResponse<McResourceRecommendResult> getRecommendByUrl(String url);
}
