package com.selbezo.netapi;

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

import java.util.Map;

/**
 * The studio ("workshop") calls of resources.WorkshopApiImpl.
 */
public interface WorkshopApiService {
    ApiResponse<WorkRoomMainPageResult> getWorkRoomMainPageList();

    ApiResponse<WorkRoomListResult> getWorkRoomList(int typeId, int page);

    ApiResponse<WorkRoomWorkListResult> getWorkRoomWorkNewestList(int page, int typeId);

    ApiResponse<WorkRoomWorkListResult> getWorkRoomWorkHotestList(int type);

    ApiResponse<WorkRoomListResult> getWorkRoomHotSortList(int type, int page);

    ApiResponse<WorkRoomMemebersResult> getWorkShopMemebersList(long workShopId, int page,
            int pageSize, Map<String, String> params);

    ApiResponse<UserInfoItems> getWorkShopInviteUsers(long studioId, int page, Map<String, String> params);

    BaseRespone postWorkShopInvitation(long studioId, long userId, Map<String, String> params);

    BaseRespone postWorkShopInvitationVerify(long studioId, int verify, Map<String, String> params);

    ApiResponse postWorkShopAddNotice(long studioId, String title, String content, int topest,
            Map<String, String> params);

    BaseRespone postWorkShopExit(long studioId, Map<String, String> params);

    BaseRespone postWorkShopRemoveMember(long studioId, long memberUserId, Map<String, String> params);

    BaseRespone postWorkShopMemberGrant(long studioId, long memberUserId, int managerType, Map<String, String> params);

    ApiResponse<WorkShopStudioManagerInfoResult> getWorkShopMemberGrantEdit(long studioId, Map<String, String> params);

    ApiResponse<UserResult> searchWorkShopInviteUsers(String keyword, int page, Map<String, String> params);

    ApiResponse<WorkshopRecommendCountResult> getWorkshopRecommendCount(long studioId, Map<String, String> params);

    ApiResponse<WorkRoomListResult> getSearchWorkRoom(String keyword, long userId, int page);

    ApiResponse<WorkshopCreatePermissionResult> getWorkShopCreatePermission(Map<String, String> params);

    ApiResponse<WorkshopInfoResult> getWorkshopInfo(long workShopId, Map<String, String> params);

    ApiResponse<PersonalWorksListResult> getWorkshopWorksList(long workShopId, int typeId, int page,
            int pageSize, Map<String, String> params);

    ApiResponse<WorkshopBulletinResult> getWorkshopBulletinList(long workShopId, int page, int pageSize,
            Map<String, String> params);

    ApiResponse deleteWorkshopBulletin(long studioId, long bulletinId, Map<String, String> params);

    ApiResponse subscribeWorkshop(long studioId, Map<String, String> params);

    ApiResponse unsubscribeWorkshop(long studioId, Map<String, String> params);

    ApiResponse<WorkshopRecommendResourceResult> getRecommendResource(long studioId, long memberUserId, int page);

    ApiResponse recommendResource(long studioId, long memberUserId, long resourcesId, Map<String, String> params);

    ApiResponse<WorkRoomListResult> getWorkshopSubscribeList(long uid, int page, int pageSize,
            Map<String, String> params);
}
