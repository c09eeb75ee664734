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

public interface ResourceNetApi {
    ApiResponse<McResourceClassifyList> getTypes(int appType);

    ApiResponse<McResourceProjectListGroup> getResourceGroupList(int pageNo, int pageSize);

    MapReflashResourceRespones getRecommendByTime(int typeClick, int appType, String typeId, String timeStr);

    MapResourceListItemRespone getSortedResources(int appType, String typeClick, String cls, String tag, String order, int page);

    MapResourceListItemRespone searchResources(int appType, String searchKey, int page);

    ResourceDetailRespone getResourceDetail(String resId);

    ApiResponse<McResourceProjectDetailEntity> getProjectResources(int pageNo, String projectId, int pageSize);

    ApiResponse<ResourceReviewListEntity> getLatestReviews(Map<String, String> headMap, int contributeId, int pageNo, int pageSize);

    ApiResponse<ResourceReviewListEntity> getHotReviews(Map<String, String> headMap, int contributeId, int pageNo, int pageSize);

    ApiResponse<ResourceReviewListEntity> searchReviews(Map<String, String> headMap, String searchKey, int tabType, int pageNo, int pageSize);

    ApiResponse<McResourceClassifyList> getAttrsInfo(int appType, String attrs);

    ApiResponse<McResourceClassifyList> getTypesOnly(int appType);

    ApiResponse<String> getHotSearchKeywords(int i);

    ApiResponse<JSONObject> reportResource(Map<String, String> headMap, String resid, String imagePath, String desc, int items);

    ApiResponse<JSONObject> canReportResource(Map<String, String> headMap, String resid);

    ApiResponse<ResourceGroupResult> getResourceGroup(int pageNo, Map<String, String> headMap);

    ApiResponse<ResourceSearchRespone> searchResourcesByPage(int appType, int pagesize, String searchKey, int page);

    ApiResponse<Map<String, String>> getDownloadInfo(long resourceId, boolean is3ndPartyApp, Map<String, String> headMap);

    MapReflashResource getRecommendByEditor(int appType, int page, Map<String, String> headMap);

    MapReflashResourceRespones getPayResources(int pageSize, int pageIdx, int appType, Map<String, String> headMap);

    MapReflashResourceRespones getExtPackageList(int pageSize, int pageIdx, int appType, Map<String, String> headMap);

    ApiResponse<ExpResourceDetailResult> getExtPackageDetail(long resid);
}

