/*
 * Declares the workshop calls: member grants, invitations and their verification, member removal
 * and exit, notices, subscriptions, recommendation queries, and lists of rooms, works, members and
 * users. Membership changes return BaseRespone, while queries and the notice, subscribe and
 * operation posts return ApiResponse, typed or raw. Lists page in two ways: some take a cursor,
 * others a page number, sometimes with a pageSize. Where a header map is taken it is always the
 * final argument, named headerKv, headerKvs or header.
 */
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

public abstract interface WorkshopApi
{
  /**
   * The five BaseRespone calls (grant, invite, exit, invitation verify, remove member) each take
   * studioId first. managerType and verify are plain ints whose accepted values the implementation
   * decides.
   */
  public abstract BaseRespone postWorkRoomGrantMember(long studioId, long memberUserId, int managerType, Map<String, String> headerKv);

  public abstract BaseRespone postWorkRoomInvitation(long studioId, long userId, Map<String, String> headerKv);

  public abstract BaseRespone postWorkRoomExit(long studioId, Map<String, String> headerKv);

  /**
   * The main page and the cursor-based list calls below take no header map or user id.
   */
  public abstract ApiResponse<WorkRoomMainPageResult> getWorkRoomMainPage();

  public abstract ApiResponse<WorkRoomWorkListResult> getWorkRoomWorkList(int cursor);

  /**
   * getWorkRoomList and getWorkRoomListPage share the (int sort, int cursor) signature and result
   * type, so a swapped name still compiles.
   */
  public abstract ApiResponse<WorkRoomListResult> getWorkRoomList(int sort, int cursor);

  public abstract ApiResponse<PersonalWorksListResult> getPersonalWorks(long userId, int type, int page, int pageSize, Map<String, String> headerKvs);

  public abstract ApiResponse<WorkRoomMemebersResult> getWorkRoomMembers(long studiaId, int page, int pageSize, Map<String, String> header);

  public abstract ApiResponse<UserInfoItems> getWorkRoomUserInfo(long studiaId, int page, Map<String, String> headerKv);

  /**
   * Pages by a single page number with no pageSize or header map, as getWorkRoomListByName also
   * does.
   */
  public abstract ApiResponse<WorkshopRecommendResourceResult> getRecommendResources(long studioId, long userId, int page);

  public abstract ApiResponse postWorkshopOperation(long studioId, long memberUserId, long resourcesId, Map<String, String> header);

  /**
   * topest is an int, not a boolean, so any int value compiles; the values it accepts are set by
   * the implementation.
   */
  public abstract ApiResponse postWorkRoomAddNotice(long studioId, String title, String content, int topest, Map<String, String> header);

  public abstract ApiResponse<UserResult> getWorkshopUser(String keyword, int page, Map<String, String> headerKv);

  public abstract ApiResponse<WorkRoomListResult> getWorkRoomListByName(String name, long userId, int page);

  public abstract ApiResponse<WorkshopCreatePermissionResult> getCreatePermission(Map<String, String> headerKv);

  public abstract BaseRespone postWorkRoomInvitationVerify(long studioId, int verify, Map<String, String> headerKv);

  public abstract BaseRespone postWorkRoomRemoveMember(long studioId, long userId, Map<String, String> headerKv);

  public abstract ApiResponse<WorkRoomWorkListResult> getWorkRoomWorkPage(int cursor, int publishTime);

  public abstract ApiResponse<WorkshopBulletinResult> getWorkshopBulletin(long studioId, int page, int pageSize, Map<String, String> headerKv);

  public abstract ApiResponse<WorkShopStudioManagerInfoResult> getStudioManagerInfo(long studioId, Map<String, String> headerKv);

  public abstract ApiResponse<WorkRoomListResult> getWorkRoomListPage(int sort, int cursor);

  public abstract ApiResponse<WorkRoomListResult> getWorkRoomListOfUser(long userId, int page, int pageSize, Map<String, String> headerKv);

  public abstract ApiResponse postWorkRoomDeleteNotice(long studioId, long noticeId, Map<String, String> header);

  public abstract ApiResponse<WorkshopInfoResult> getWorkshopInfo(long studioId, Map<String, String> headerKvs);

  /**
   * Subscribe and unsubscribe take the same arguments and return raw ApiResponse, so only the
   * method name chooses the direction.
   */
  public abstract ApiResponse postWorkRoomSubscribe(long studioId, Map<String, String> headerKv);

  public abstract ApiResponse postWorkRoomUnSubscribe(long studioId, Map<String, String> headerKv);

  public abstract ApiResponse<WorkshopRecommendCountResult> getRecommendCount(long studiaId, Map<String, String> header);
}
