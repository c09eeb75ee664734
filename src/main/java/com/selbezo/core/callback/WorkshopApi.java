/*
 * Declares workshop operations: bulletins, membership changes, listings, search, follow state,
 * recommendations and a permission check. Every method returns void and takes its ResultCallback
 * as the last parameter, so results arrive only through the callback. Rooms, studios and workshops
 * are all identified by long ids, while page numbers are ints.
 */
package com.selbezo.core.callback;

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

/**
 * Member operations (kick, invite, grant, verify, exit) report through BaseRespone. Most other calls use
 * ApiResponse or a dedicated result type.
 */
public interface WorkshopApi {

    /**
     * 发布工作室公告
     */
    void addWorkshopBulletin(long studioId, String title, String content, int topest, ResultCallback<ApiResponse> callback);

    /**
     * Takes only the room id; unlike kickMember, no user id is passed.
     */
    void exitWorkRoom(long roomId, ResultCallback<BaseRespone> callback);

    /**
     * 工作室主页
     */
    void fetchWorkRoomMain(ResultCallback<WorkRoomMainPageResult> callback);

    /**
     * 分类分页获取工作室列表
     */
    void fetchWorkRooms(int type, int page, ResultCallback<WorkRoomListResult> callback);

    /**
     * 获取工作室的成员
     */
    void fetchWorkRoomMembers(long roomId, int page, int pageSize, ResultCallback<WorkRoomMemebersResult> callback);

    /**
     * 获取工作室的作品
     */
    void fetchWorkRoomWorks(int page, ResultCallback<WorkRoomWorkListResult> callback);

    /**
     * Takes the room, member and resource ids, and reports only through a raw ApiResponse.
     */
    void recommendResource(long roomId, long memberUserId, long resourceId, ResultCallback<ApiResponse> callback);

    /**
     * lastId is a long here, while page is an int as in the other paged calls.
     */
    void searchWorkRooms(String keyword, long lastId, int page, ResultCallback<ApiResponse<WorkRoomListResult>> callback);

    /**
     * kickMember and inviteWorkRoomMember share the same signature of a room id plus a user id.
     */
    void kickMember(long roomId, long uid, ResultCallback<BaseRespone> callback);

    void inviteWorkRoomMember(long roomId, long uid, ResultCallback<BaseRespone> callback);

    /**
     * managerType is an int sent together with the member's user id.
     */
    void grantWorkRoomMember(long roomId, long memberUserId, int managerType, ResultCallback<BaseRespone> callback);

    /**
     * studioId is a long and verify an int here.
     */
    void verifyWorkRoomInvitation(long studioId, int verify, ResultCallback<BaseRespone> baseCallback);

    /**
     * The parameter is named baseCallback, yet its type is ApiResponse<WorkshopInfoResult> rather
     * than BaseRespone.
     */
    void fetchWorkshopInfo(long workshopId, ResultCallback<ApiResponse<WorkshopInfoResult>> baseCallback);

    /**
     * Paged by page only, with no page size.
     */
    void fetchUserInfoItems(long studioId, int page, ResultCallback<UserInfoItems> userInfoCallback);

    /**
     * 个人工作台
     */
    public void fetchPersonalWorks(long workshopId, int typeId, int page, int pageSize,
                                   ResultCallback<PersonalWorksListResult> workResultCallback);

    /**
     * Follow and unfollow both report through a raw ApiResponse with no typed result.
     */
    void followWorkshop(long workShopId, ResultCallback<ApiResponse> baseCallback);

    /**
     * Needs both the room id and the bulletin id.
     */
    void deleteWorkshopBulletin(long roomId, long bulletinId, ResultCallback<ApiResponse> stateCallback);

    /**
     * Keyed by a workshop id, not by a user id.
     */
    void unfollowWorkshop(long workshopId, ResultCallback<ApiResponse> stateCallback);

    /**
     * Takes no room id; the lookup is driven by the keyword and page alone.
     */
    void fetchUserByNameInRoom(String keyword, int page, ResultCallback<UserResult> userResultCallback);

    /**
     * Paged by page plus pageSize, like fetchWorkRoomMembers and fetchPersonalWorks.
     */
    void fetchWorkRoomList(long userId, int page, int pageSize, ResultCallback<WorkRoomListResult> listResultCallback);

    /**
     * Takes the same parameters as fetchWorkRooms.
     */
    void fetchWorkRoomsByType(int type, int page, ResultCallback<WorkRoomListResult> listResultCallback);

    /**
     * page comes before typeId here, the reverse of the order in fetchPersonalWorks.
     */
    void fetchWorkRoomWorkList(int page, int typeId, ResultCallback<WorkRoomWorkListResult> callback);

    /**
     * Keyed by studioId and not paged.
     */
    void fetchStudioManagers(long studioId, ResultCallback<WorkShopStudioManagerInfoResult> callback);

    /**
     * Also paged by page plus pageSize.
     */
    void fetchWorkshopBulletin(long workshopId, int page, int pageSize, ResultCallback<WorkshopBulletinResult> callback);

    /**
     * Filtered by both studio and member, and paged by page only.
     */
    void fetchRecommendResources(long studioId, long memberUserId, int page, ResultCallback<ApiResponse<WorkshopRecommendResourceResult>> callback);

    void fetchRecommendCount(long workshopId, ResultCallback<ApiResponse<WorkshopRecommendCountResult>> callback);

    /**
     * Takes no workshop id, unlike fetchRecommendCount and the other per-workshop calls.
     */
    void fetchCreatePermission(ResultCallback<ApiResponse<WorkshopCreatePermissionResult>> permissionCallback);

}
