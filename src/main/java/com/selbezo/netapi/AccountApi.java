/*
 * Declares account calls: login and binding, profile updates, settings, sign history, rank and
 * lucky results, medals, grades, follows, relatives, comments, downloads and token requests. The
 * interface holds no logic, so failure handling and input checks belong to the implementation.
 * Results come in two shapes: an ApiResponse, either typed with a payload class or raw, or a
 * dedicated response class such as LoginRespone. Calls ending in Object... params leave the count,
 * order and types of their trailing arguments unchecked by the compiler, so callers must match
 * what the implementation reads.
 */
package com.selbezo.netapi;

import com.selbezo.model.entity.FirstEnterAppResult;
import com.selbezo.model.entity.LocalRes2onlineRespone;
import com.selbezo.model.entity.MyCommentResponse;
import com.selbezo.model.entity.ReviewStatusResult;
import com.selbezo.model.entity.UserRelaCount;
import com.selbezo.model.entity.UserRelativeResult;
import com.selbezo.model.entity.UserResult;
import com.selbezo.model.entity.UserSettings;
import com.selbezo.model.entity.UserSettingsResult;
import com.selbezo.model.entity.cloud.BaseRespone;
import com.selbezo.model.entity.loginentity.LoginRespone;
import com.selbezo.model.entity.loginentity.SelbeZoTokenResult;
import com.selbezo.model.entity.loginentity.MedalDetailsResult;
import com.selbezo.model.entity.loginentity.MedalListResult;
import com.selbezo.model.entity.loginentity.UserGradeDetailResult;
import com.selbezo.model.entity.loginentity.UserInfoList;
import com.selbezo.model.entity.loginentity.UserMedalResult;
import com.selbezo.model.entity.loginentity.UserSimple;
import com.selbezo.model.entity.loginentity.UserWorkCountRespone;
import com.selbezo.model.entity.sign.MySignRankRespone;
import com.selbezo.model.entity.sign.SignActivityResult;
import com.selbezo.model.entity.sign.SignHistoryRespone;
import com.selbezo.model.entity.sign.SignHistoryResult;
import com.selbezo.model.entity.sign.SignLuckyResult;
import com.selbezo.model.entity.sign.SignRankRespone;
import com.selbezo.model.result.UserDownloadResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.List;
import java.util.Map;

public abstract interface AccountApi
{
  /**
   * Returns LocalRes2onlineRespone rather than an ApiResponse. It takes inPcids as varargs after
   * the int category, so any number of values compiles, including none.
   */
  public abstract LocalRes2onlineRespone fetchLocalRes2Online(Map<String, String> headerParams, int category, Object... inPcids);

  /**
   * Two int selectors plus an untyped varargs tail let this one signature carry any argument list,
   * and the compiler cannot flag a wrong count or order.
   */
  public abstract BaseRespone sendBaseRequest(Map<String, String> headerParams, int objectType, int subObjectType, Object... params);

  /**
   * loginType comes before the header map here, the reverse of bindAccount and the update methods,
   * which take the header map first.
   */
  public abstract LoginRespone loginByType(int loginType, Map<String, String> headerParams, Object... params);

  /**
   * Unlike the other login and update methods, this one takes fixed typed arguments instead of a varargs
   * tail, so the compiler checks its argument count.
   */
  public abstract LoginRespone updateExtInfo(Map<String, String> headerParams, int updateType, long userId, String props);

  /**
   * Takes its extra arguments as one prebuilt String, while getSignHistoryPage takes them as
   * varargs. Both return SignHistoryRespone, unlike getSignHistoryResult, which wraps
   * SignHistoryResult in an ApiResponse.
   */
  public abstract SignHistoryRespone getSignHistoryByDate(Map<String, String> headerParams, String moreParams);

  public abstract SignHistoryRespone getSignHistoryPage(Map<String, String> headerParams, Object... params);

  public abstract SignRankRespone getSignRank(Map<String, String> headerParams, int objType);

  /**
   * Carries no header map. Paging comes from pageIndex and pageSize, and queryUserId is a long
   * while queryId and objectType are ints.
   */
  public abstract ApiResponse<UserDownloadResult> getUserDownloads(int queryId, int objectType, long queryUserId, int pageIndex, int pageSize);

