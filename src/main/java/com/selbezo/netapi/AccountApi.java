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

/**
 * Account, login, sign and medal calls. Return shapes differ by method: some return a dedicated
 * response class and others wrap the payload in ApiResponse. Callers must follow each signature
 * rather than assume one result form.
 */
public abstract interface AccountApi
{
  /**
   * The varargs tail takes any number of objects, including none. The compiler checks neither
   * their count nor their types, so caller and implementation must agree on both.
   */
  public abstract LocalRes2onlineRespone fetchLocalRes2Online(Map<String, String> paramMap, int paramInt, Object... paramArrayOfObject);

  public abstract BaseRespone sendBaseRequest(Map<String, String> paramMap, int paramInt1, int paramInt2, Object... paramArrayOfObject);

  public abstract LoginRespone loginByType(int paramInt, Map<String, String> paramMap, Object... paramArrayOfObject);

  /**
   * Unlike the other login methods, this one takes fixed typed arguments instead of a varargs
   * tail, so the compiler checks its argument count.
   */
  public abstract LoginRespone loginWithToken(Map<String, String> paramMap, int paramInt, long paramLong, String paramString);

  public abstract SignHistoryRespone getSignHistoryByDate(Map<String, String> paramMap, String paramString);

  public abstract SignHistoryRespone getSignHistoryPage(Map<String, String> paramMap, Object... paramArrayOfObject);

  public abstract SignRankRespone getSignRank(Map<String, String> paramMap, int paramInt);

  public abstract ApiResponse<UserDownloadResult> getUserDownloads(int paramInt1, int paramInt2, long paramLong, int paramInt3, int paramInt4);

  /**
   * Returns a raw ApiResponse with no declared payload type, so reading the payload needs a cast
   * the compiler does not check.
   */
  public abstract ApiResponse postUserForm(int paramInt, String paramString1, String paramString2, Map<String, String> paramMap);

  public abstract ApiResponse<UserSimple> getUserSimple(long paramLong);

  public abstract ApiResponse<MedalDetailsResult> getMedalDetails(long paramLong1, long paramLong2);

  public abstract ApiResponse<UserSettingsResult> updateUserSettings(long paramLong, UserSettings paramUserSettings, int paramInt, Map<String, String> paramMap);

  public abstract ApiResponse<UserSettingsResult> getUserSettings(long paramLong, Map<String, String> paramMap);

  public abstract ApiResponse postUserText(String paramString1, String paramString2, String paramString3, Map<String, String> paramMap);

  public abstract ApiResponse<ReviewStatusResult> getReviewStatus(String paramString, Map<String, String> paramMap);

  public abstract ApiResponse<SignHistoryResult> getSignHistoryResult(Map<String, String> paramMap);

  public abstract ApiResponse getUserStatus(Map<String, String> paramMap, int paramInt, long paramLong);

  public abstract ApiResponse<UserResult> getUserByName(Map<String, String> paramMap, int paramInt1, String paramString, int paramInt2);

  public abstract ApiResponse getUserInfo(Map<String, String> paramMap, long paramLong);

  public abstract ApiResponse<SignActivityResult> getSignActivity(Map<String, String> paramMap, long paramLong1, long paramLong2);

  public abstract ApiResponse<UserResult> getUserFollowList(Map<String, String> paramMap, long paramLong1, boolean paramBoolean, long paramLong2, int paramInt);

  public abstract MyCommentResponse getMyComments(Map<String, String> paramMap, int paramInt, Object... paramArrayOfObject);

  public abstract LoginRespone loginByPhone(Map<String, String> paramMap, Object... paramArrayOfObject);

  public abstract MySignRankRespone getMySignRank(Map<String, String> paramMap, int paramInt);

  public abstract ApiResponse<UserMedalResult> getUserMedals(long paramLong);

  public abstract ApiResponse<FirstEnterAppResult> getFirstEnterApp(Map<String, String> paramMap);

  public abstract ApiResponse getUserRecord(Map<String, String> paramMap, int paramInt, long paramLong);

  public abstract ApiResponse getUserCountInfo(Map<String, String> paramMap, long paramLong);

  public abstract LoginRespone loginByEmail(Map<String, String> paramMap, Object... paramArrayOfObject);

  public abstract UserWorkCountRespone getUserWorkCount(long paramLong);

  public abstract ApiResponse<SelbeZoTokenResult> getSelbeZoToken(Map<String, String> paramMap);

  public abstract ApiResponse<UserRelaCount> getUserRelaCount(Map<String, String> paramMap, long paramLong);

  public abstract LoginRespone loginByOther(Map<String, String> paramMap, Object... paramArrayOfObject);

  public abstract ApiResponse<MedalListResult> getMedalList(long paramLong);

  public abstract ApiResponse<SelbeZoTokenResult> refreshSelbeZoToken(Map<String, String> paramMap);

  public abstract ApiResponse<UserRelativeResult> getUserRelatives(Map<String, String> paramMap, long paramLong);

  public abstract LoginRespone loginByThird(Map<String, String> paramMap, Object... paramArrayOfObject);

  public abstract ApiResponse<UserGradeDetailResult> getUserGradeDetail(long paramLong);

  public abstract ApiResponse<UserInfoList> getUserInfoList(List<Long> paramList);

  public abstract ApiResponse<SignLuckyResult> getSignLucky(Map<String, String> paramMap);

  /**
   * submitLogin, requestLogin and performLogin share one signature and return type. Arguments
   * alone cannot tell them apart, so a wrong name still compiles.
   */
  public abstract LoginRespone loginByProviderF(Map<String, String> paramMap, Object... paramArrayOfObject);

  public abstract LoginRespone loginByProviderG(Map<String, String> paramMap, Object... paramArrayOfObject);

  public abstract LoginRespone loginByProviderH(Map<String, String> paramMap, Object... paramArrayOfObject);
}
