/*
 * Resource, map and review lookups that return void and report through a ResultCallback. Some
 * deliver a bare entity and others wrap it in ApiResponse, so each caller's callback generic must
 * match exactly; reportResource and rateResource yield a raw JSONObject and getResourceUrl a plain
 * String.
 */
package com.selbezo.core.callback;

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
 * MC Resource API interface
 */
public interface McResourceApi {
    void getResourceReviews(int ver, int appType, int page, ResultCallback<ResourceReviewListEntity> callback);

    void getResourceProjectGroups(int pageNo, int filter, ResultCallback<McResourceProjectListGroup> callback);

    /**
     * Paged by page and pageSize with an int status filter, unlike searchMapResources, which is
     * keyed by Strings and an index.
     */
    public void searchResources(int page, int pageSize, String content, int status, ResultCallback<ResourceSearchRespone> callback);

    /**
     * sort is a String here but an int in getMapResources.
     */
    void getMapReflashList(int page, int per, String keyword, String sort, ResultCallback<MapReflashResourceRespones> callback);

    public void getResourceClassifies(int typeId, ResultCallback<McResourceClassifyList> callback);

    void getMapResources(int sort, String keyword, int per, ResultCallback<MapResourceListItemRespone> callback);

    public void getResourceClassifiesByType(int id, String type, ResultCallback<McResourceClassifyList> callback);

    /**
     * title, summary, category and id are adjacent Strings, so the compiler does not check their
     * order.
     */
    public void searchMapResources(int type, String title, String summary, String category, String id, int index, ResultCallback<MapResourceListItemRespone> callback);

    void getExpResourceDetail(long resourceId, ResultCallback<ApiResponse<ExpResourceDetailResult>> callback);

    /**
     * Keyed by a long position and a flag; the result is a String-to-String map wrapped in
     * ApiResponse.
     */
    void getResourceProperties(long position,boolean onlyVerified, ResultCallback<ApiResponse<Map<String, String>>> callback);

    /**
     * tabType, page and size are all ints, so nothing stops a swap among them.
     */
    void searchResourceReviews(String searchKey, int tabType, int page, int size, ResultCallback<ApiResponse<ResourceReviewListEntity>> callback);

    void getResourceDetail(String language, ResultCallback<ResourceDetailRespone> callback);

    /**
     * Three Strings, then an int; the reply is untyped JSON.
     */
    void reportResource(String os, String language, String ver, int verification, ResultCallback<JSONObject> callback);

    public void getResourceReviewsByStatus(int resourceId, int type, int verType, ResultCallback<ResourceReviewListEntity> callback);

    void getMapReflash(int resourceId, int bid, ResultCallback<MapReflashResource> callback);

    void getResourceClassifyDetail(int type, ResultCallback<McResourceClassifyList> callback);

    /**
     * bind is a String between two ints; the detail entity comes wrapped in ApiResponse.
     */
    void getResourceProjectDetail(int typeId, String bind, int per, ResultCallback<ApiResponse<McResourceProjectDetailEntity>> callback);

    void rateResource(String os, ResultCallback<JSONObject> callback);

    public void getMapReflashPage(int id, int page, ResultCallback<MapReflashResourceRespones> callback);

    /**
     * Delivers a plain String rather than an entity.
     */
    void getResourceUrl(int type, ResultCallback<String> callback);

    /**
     * Same MapReflashResourceRespones type as getMapReflashList, but keyed by an id with a limit
     * instead of a page.
     */
    public void getMapReflashHistory(int id, int limit, ResultCallback<MapReflashResourceRespones> callback);

    void getResourceGroup(int language, ResultCallback<ApiResponse<ResourceGroupResult>> callback);
}
