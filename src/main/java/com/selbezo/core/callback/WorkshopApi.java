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
 * Member operations (kick, operate, join, exit) report through BaseRespone. Most other calls use
 * ApiResponse or a dedicated result type.
 */
public interface WorkshopApi {

    /**
     * 创建工作室
     */
    void createWorkRoom(long userId, String roomLogo, String roomName, int visibleRange, ResultCallback<ApiResponse> callback);

    void fetchWorkRoom(long roomId, ResultCallback<BaseRespone> callback);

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
    void fetchWorkRoomMembers(long roomId, int page, int pagSize, ResultCallback<WorkRoomMemebersResult> callback);

    /**
     * 获取工作室的作品
     */
    void fetchWorkRoomWorks(int roomId, ResultCallback<WorkRoomWorkListResult> callback);

    void updateWorkRoom(long roomId, long name, long range, ResultCallback<ApiResponse> callback);

    /**
     * page is a long here, while the other paged calls take an int.
     */
    void searchWorkRooms(String roomName, long page, int range, ResultCallback<ApiResponse<WorkRoomListResult>> callback);

    void kickMember(long roomId, long uid, ResultCallback<BaseRespone> callback);

    void operateWorkRoomMember(long roomId, long uid, ResultCallback<BaseRespone> callback);

    void joinWorkRoom(long roomId, long uid, int opt, ResultCallback<BaseRespone> callback);

    /**
     * rid is a long but uid is an int here, while the other member methods take a long uid.
     */
    void exitWorkRoom(long rid, int uid, ResultCallback<BaseRespone> baseCallback);

    void fetchWorkshopInfo(long ownerId, ResultCallback<ApiResponse<WorkshopInfoResult>> baseCallback);

    void fetchUserInfoItems(long uid, int type, ResultCallback<UserInfoItems> userInfoCallback);

    /**
     * 个人工作台
     */
    public void fetchPersonalWorks(long uid, int startRow, int pageSize, int type,
                                   ResultCallback<PersonalWorksListResult> workResultCallback);

    void followWorkshop(long workShopId, ResultCallback<ApiResponse> baseCallback);

    void changeWorkRoomRole(long uid, long opt, ResultCallback<ApiResponse> stateCallback);

    /**
     * Keyed by a user id, not by a workshop id.
     */
    void deleteWorkshop(long userId, ResultCallback<ApiResponse> stateCallback);

    void fetchUserByNameInRoom(String keyword, int pageSize, ResultCallback<UserResult> userResultCallback);

    /**
     * Paged by page plus length. fetchWorkRoomMembers pages by page plus pagSize, and
     * fetchPersonalWorks by a row offset.
     */
    void fetchWorkRoomList(long uid, int length, int page, ResultCallback<WorkRoomListResult> listResultCallback);

    void fetchWorkRoomsByType(int enterpGrade, int page, ResultCallback<WorkRoomListResult> listResultCallback);

    void fetchWorkRoomWorkList(int serialno, int page, ResultCallback<WorkRoomWorkListResult> workList);

    void fetchStudioManagers(long uid, ResultCallback<WorkShopStudioManagerInfoResult> workList);

    void fetchWorkshopBulletin(long id, int page, int pageSize, ResultCallback<WorkshopBulletinResult> workbulletinCallback);

    void fetchRecommendResources(long userId, long workshopId, int type, ResultCallback<ApiResponse<WorkshopRecommendResourceResult>> workbulletinCallback);

    void fetchRecommendCount(long userId, ResultCallback<ApiResponse<WorkshopRecommendCountResult>> workbulletinCallback);

    /**
     * Takes no user id, unlike fetchRecommendCount and the other per-user calls.
     */
    void fetchCreatePermission(ResultCallback<ApiResponse<WorkshopCreatePermissionResult>> permissionCallback);

}
