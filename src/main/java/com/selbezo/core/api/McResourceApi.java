/*
 * Declares the resource lookups: filtered and categorised map resource lists, search, reviews,
 * details, classifications, project groups and single actions. Each call answers asynchronously
 * through ResultCallback. Most return typed response models. loadResourceText yields a String,
 * loadResourceExtra and submitResourceAction yield a raw JSONObject, and four results come wrapped
 * in ApiResponse.
 */
package com.selbezo.core.api;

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

import org.json.JSONObject;

public interface McResourceApi {
    /**
     * The filtered variant takes two extra String ids, a filter String and an int index after
     * filterId. loadMapResourceList instead takes an int categoryId as its third argument.
     */
    void loadMapResourceListFiltered(int currency, String filterId, String nameId, String homeMode_id, String filterJson, int index, ResultCallback<MapResourceListItemRespone> cb);
    void loadMapResourceList(int currency, String filterId, int categoryId, ResultCallback<MapResourceListItemRespone> cb);
    void searchResources(int pageIndex, int pageSize, String keyword, int type, ResultCallback<ResourceSearchRespone> cb);
    /**
     * loadResourceReviewsPage and loadResourceReviews share the same signature and result type, so
     * only the method name picks between them.
     */
    void loadResourceReviewsPage(int resourceId, int lastPostId, int pageSize, ResultCallback<ResourceReviewListEntity> cb);
    void loadResourceReviews(int resourceId, int lastPostId, int pageSize, ResultCallback<ResourceReviewListEntity> cb);
    /**
     * Unlike the two review loaders above, this one wraps its result in ApiResponse and takes a
     * String and an int that share the name maxGoldId.
     */
    void loadResourceReviewsByKey(String maxGoldId, int maxGoldId_int, int todayCount, int type, ResultCallback<ApiResponse<ResourceReviewListEntity>> cb);
    void loadResourceDetail(String token, ResultCallback<ResourceDetailRespone> cb);
    void loadResourceText(int resourceId, ResultCallback<String> cb);
    void loadResourceExtra(String testId, ResultCallback<JSONObject> cb);
    /**
     * loadMapResource and loadMapResources share their two leading ints. The plural form adds two
     * String arguments and returns a different response type.
     */
    void loadMapResource(int lastPostId, int worldId, ResultCallback<MapReflashResource> cb);
    void loadMapResources(int lastPostId, int worldId, String pageSize, String post_id, ResultCallback<MapReflashResourceRespones> cb);
    /**
     * Three classification lookups return the same McResourceClassifyList: this one is keyed by an
     * int, the next by an int plus a name, and the third by a category id alone.
     */
    void loadResourceClassify(int currency, ResultCallback<McResourceClassifyList> cb);
    void loadResourceClassifyByName(int currency, String name, ResultCallback<McResourceClassifyList> cb);
    void loadResourceClassifyById(int categoryId, ResultCallback<McResourceClassifyList> cb);
    void loadResourceProjectGroups(int projectId, int lastPostId, ResultCallback<McResourceProjectListGroup> cb);
    void setResourceFlag(long path, boolean is_favorite, ResultCallback<ApiResponse> cb);
    /**
     * loadResourceGroup and loadResourceProjectDetail both take an int named boost_endtime first
     * and wrap their results in ApiResponse.
     */
    void loadResourceGroup(int boost_endtime, ResultCallback<ApiResponse<ResourceGroupResult>> cb);
    void loadResourceProjectDetail(int boost_endtime, String is_active, int remark_id, ResultCallback<ApiResponse<McResourceProjectDetailEntity>> cb);
    void submitResourceAction(String id, String token, String reviewToken, int status, ResultCallback<JSONObject> cb);
}
