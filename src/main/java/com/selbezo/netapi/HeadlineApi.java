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
	ApiResponse<HeadlineProjectDetailResult> getProjectDetail(int owner, int type);

	/**
     * 获取专题项目列表
     */
	ApiResponse<HeadlineItemsListEntity> searchArticles(int owner, int i, int pageSize, String name);

	/**
     * 按关键词获取专题项目列表
     */
	ApiResponse<HeadlineItemsListEntity> getItemsByUrl(int owner, int i, String keyword, int pageSize);

	/**
     * 获取专题分类列表
     */
	ApiResponse<HeadlineProjectResult> getProjectsByUrl(int owner, String type);

	/**
     * 按分类获取专题项目列表
     */
	ApiResponse<HeadlineItemsListEntity> getItemsByUrlWithId(int owner, String filterType, String itemList);

	/**
     * 获取资源推荐
     */
	ApiResponse<McResourceRecommendResult> getRecommendByUrl(String owner);
}
