package com.selbezo.netapi;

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
 * The map listing and detail calls return response objects directly, not inside ApiResponse, so
 * callers read them differently from the rest.
 */
public interface ResourceApi {
    /**
     * 地图分类页面刷新
     */
    MapReflashResource refreshMapResources(int type,
                                    int iteration,
                                    Map<String,String> params);
    /**
     *  地图分类二级 列表
     */
    MapReflashResourceRespones refreshMapResourceList(int type,
                                                      int categoryId,
                                                      String iteration,
                                                      String keywords
                                                      );
    /**
     * 地图分类二级 排序列表
     */
    MapResourceListItemRespone getMapResourceListItem(int type,
                                                      String keywords,
                                                      int page);
    /**
     * Filtered form of getMapResourceListItem. sortCondition, classifyParam and conditonFilter are
     * all passed as Strings alongside page.
     */
    MapResourceListItemRespone getMapResourceListItemFiltered(int type, String sortCondition,String keywords,
                                                               String classifyParam,String conditonFilter,int page);

    /**
     * 地图资源 详情介绍
     */
    ResourceDetailRespone getResourceDetail(String  resourceId);

    /**
     * 获取资源一二级分类
     */
    ApiResponse<McResourceClassifyList> getResourceClassifies(int type);

    /**
     * 分类列表项目的列表
     */
    ApiResponse<McResourceProjectListGroup> getProjectListGroup(int type
                                                             , int classifyid);

    /**
     * 资源搜索
     */
    ApiResponse<ResourceSearchRespone> searchResources(int mctypeid,
            int page, String keywords, int path);

    /**
     * 搜索下拉条目头部
     */
    ApiResponse<McResourceClassifyList> getClassifiesByName(int mcTypeId, String name);
    ApiResponse<ResourceGroupResult> getResourceGroup(int mcTypeId, Map<String,String> action);
    /**
     * Raw ApiResponse, so the payload must be cast; resId is a long.
     */
    ApiResponse setResourceFavorite(long resId,boolean cancle, Map<String,String> action);
    ApiResponse<ResourceReviewListEntity> getReviewList(Map<String,String> action, int isOneServer,int isTwoServer,int filter);
    /**
     * Payload is a JSONObject read by key; id is a String.
     */
    ApiResponse<JSONObject> getResourceInfo(Map<String,String> action, String id);
    ApiResponse<ResourceReviewListEntity> getReviewListByStatus(Map<String,String> action, String id,int isOneServer,int isTwoServer,int filter);
    /**
     * Payload is a JSONObject. id and resId are Strings, while status is an int.
     */
    ApiResponse<JSONObject> submitResourceReview(Map<String,String> action,  String id,String resId,String content,int status);
    ApiResponse<McResourceClassifyList> getClassifyChildren(int id);
    /**
     * id1 is an int, and name and page select within it.
     */
    ApiResponse<McResourceProjectDetailEntity> getProjectDetail(int id1, String name, int page);
    ApiResponse<ResourceReviewListEntity> getReviewsByPage(Map<String,String> action,int page,int size,int uid);
    /**
     * Payload is a plain String rather than a typed result.
     */
    ApiResponse<String> getResourceString(int id);
}
