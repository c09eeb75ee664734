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
 * Workshop and work room calls. Write calls return either BaseRespone or an untyped ApiResponse
 * depending on the method, while read calls return typed ApiResponse results.
 */
public abstract interface WorkshopApi
{
  /**
   * Two adjacent long parameters: passing them in the wrong order still compiles, so call sites
   * must keep this order.
   */
  public abstract BaseRespone postWorkRoomAction(long paramLong1, long paramLong2, int paramInt, Map<String, String> paramMap);

  public abstract BaseRespone postWorkRoomJoin(long paramLong1, long paramLong2, Map<String, String> paramMap);

  public abstract BaseRespone postWorkRoomOperation(long paramLong, Map<String, String> paramMap);

  public abstract ApiResponse<WorkRoomMainPageResult> getWorkRoomMainPage();

  public abstract ApiResponse<WorkRoomWorkListResult> getWorkRoomWorkList(int paramInt);

  public abstract ApiResponse<WorkRoomListResult> getWorkRoomList(int paramInt1, int paramInt2);

  public abstract ApiResponse<PersonalWorksListResult> getPersonalWorks(long paramLong, int paramInt1, int paramInt2, int paramInt3, Map<String, String> paramMap);

  public abstract ApiResponse<WorkRoomMemebersResult> getWorkRoomMembers(long paramLong, int paramInt1, int paramInt2, Map<String, String> paramMap);

  public abstract ApiResponse<UserInfoItems> getWorkRoomUserInfo(long paramLong, int paramInt, Map<String, String> paramMap);

  public abstract ApiResponse<WorkshopRecommendResourceResult> getRecommendResources(long paramLong1, long paramLong2, int paramInt);

  /**
   * Three long parameters in a row: any order mistake compiles silently, so keep call sites
   * aligned with this declaration.
   */
  public abstract ApiResponse postWorkshopOperation(long paramLong1, long paramLong2, long paramLong3, Map<String, String> paramMap);

  public abstract ApiResponse submitWorkshopForm(long paramLong, String paramString1, String paramString2, int paramInt, Map<String, String> paramMap);

  public abstract ApiResponse<UserResult> getWorkshopUser(String paramString, int paramInt, Map<String, String> paramMap);

  /**
   * Returns the same result type as the paged work room list calls, so callers can handle both
   * with the same code.
   */
  public abstract ApiResponse<WorkRoomListResult> getWorkRoomListByName(String paramString, long paramLong, int paramInt);

  public abstract ApiResponse<WorkshopCreatePermissionResult> getCreatePermission(Map<String, String> paramMap);

  public abstract BaseRespone postWorkRoomSetting(long paramLong, int paramInt, Map<String, String> paramMap);

  public abstract BaseRespone postWorkRoomInvite(long paramLong1, long paramLong2, Map<String, String> paramMap);

  public abstract ApiResponse<WorkRoomWorkListResult> getWorkRoomWorkPage(int paramInt1, int paramInt2);

  public abstract ApiResponse<WorkshopBulletinResult> getWorkshopBulletin(long paramLong, int paramInt1, int paramInt2, Map<String, String> paramMap);

  public abstract ApiResponse<WorkShopStudioManagerInfoResult> getStudioManagerInfo(long paramLong, Map<String, String> paramMap);

  /**
   * Same parameter list and result type as getWorkRoomList, so calling the wrong one of the two
   * compiles without complaint.
   */
  public abstract ApiResponse<WorkRoomListResult> getWorkRoomListPage(int paramInt1, int paramInt2);

  public abstract ApiResponse<WorkRoomListResult> getWorkRoomListOfUser(long paramLong, int paramInt1, int paramInt2, Map<String, String> paramMap);

  public abstract ApiResponse postWorkRoomRemove(long paramLong1, long paramLong2, Map<String, String> paramMap);

  public abstract ApiResponse<WorkshopInfoResult> getWorkshopInfo(long paramLong, Map<String, String> paramMap);

  public abstract ApiResponse postWorkshopDelete(long paramLong, Map<String, String> paramMap);

  public abstract ApiResponse postWorkRoomUnSubscribe(long paramLong, Map<String, String> paramMap);

  public abstract ApiResponse<WorkshopRecommendCountResult> getRecommendCount(long paramLong, Map<String, String> paramMap);
}
