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
    MapReflashResource refreshMapResources(int classifyid,
                                    int page,
                                    Map<String,String> headers);
    /**
     *  地图分类二级 列表
     */
    MapReflashResourceRespones refreshMapResourceList(int classifyId,
                                                      int page,
                                                      String sort,
                                                      String sequence
                                                      );
    /**
     * 地图分类二级 排序列表
     */
    MapResourceListItemRespone getMapResourceListItem(int classifyid,
                                                      String attrNameEn,
                                                      int page);
    /**
     * Filtered form of getMapResourceListItem. attrNameEn, attrValSet and attrValVag are
     * all passed as Strings alongside page.
     */
    MapResourceListItemRespone getMapResourceListItemFiltered(int classifyid, String attrNameEn,String ordercolum,
                                                               String attrValSet,String attrValVag,int page);

    /**
     * 地图资源 详情介绍
     */
    ResourceDetailRespone getResourceDetail(String  resId);

    /**
     * 获取资源一二级分类
     */
    ApiResponse<McResourceClassifyList> getResourceClassifies(int lastTypeId);

    /**
     * 分类列表项目的列表
     */
    ApiResponse<McResourceProjectListGroup> getProjectListGroup(int lastId
                                                             , int size);

    /**
     * 资源搜索
     */
    ApiResponse<ResourceSearchRespone> searchResources(int classifyId,
            int page, String query, int size);

    /**
     * 搜索下拉条目头部
     */
    ApiResponse<McResourceClassifyList> getClassifiesByName(int parentId, String attrNames);
    ApiResponse<ResourceGroupResult> getResourceGroup(int lastId, Map<String,String> headers);
    /**
     * Raw ApiResponse, so the payload must be cast; itemId is a long.
     */
    ApiResponse setResourceFavorite(long itemId,boolean isDown, Map<String,String> headers);
    ApiResponse<ResourceReviewListEntity> getReviewList(Map<String,String> header, int reviewId,int page,int size);
    /**
     * Payload is a JSONObject read by key; resourcesId is a String.
     */
    ApiResponse<JSONObject> getResourceInfo(Map<String,String> header, String resourcesId);
    ApiResponse<ResourceReviewListEntity> getReviewListByStatus(Map<String,String> header, String query,int status,int page,int size);
    /**
     * Payload is a JSONObject. resourcesId and images are Strings, while inform is an int.
     */
    ApiResponse<JSONObject> submitResourceReview(Map<String,String> header,  String resourcesId,String images,String content,int inform);
    ApiResponse<McResourceClassifyList> getClassifyChildren(int typeId);
    /**
     * classifyId is an int, and attr and page select within it.
     */
    ApiResponse<McResourceProjectDetailEntity> getProjectDetail(int classifyId, String attr, int page);
    ApiResponse<ResourceReviewListEntity> getReviewsByPage(Map<String,String> header,int reviewId,int page,int size);
    /**
     * Payload is a plain String rather than a typed result.
     */
    ApiResponse<String> getResourceString(int types);
}