  /**
   * Returns raw ApiResponse, so callers get no compile-time payload type. The header map comes
   * last here, whereas getUserStatus and many others take it first.
   */
  public abstract ApiResponse postUserForm(int mobelAppCount, String mobelAppList, String mobelToken, Map<String, String> headerParams);

  public abstract ApiResponse<UserSimple> getUserSimple(long userId);

  public abstract ApiResponse<MedalDetailsResult> getMedalDetails(long userId, long medalDetailId);

  public abstract ApiResponse<UserSettingsResult> updateUserSettings(long userId, UserSettings userSettings, int settingType, Map<String, String> headerParams);

  public abstract ApiResponse<UserSettingsResult> getUserSettings(long userId, Map<String, String> headerParams);

  public abstract ApiResponse postUserText(String objectType, String objectIds, String subObjectType, Map<String, String> headerParams);

  public abstract ApiResponse<ReviewStatusResult> getReviewStatus(String resourcesId, Map<String, String> headerParams);

  public abstract ApiResponse<SignHistoryResult> getSignHistoryResult(Map<String, String> headerParams);

  public abstract ApiResponse getUserStatus(Map<String, String> headerParams, int type, long objId);

  public abstract ApiResponse<UserResult> getUserByName(Map<String, String> headerParams, int searchType, String searchKey, int pageIndex);

  public abstract ApiResponse getUserInfo(Map<String, String> headerParams, long userId);

  public abstract ApiResponse<SignActivityResult> getSignActivity(Map<String, String> headerParams, long activityId, long userId);

  /**
   * searchUserId and loginUserId are separate longs beside the isSelf flag, and sysUserId is an
   * int, so swapping the two long ids by position still compiles.
   */
  public abstract ApiResponse<UserResult> getUserFollowList(Map<String, String> headerParams, long searchUserId, boolean isSelf, long loginUserId, int sysUserId);

  public abstract MyCommentResponse getMyComments(Map<String, String> headerParams, int pageIndex, Object... params);

  public abstract LoginRespone bindAccount(Map<String, String> headerParams, Object... params);

  public abstract MySignRankRespone getMySignRank(Map<String, String> headerParams, int objType);

  public abstract ApiResponse<UserMedalResult> getUserMedals(long userId);

  public abstract ApiResponse<FirstEnterAppResult> getFirstEnterApp(Map<String, String> headerParams);

  public abstract ApiResponse getUserRecord(Map<String, String> headerParams, int type, long objId);

  public abstract ApiResponse getUserCountInfo(Map<String, String> headerParams, long userId);

  public abstract LoginRespone getLoggedInInfo(Map<String, String> headerParams, Object... params);

  /**
   * Takes only the user id, with no header map, and returns UserWorkCountRespone directly instead
   * of inside an ApiResponse.
   */
  public abstract UserWorkCountRespone getUserWorkCount(long userId);

  /**
   * getSelbeZoToken and refreshSelbeZoToken share argument and result types, so only the method
   * name tells the two calls apart.
   */
  public abstract ApiResponse<SelbeZoTokenResult> getSelbeZoToken(Map<String, String> headerParams);

  public abstract ApiResponse<UserRelaCount> getUserRelaCount(Map<String, String> headerParams, long userId);

  public abstract LoginRespone updateBirthday(Map<String, String> headerParams, Object... params);

  public abstract ApiResponse<MedalListResult> getMedalList(long userId);

  public abstract ApiResponse<SelbeZoTokenResult> refreshSelbeZoToken(Map<String, String> headerParams);

  public abstract ApiResponse<UserRelativeResult> getUserRelatives(Map<String, String> headerParams, long userId);

  public abstract LoginRespone updateNickname(Map<String, String> headerParams, Object... params);

  public abstract ApiResponse<UserGradeDetailResult> getUserGradeDetail(long userId);

  public abstract ApiResponse<UserInfoList> getUserInfoList(List<Long> userIds);

  public abstract ApiResponse<SignLuckyResult> getSignLucky(Map<String, String> headerParams);

  /**
   * updateSex, updateSignature and updateFace share one signature and return type. Arguments
   * alone cannot tell them apart, so a wrong name still compiles.
   */
  public abstract LoginRespone updateSex(Map<String, String> headerParams, Object... params);

  public abstract LoginRespone updateSignature(Map<String, String> headerParams, Object... params);

  public abstract LoginRespone updateFace(Map<String, String> headerParams, Object... params);
}
