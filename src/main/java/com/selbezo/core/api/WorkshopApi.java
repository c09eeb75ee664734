/*
 * Declares work-room and workshop operations: listings, member and notice actions, subscriptions,
 * searches and recommendation queries. Every method returns void and reports through a
 * ResultCallback, but the callback types vary. Some carry BaseRespone, some a bare ApiResponse,
 * some an ApiResponse wrapping a specific result, and some a result class directly. A caller
 * therefore has to pick the callback type method by method, and the compiler checks that choice
 * only through the generic parameter.
 */
package com.selbezo.core.api;

import com.selbezo.model.entity.UserInfoItems;
import com.selbezo.model.entity.UserResult;
import com.selbezo.model.entity.cloud.BaseRespone;
import com.selbezo.model.entity.personalworkspace.PersonalWorksListResult;
import com.selbezo.model.entity.workshop.WorkRoomListResult;
import com.selbezo.model.entity.workshop.WorkRoomMainPageResult;
import com.selbezo.model.entity.workshop.WorkRoomMemebersResult;
import com.selbezo.model.entity.workshop.WorkRoomWorkListResult;
import com.selbezo.model.entity.workshop.WorkShopStudioManagerInfoResult;
import com.selbezo.model.entity.workshop.WorkshopBulletinResult;
import com.selbezo.model.entity.workshop.WorkshopCreatePermissionResult;
import com.selbezo.model.entity.workshop.WorkshopInfoResult;
import com.selbezo.model.entity.workshop.WorkshopRecommendCountResult;
import com.selbezo.model.entity.workshop.WorkshopRecommendResourceResult;
import com.selbezo.netapi.response.ApiResponse;

public interface WorkshopApi {

    /**
     * sort comes before pageIndex. queryWorkRoomByType has the same int, int, callback shape, so
     * calling the wrong one of the two still compiles.
     */
    void queryWorkRoomList(int sort, int pageIndex, ResultCallback<WorkRoomListResult> callback);

    void queryWorkRoomWorks(int pageIndex, ResultCallback<WorkRoomWorkListResult> callback);

    /**
     * Pages by both pageIndex and pageSize, whereas queryWorkRoomWorks takes only pageIndex.
     */
    void queryPersonalWorks(long workshopId, int type, int pageIndex, int pageSize, ResultCallback<PersonalWorksListResult> callback);

    void queryWorkRoomMembers(long workRoomId, int pageIndex, int pageSize, ResultCallback<WorkRoomMemebersResult> callback);

    void queryUserInfoItems(long studioId, int page, ResultCallback<UserInfoItems> callback);

    /**
     * action is a plain int, and its allowed values are not fixed by this signature. The reply
     * arrives as a BaseRespone.
     */
    void submitWorkRoomAction(long workRoomId, long userId, int action, ResultCallback<BaseRespone> callback);

    /**
     * The three ids are positional longs of the same type, so swapping workRoomId, userId or
     * resourceId compiles but sends a different request.
     */
    void submitWorkRoomRequest(long workRoomId, long userId, long resourceId, ResultCallback<ApiResponse> callback);

    /**
     * The invite and exit calls report through BaseRespone, while the request and notice calls use
     * ApiResponse.
     */
    void submitWorkRoomInvite(long workRoomId, long userId, ResultCallback<BaseRespone> callback);

    void submitWorkRoomExit(long workRoomId, ResultCallback<BaseRespone> callback);

    /**
     * name and description are adjacent Strings, so swapping them compiles and sends the values
     * the other way round.
     */
    void submitWorkRoomNotice(long workRoomId, String name, String description, int type, ResultCallback<ApiResponse> callback);

    void queryWorkRoomMain(ResultCallback<WorkRoomMainPageResult> callback);

    /**
     * The callback receives a bare UserResult, not the ApiResponse<UserResult> that
     * AccountApi.queryUserByName delivers.
     */
    void queryUserByKey(String key, int page, ResultCallback<UserResult> callback);

    /**
     * Search pages by lastId and page.
     */
    void queryWorkRoomSearch(String keyword, long lastId, int page, ResultCallback<ApiResponse<WorkRoomListResult>> callback);

    /**
     * pageIndex is first here but second in queryWorkRoomByType, even though both take two ints
     * and a WorkRoomListResult-style callback.
     */
    void queryWorkRoomWorkList(int pageIndex, int typeId, ResultCallback<WorkRoomWorkListResult> callback);

    void queryWorkshopBulletin(long workshopId, int pageIndex, int pageSize, ResultCallback<WorkshopBulletinResult> callback);

    void submitWorkshopAction(long workshopId, int verify, ResultCallback<BaseRespone> callback);

    /**
     * This pages by memberUserId and page.
     */
    void queryWorkshopResources(long workshopId, long memberUserId, int page, ResultCallback<ApiResponse<WorkshopRecommendResourceResult>> callback);

    /**
     * workshopId and memberUserId are both longs, so their order must be kept by callers.
     */
    void submitWorkshopRemoveMember(long workshopId, long memberUserId, ResultCallback<BaseRespone> callback);

    void queryStudioManager(long workshopId, ResultCallback<WorkShopStudioManagerInfoResult> callback);

    void queryWorkshopPermission(ResultCallback<ApiResponse<WorkshopCreatePermissionResult>> callback);

    void queryWorkRoomByType(int type, int pageIndex, ResultCallback<WorkRoomListResult> callback);

    void queryWorkRoomByUser(long userId, int pageIndex, int pageSize, ResultCallback<WorkRoomListResult> callback);

    /**
     * Same positional pair as submitWorkshopRemoveMember, but the result here is an ApiResponse, not a
     * BaseRespone.
     */
    void submitWorkshopRemoveNotice(long workshopId, long noticeId, ResultCallback<ApiResponse> callback);

    void queryWorkshopInfo(long workshopId, ResultCallback<ApiResponse<WorkshopInfoResult>> callback);

    /**
     * Subscribe and unsubscribe take only the workshop id, so no user id is passed through these
     * calls.
     */
    void submitWorkshopSubscribe(long workshopId, ResultCallback<ApiResponse> callback);

    void submitWorkshopUnsubscribe(long workshopId, ResultCallback<ApiResponse> callback);

    void queryWorkshopRecommendCount(long workshopId, ResultCallback<ApiResponse<WorkshopRecommendCountResult>> callback);
}
