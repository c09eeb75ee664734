/*
 * Implements the account API as a thin client over the shared HttpEngine. Each method builds an
 * endpoint path, often with query values concatenated in, sends it through one HttpEngine call and
 * returns the parsed reply. Two response styles coexist. Methods returning plain response entities
 * receive the reply as a string, parse it with Gson only when it is non-empty, and return null on
 * any exception. Methods returning ApiResponse hand a Gson Type to HttpEngine, which does the
 * parsing, and most of them turn an IOException into a local 502 response. Login, nickname and
 * avatar calls retry on three fixed hosts while the primary call returns null.
 */
package com.selbezo.netapi.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbezo.model.Constant;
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
import com.selbezo.model.enums.McResourceDeviceTypeEnums;
import com.selbezo.model.result.UserDownloadResult;
import com.selbezo.netapi.AccountApi;
import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no per-call state: each method builds its own path, parameters and result, so the methods
 * need no particular calling order.
 */
public class UserApiImpl implements AccountApi {
    /**
     * Engine reference taken once at construction from HttpEngine's singleton accessor; every
     * request in this class goes through this one object.
     */
    private HttpEngine apiClient = HttpEngine.getInstance();


    @Override
    public LocalRes2onlineRespone fetchLocalRes2Online(Map<String, String> headerParams, int category, Object... inPcids) {
        // Stays null unless a non-empty reply parses, so null here stands for any failure: network
        // error, missing or empty body, or bad JSON.
        LocalRes2onlineRespone result = null;
        try {
            StringBuffer sb = new StringBuffer("");
            // The category becomes a path segment: category 5 gives "/5/getMcResByIds.html", which
            // is then passed to resolveMcUrl.
            sb.append("/").append(String.valueOf(category)).append("/getMcResByIds.html");
            // The resource ids are passed as the varargs form parameters of a GET; how they are
            // encoded is left to getForm.
            String value = apiClient.getForm(headerParams, HttpEngine.resolveMcUrl(sb.toString()), inPcids);
            // An empty body is treated like a missing one, so Gson is never asked to parse an
            // empty string.
            if (value != null && !value.isEmpty()) {
                // The token object supplies the generic Type that Gson maps the JSON onto.
                result = new Gson().fromJson(value, new LocalRes2onlineTypeToken(this).getType());
            }
        } catch (Exception e) {
            // Every exception, including Gson parse errors and runtime errors from the engine, is
            // printed and swallowed, so the method never throws and returns null instead.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public BaseRespone sendBaseRequest(Map<String, String> headerParams, int objectType, int subObjectType, Object... params) {

        BaseRespone result = null;
        try {
            // 添加Url-Param
            StringBuffer sb = new StringBuffer("");
            // The query string is built by hand. ot is always present and sot only when positive:
            // objectType 4 with subObjectType 0 gives "/userDl/addBatch?ot=4", and with
            // subObjectType 2 it gives "/userDl/addBatch?ot=4&sot=2".
            sb.append("/userDl/addBatch").append("?");
            sb.append("ot=").append(objectType);
            if (subObjectType > 0) {
                sb.append("&sot=").append(subObjectType);
            }
            // 开始请求
            String value = apiClient.postForm(headerParams, HttpEngine.resolveMcUrl(sb.toString()), params);
            if (value != null && !value.isEmpty()) {
                result = new Gson().fromJson(value, new BaseTypeToken(this).getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    @Override
    public LoginRespone loginByType(int loginType, Map<String, String> headerParams, Object... params) {
        LoginRespone result = null;
        try {
            String path = null;
            // Maps the login type to its endpoint path: 11 to /user/login and 12 to 14 to the
            // social logins. Any other value leaves path null, and that null is still passed to
            // every URL builder below.
            switch (loginType) {
                case 11:
                    path = "/user/login";
                    break;
                case 12: // 微信登录
                    path = "/user/login_weixin";
                    break;
                case 13: // qq登录
                    path = "/user/login_qq";
                    break;
                case 14: // 微博登录
                    path = "/user/login_weibo";
                    break;
            }
            // First attempt goes to the user host. Only a null reply moves on to the fallbacks.
            String value = apiClient.postWithHeaders(headerParams, HttpEngine.buildUserUrl(path), params);
            // The three fallbacks are tried strictly in order on fixed hosts from Constant, with
            // the same path and parameters. An empty string is not null, so it stops the chain,
            // and the check below then leaves the result null.
            if (value == null) {
                value = apiClient.postWithHeaders(headerParams, HttpEngine.buildV7Url("http://" + Constant.SPECIFIED_IP + "/api/m/mc", path), params);
            }
            if (value == null) {
                value = apiClient.postWithHeaders(headerParams, HttpEngine.buildV7Url("http://" + Constant.SPECIFIED_IP2 + "/api/m/mc", path), params);
            }
            if (value == null) {
                value = apiClient.postWithHeaders(headerParams, HttpEngine.buildV7Url("http://" + Constant.SPECIFIED_IP3 + "/api/m/mc", path), params);
            }
            if (value != null && !value.isEmpty()) {
                result = new Gson().fromJson(value, new LoginTypeTokenA(this).getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public LoginRespone updateExtInfo(Map<String, String> headerParams, int updateType, long userId, String props) {
        LoginRespone loginRespone = null;
        String key = null;
        // updateType selects the form key for props: 1 sends it as "adress", 2 as "school", 3 as
        // "grade". Any other value leaves key null, so HashMap stores props under the null key
        // while updateType is still sent.
        if (updateType == 1) {
            key = "adress";
        } else if (updateType == 2) {
            key = "school";
        } else if (updateType == 3) {
            key = "grade";
        }
        // The Type is built up front because postJsonWithParams parses the reply itself and
        // returns the typed LoginRespone directly.
        Type apiType = new LoginTypeTokenI(this).getType();
        // userId and updateType are always sent as strings next to the selected field. For
        // updateType 2 the map holds userId, school and updateType.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put(key, props);
        params.put("updateType", String.valueOf(updateType));
        try {
            // Only IOException is caught; it is logged and null is returned. Unchecked exceptions
            // thrown by the engine propagate to the caller, unlike in the form-based methods.
            loginRespone = apiClient.postJsonWithParams(HttpEngine.buildUserUrl("/user/updateExtInfo"), params, apiType, headerParams);
        } catch (IOException e) {
            Log.e("UserApiImpl", "updateExtInfo error: " + e);
        }
        return loginRespone;
    }

    @Override
    public SignHistoryRespone getSignHistoryByDate(Map<String, String> headerParams, String moreParams) {
        SignHistoryRespone result = null;
        try {
            // Posts with no form body. moreParams is concatenated into the query unencoded, so it
            // must already be URL-safe.
            String value = apiClient.postForm(headerParams, HttpEngine.resolveMcUrl("/sign/reSign?deviceType=1&reSignTime=" + moreParams));
            if (value != null && !value.isEmpty()) {
                result = new Gson().fromJson(value, new SignHistoryTypeToken(this).getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public SignHistoryRespone getSignHistoryPage(Map<String, String> headerParams, Object... params) {
        SignHistoryRespone result = null;
        try {
            // Posts the supplied params as the form body to the toSign endpoint. A separate token
            // type is used for parsing, but it yields the same SignHistoryRespone.
            String value = apiClient.postForm(headerParams, HttpEngine.resolveMcUrl("/sign/toSign?deviceType=1"), params);
            if (value != null && !value.isEmpty()) {
                result = new Gson().fromJson(value, new SignHistoryType(this).getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public SignRankRespone getSignRank(Map<String, String> headerParams, int objType) {
        SignRankRespone result = null;
        try {
            // GET with no form parameters and rankType in the query: objType 2 gives
            // "/sign/signRank?deviceType=1&rankType=2".
            String value = apiClient.getForm(headerParams, HttpEngine.resolveMcUrl("/sign/signRank?deviceType=1&rankType=" + objType));
            if (value != null && !value.isEmpty()) {
                result = new Gson().fromJson(value, new SignRankTypeToken(this).getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public ApiResponse<UserDownloadResult> getUserDownloads(int queryId, int objectType, long queryUserId, int pageIndex, int pageSize) {
        StringBuffer sb = new StringBuffer();
        // Builds the list query with the Android platform code as pt. For objectType 1,
        // queryUserId 7, pageIndex 2 and pageSize 20 it gives "/userDl/list?ot=1&pt=" followed by
        // that code, then "&sot=2&uid=7&qId=20".
        sb.append("/userDl/list")
                .append("?ot=").append(objectType)
                .append("&pt=").append(McResourceDeviceTypeEnums.android.getCode())
                .append("&sot=").append(pageIndex)
                .append("&uid=").append(queryUserId)
                .append("&qId=").append(pageSize);
        ApiResponse<UserDownloadResult> apiResponse = null;
        Type apiType = new UserDownloadTypeToken(this).getType();
        try {
            // Sends a relative path with no params and no headers, and getJson parses the reply
            // into the ApiResponse Type. An IOException becomes a local 502 response with a
            // connection-failed message; any other return value of getJson is passed through
            // unchanged.
            apiResponse = apiClient.getJson(sb.toString(), null, apiType);
        } catch (IOException e) {
            Log.e("UserApiImpl", "queryUserDownload error: " + e);
            apiResponse = new ApiResponse<UserDownloadResult>(502, "连接服务器失败");
        }
        return apiResponse;
    }


    /**
     * @param mobelAppCount App的数量
     * @param mobelAppList  App的标识
     * @param mobelToken    验证令牌
     * @param headerParams  http的header参数
     */
    @Override
    public ApiResponse postUserForm(int mobelAppCount, String mobelAppList, String mobelToken, Map<String, String> headerParams) {
        ApiResponse apiResponse = null;

        // The three values are sent as string entries in the body passed to postJsonBody. The app
        // list string is sent as given, so any joining of identifiers happens in the caller.
        Type apiType = new ApiResponseTypeTokenD(this).getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("appCounts", String.valueOf(mobelAppCount));
        params.put("apps", mobelAppList);
        params.put("selbezoToken", mobelToken);
        try {
            // An IOException is only logged, so this method returns null on a network failure
            // instead of a 502 response like most ApiResponse methods here.
            apiResponse = apiClient.postJsonBody("/user/report/app", params, apiType, headerParams);
        } catch (IOException e) {
            Log.e("UserApiImpl", "reportAppNum error: " + e);
        }

        return apiResponse;
    }


    @Override
    public ApiResponse<UserSimple> getUserSimple(long userId) {
        ApiResponse<UserSimple> apiResponse = null;
        Type apiType = new UserSimpleTypeToken(this).getType();
        try {
            // userId becomes the final path segment, so 42 gives "/user/info/42", which is passed
            // to buildUserV6Url. No header parameters are sent.
            apiResponse = apiClient.getJsonWithParams(HttpEngine.buildUserV6Url("/user/info/" + userId), null, apiType);
        } catch (IOException e) {
            Log.e("UserApiImpl", "getUserInfo error: " + e);
            apiResponse = new ApiResponse<UserSimple>(502, "连接服务器失败");
        }
        return apiResponse;
    }

    @Override
    public ApiResponse<MedalDetailsResult> getMedalDetails(long userId, long medalDetailId) {
        ApiResponse<MedalDetailsResult> apiResponse = null;
        Type apiType = new MedalDetailsTypeToken(this).getType();
        try {
            // Each %d formats a long in decimal: userId 42 and medalDetailId 7 give
            // "/user/medal/detail/detail-42-7_cache.html".
            apiResponse = apiClient.getJsonWithParams(HttpEngine.buildUserV6Url(String.format("/user/medal/detail/detail-%d-%d_cache.html", userId, medalDetailId)), null, apiType);
        } catch (IOException e) {
            Log.e("UserApiImpl", "getUserMedalDetails error: " + e);
            apiResponse = new ApiResponse<MedalDetailsResult>(502, "连接服务器失败");
        }
        return apiResponse;
    }


    /**
     * @param userId       用户Id
     * @param userSettings 修改的设置项
     * @param settingType  修改的类型: 0,全部修改; 1,各类Toast提醒; 2,msgUnknown与msgBoard
     * @param headerParams http的header参数
     */
    @Override
    public ApiResponse<UserSettingsResult> updateUserSettings(long userId, UserSettings userSettings, int settingType, Map<String, String> headerParams) {
        ApiResponse<UserSettingsResult> apiResponse = null;

        Type apiType = new UserSettingsTypeToken(this).getType();
        Map<String, String> params = null;
        try {
            // userSettings is dereferenced only when settingType is 0 to 2. A null userSettings
            // then throws NullPointerException, which the IOException catch does not stop.
            params = new HashMap<String, String>();
            params.put("userId", String.valueOf(userId));
            // settingType picks which fields are sent with userId. 0 sends all six, 1 sends the
            // four toast values, 2 sends msgUnknown and msgBoard, and any other value sends userId
            // alone. Each value is converted with String.valueOf first.
            if (settingType == 0 || settingType == 1) {
                params.put("msgNotifyToast", String.valueOf(userSettings.msgNotifyToast));
                params.put("msgSysToast", String.valueOf(userSettings.msgSysToast));
                params.put("msgPrivateToast", String.valueOf(userSettings.msgPrivateToast));
                params.put("msgBizToast", String.valueOf(userSettings.msgBizToast));
            }
            if (settingType == 0 || settingType == 2) {
                params.put("msgUnknown", String.valueOf(userSettings.msgUnknown));
                params.put("msgBoard", String.valueOf(userSettings.msgBoard));
            }
            // Unlike the medal and grade calls, the path goes to the engine without a URL builder.
            apiResponse = apiClient.postJsonBody("/user/setting/update", params, apiType, headerParams);
        } catch (IOException e) {
            Log.e("UserApiImpl", "updateUserSettings error: " + e);
            apiResponse = new ApiResponse<UserSettingsResult>(502, "连接服务器失败");
        }

        return apiResponse;
    }


    @Override
    public ApiResponse<UserSettingsResult> getUserSettings(long userId, Map<String, String> headerParams) {
        ApiResponse<UserSettingsResult> apiResponse = null;

        Type apiType = new UserSettingsTypeTokenB(this).getType();
        Map<String, String> params = null;
        try {
            params = new HashMap<String, String>();
            params.put("userId", String.valueOf(userId));
            // userId goes in a params map rather than in the path. The reply parses to
            // UserSettingsResult, the same type as the update call uses.
            apiResponse = apiClient.getJson("/user/setting/view", params, apiType, headerParams);
        } catch (IOException e) {
            Log.e("UserApiImpl", "viewUserSettings error: " + e);
            apiResponse = new ApiResponse<UserSettingsResult>(502, "连接服务器失败");
        }

        return apiResponse;
    }

    @Override
    public ApiResponse postUserText(String objectType, String objectIds, String subObjectType, Map<String, String> headerParams) {
        ApiResponse apiResponse = null;

        Type apiType = new ApiResponseTypeTokenC(this).getType();
        try {
            // All four values are concatenated into the query unencoded, with the Android platform
            // code as pt, so objectIds and the type strings must already be URL-safe. The request
            // is a GET to an add path.
            apiResponse = apiClient.getJson("/userLight/add?ot=" + objectType + "&pt=" + McResourceDeviceTypeEnums.android.getCode() + "&oid=" + objectIds + "&sot=" + subObjectType, null, apiType, headerParams);
        } catch (IOException e) {
            Log.e("UserApiImpl", "userLight error: " + e);
            // The fallback is created as ApiResponse<UserResult> but returned through the raw
            // ApiResponse return type, which the compiler allows.
            apiResponse = new ApiResponse<UserResult>(502, "连接服务器失败");
        }

        return apiResponse;
    }

    @Override
    public ApiResponse<ReviewStatusResult> getReviewStatus(String resourcesId, Map<String, String> headerParams) {
        ApiResponse<ReviewStatusResult> apiResponse = null;

        Type apiType = new ReviewStatusTypeToken(this).getType();
        try {
            // %s inserts resourcesId unencoded, and a null id becomes the literal text "null" in
            // the query.
            String endPoint = String.format("/contribute/assist/getAssistStatus?resourcesIds=%s", resourcesId);
            apiResponse = apiClient.getJson(endPoint, null, apiType, headerParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return apiResponse;
    }

    @Override
    public ApiResponse<SignHistoryResult> getSignHistoryResult(Map<String, String> headerParams) {
        ApiResponse<SignHistoryResult> apiResponse = null;

        Type apiType = new SignHistoryResultType(this).getType();
        try {
            apiResponse = apiClient.getJson("/sign/mySignRecord?deviceType=1", null, apiType, headerParams);
        } catch (IOException e) {
            Log.e("UserApiImpl", "signinHistory error: " + e);
            apiResponse = new ApiResponse<SignHistoryResult>(502, "连接服务器失败");
        }

        return apiResponse;
    }

    @Override
    public ApiResponse getUserStatus(Map<String, String> headerParams, int type, long objId) {
        ApiResponse apiResponse = null;

        Type apiType = new ApiResponseTypeTokenB(this).getType();
        try {
            // POST with a null body. The relation type and target id form the last path segment:
            // type 2 and objId 88 give "/addUserRela/1/2-88".
            apiResponse = apiClient.postJsonBody("/addUserRela/1/" + type + "-" + objId, null, apiType, headerParams);
        } catch (IOException e) {
            Log.e("UserApiImpl", "addUserRela error: " + e);
            apiResponse = new ApiResponse<UserResult>(502, "连接服务器失败");
        }

        return apiResponse;
    }

    @Override
    public ApiResponse<UserResult> getUserByName(Map<String, String> headerParams, int searchType, String searchKey, int pageIndex) {
        ApiResponse<UserResult> apiResponse = null;

        Type apiType = new UserResultTypeToken(this).getType();
        try {
            // URLEncoder applies form encoding, so "a b" becomes "a+b". Its
            // UnsupportedEncodingException is an IOException and is caught below, while a null
            // searchKey throws NullPointerException past the catch.
            String encodeSearchKey = URLEncoder.encode(searchKey, "UTF-8");
            // searchType 1, key "ab" and pageIndex 0 give
            // "/searchUser/1/1?searchkey=ab&pageIndex=0".
            apiResponse = apiClient.getJson("/searchUser/1/" + searchType + "?searchkey=" + encodeSearchKey + "&pageIndex=" + pageIndex, null, apiType, headerParams);
        } catch (IOException e) {
            Log.e("UserApiImpl", "searchUser error: " + e);
            apiResponse = new ApiResponse<UserResult>(502, "连接服务器失败");
        }

        return apiResponse;
    }

    @Override
    public ApiResponse getUserInfo(Map<String, String> headerParams, long userId) {
        ApiResponse apiResponse = null;

        Type apiType = new SignResponseType(this).getType();
        try {
            // userId is the final path segment after "/checkCanMsg/1/", so 42 gives
            // "/checkCanMsg/1/42". The reply is parsed with the SignResponseType Type and returned
            // as a raw ApiResponse.
            apiResponse = apiClient.getJson("/checkCanMsg/1/" + userId, null, apiType, headerParams);
        } catch (IOException e) {
            Log.e("UserApiImpl", "checkCanMsg error: " + e);
            apiResponse = new ApiResponse<SignActivityResult>(502, "连接服务器失败");
        }

        return apiResponse;
    }

    @Override
    public ApiResponse<SignActivityResult> getSignActivity(Map<String, String> headerParams, long activityId, long userId) {
        ApiResponse<SignActivityResult> apiResponse = null;

        Type apiType = new SignActivityResultType(this).getType();
        try {
            // activityId and userId fill the two %d slots in that order: 3 and 42 give
            // "/sign/activitySchedule/list-3-42_cache.html". Unlike the other sign calls, no
            // deviceType is sent.
            String endPoint = String.format("/sign/activitySchedule/list-%d-%d_cache.html", activityId, userId);
            apiResponse = apiClient.getJson(endPoint, null, apiType, headerParams);
        } catch (IOException e) {
            Log.e("UserApiImpl", "signinActivity error: " + e);
            apiResponse = new ApiResponse<SignActivityResult>(502, "连接服务器失败");
        }

        return apiResponse;
    }

    @Override
    public ApiResponse<UserResult> getUserFollowList(Map<String, String> headerParams, long searchUserId, boolean isSelf, long loginUserId, int sysUserId) {
        ApiResponse<UserResult> apiResponse = null;

        Type apiType = new UserResultTypeTokenB(this).getType();
        try {
            StringBuilder apiUrl = new StringBuilder("/userRela/1/").append(searchUserId).append("?");
            // isSelf is sent as 1 or 0. searchUserId 10, isSelf true, loginUserId 3 and sysUserId
            // 2 give "/userRela/1/10?isSelf=1&queryUserId=3&pageIndex=2".
            apiUrl.append("isSelf=" + (isSelf ? 1 : 0)).append("&queryUserId=" + loginUserId).append("&pageIndex=" + sysUserId);
            apiResponse = apiClient.getJson(apiUrl.toString(), null, apiType, headerParams);
        } catch (IOException e) {
            Log.e("UserApiImpl", "userRela error: " + e);
            apiResponse = new ApiResponse<UserResult>(502, "连接服务器失败");
        }

        return apiResponse;
    }

    @Override
    public MyCommentResponse getMyComments(Map<String, String> headerParams, int pageIndex, Object... params) {
        MyCommentResponse result = null;
        try {
            int nextPageIndex = pageIndex + 1;
            // pageIndex forms the path suffix, so 3 gives "/myComments-1-3", and params are sent
            // as GET form values.
            String value = apiClient.getForm(headerParams, HttpEngine.resolveMcUrl("/myComments-1-" + pageIndex), params);
            if (value != null && !value.isEmpty()) {
                result = new Gson().fromJson(value, new MyCommentTypeToken(this).getType());
            }
        } catch (Exception e) {
            // Failures are logged rather than printed, and the method returns null.
            Log.e("UserApiImpl", "queryUserDownload error: " + e);
        }
        return result;
    }

    @Override
    public LoginRespone bindAccount(Map<String, String> headerParams, Object... params) {
        LoginRespone result = null;
        try {
            // No fallback hosts here, unlike loginByType: a null reply from the user host leaves
            // the result null.
            String value = apiClient.postForm(headerParams, HttpEngine.buildUserUrl("/user/bind"), params);
            if (value != null && !value.isEmpty()) {
                result = new Gson().fromJson(value, new LoginTypeTokenB(this).getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public MySignRankRespone getMySignRank(Map<String, String> headerParams, int objType) {
        MySignRankRespone result = null;
        try {
            // Same query shape as getSignRank but on /sign/myRank, parsed into MySignRankRespone.
            String value = apiClient.getForm(headerParams, HttpEngine.resolveMcUrl("/sign/myRank?deviceType=1&rankType=" + objType));
            if (value != null && !value.isEmpty()) {
                result = new Gson().fromJson(value, new MySignRankTypeToken(this).getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public ApiResponse<UserMedalResult> getUserMedals(long userId) {
        ApiResponse<UserMedalResult> apiResponse = null;
        Type apiType = new UserMedalTypeToken(this).getType();
        try {
            // %d formats userId, so 42 gives "/user/medal/list-42_cache.html". No headers are
            // sent, so the request depends only on userId.
            apiResponse = apiClient.getJsonWithParams(HttpEngine.buildUserV6Url(String.format("/user/medal/list-%d_cache.html", userId)), null, apiType);
        } catch (IOException e) {
            Log.e("UserApiImpl", "getUserMedal error: " + e);
            apiResponse = new ApiResponse<UserMedalResult>(502, "连接服务器失败");
        }
        return apiResponse;
    }

    @Override
    public ApiResponse<FirstEnterAppResult> getFirstEnterApp(Map<String, String> headerParams) {
        ApiResponse<FirstEnterAppResult> apiResponse = null;
        Type apiType = new FirstEnterAppTypeToken(this).getType();
        try {
            // Fixed path with no parameters; the request differs between users only through
            // headerParams.
            apiResponse = apiClient.getJson("/user/grade_score/incr_by_login.html", null, apiType, headerParams);
        } catch (IOException e) {
            Log.e("UserApiImpl", "getFirstEnterAppScore error: " + e);
            apiResponse = new ApiResponse<FirstEnterAppResult>(502, "连接服务器失败");
        }

        return apiResponse;
    }

    @Override
    public ApiResponse getUserRecord(Map<String, String> headerParams, int type, long objId) {

        ApiResponse apiResponse = null;

        Type apiType = new ApiResponseTypeTokenF(this).getType();
        try {
            // Same shape as getUserStatus on the cancel path: type 2 and objId 88 give
            // "/cancelUserRela/1/2-88", posted with a null body.
            apiResponse = apiClient.postJsonBody("/cancelUserRela/1/" + type + "-" + objId, null, apiType, headerParams);
        } catch (IOException e) {
            Log.e("UserApiImpl", "cancelUserRela error: " + e);
            apiResponse = new ApiResponse<UserResult>(502, "连接服务器失败");
        }

        return apiResponse;
    }

    @Override
    public ApiResponse getUserCountInfo(Map<String, String> headerParams, long userId) {
        ApiResponse apiResponse = null;

        Type apiType = new ApiResponseTypeToken(this).getType();
        try {
            // userId is the last path segment, for example "/checkCanAttend/1/42". The fallback
            // here is a raw ApiResponse with no type argument.
            apiResponse = apiClient.getJson("/checkCanAttend/1/" + userId, null, apiType, headerParams);
        } catch (IOException e) {
            Log.e("UserApiImpl", "checkCanAttend error: " + e);
            apiResponse = new ApiResponse(502, "连接服务器失败");
        }

        return apiResponse;
    }

    @Override
    public LoginRespone getLoggedInInfo(Map<String, String> headerParams, Object... params) {
        LoginRespone result = null;
        try {
            // GET to the user host with params as form values. There are no fallback hosts, and
            // any exception yields null.
            String value = apiClient.getForm(headerParams, HttpEngine.buildUserUrl("/user/loginedInfo"), params);
            if (value != null && !value.isEmpty()) {
                result = new Gson().fromJson(value, new LoginTypeTokenC(this).getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public UserWorkCountRespone getUserWorkCount(long userId) {
        UserWorkCountRespone apiResponse = null;
        Type apiType = new UserWorkCountTypeToken(this).getType();
        try {
            // Returns UserWorkCountRespone directly rather than an ApiResponse. Its 502 fallback
            // uses that type's own int and String constructor. userId 42 gives
            // "/perw/info/count-42.html".
            apiResponse = apiClient.getJson(String.format("/perw/info/count-%d.html", userId), null, apiType);
        } catch (IOException e) {
            Log.e("UserApiImpl", "getUserWorkCount error: " + e);
            apiResponse = new UserWorkCountRespone(502, "连接服务器失败");
        }
        return apiResponse;
    }

    @Override
    public ApiResponse<SelbeZoTokenResult> getSelbeZoToken(Map<String, String> headerParams) {
        ApiResponse<SelbeZoTokenResult> apiResponse = null;
        Type apiType = new SelbeZoTokenTypeToken(this).getType();
        try {
            apiResponse = apiClient.getJson("/user/report/validate", null, apiType, headerParams);
        } catch (IOException e) {
            Log.e("UserApiImpl", "getReportToken error: " + e);
            apiResponse = new ApiResponse<SelbeZoTokenResult>(502, "连接服务器失败");
        }
        return apiResponse;
    }

    @Override
    public ApiResponse<UserRelaCount> getUserRelaCount(Map<String, String> headerParams, long userId) {
        ApiResponse<UserRelaCount> apiResponse = null;

        Type apiType = new UserRelaCountTypeToken(this).getType();
        try {
            // userId is the final path segment. An IOException becomes the usual 502 response.
            apiResponse = apiClient.getJson("/userRelaCount/1/" + userId, null, apiType, headerParams);
        } catch (IOException e) {
            Log.e("UserApiImpl", "userRelaCount error: " + e);
            apiResponse = new ApiResponse<UserRelaCount>(502, "连接服务器失败");
        }

        return apiResponse;
    }

    @Override
    public LoginRespone updateBirthday(Map<String, String> headerParams, Object... params) {
        LoginRespone result = null;
        try {
            // A single form POST to the user host. A missing or empty reply returns null.
            String value = apiClient.postForm(headerParams, HttpEngine.buildUserUrl("/user/updateBirthday"), params);
            if (value != null && !value.isEmpty()) {
                result = new Gson().fromJson(value, new LoginTypeTokenD(this).getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public ApiResponse<MedalListResult> getMedalList(long userId) {
        ApiResponse<MedalListResult> apiResponse = null;

        Type apiType = new MedalListTypeToken(this).getType();
        try {
            // %d formats userId, so 42 gives "/user/medal/reachAndUnreachList-42_cache.html".
            apiResponse = apiClient.getJsonWithParams(HttpEngine.buildUserV6Url(String.format("/user/medal/reachAndUnreachList-%d_cache.html", userId)), null, apiType);
        } catch (IOException e) {
            Log.e("UserApiImpl", "getUserMedalList error: " + e);
            apiResponse = new ApiResponse<MedalListResult>(502, "连接服务器失败");
        }

        return apiResponse;
    }

    @Override
    public ApiResponse refreshSelbeZoToken(Map<String, String> headerParams) {
        ApiResponse apiResponse = null;
        Type apiType = new ApiResponseTypeTokenE(this).getType();
        try {
            // The format string has no placeholders, so the path is exactly "/user/logout". It is
            // sent as a GET through buildUserUrl with headerParams, and its 502 fallback is typed
            // ApiResponse<ApiResponse>.
            apiResponse = apiClient.getJsonWithParams(HttpEngine.buildUserUrl(String.format("/user/logout")), null, apiType, headerParams);
        } catch (IOException e) {
            Log.e("UserApiImpl", "logout error: " + e);
            apiResponse = new ApiResponse<ApiResponse>(502, "连接服务器失败");
        }
        return apiResponse;
    }

    @Override
    public ApiResponse<UserRelativeResult> getUserRelatives(Map<String, String> headerParams, long userId) {
        ApiResponse<UserRelativeResult> apiResponse = null;

        Type apiType = new UserRelativeTypeToken(this).getType();
        try {
            apiResponse = apiClient.getJson("/userReleBetween/1/" + userId, null, apiType, headerParams);
        } catch (IOException e) {
            Log.e("UserApiImpl", "userReleBetween error: " + e);
            apiResponse = new ApiResponse<UserRelativeResult>(502, "连接服务器失败");
        }

        return apiResponse;
    }

    @Override
    public LoginRespone updateNickname(Map<String, String> headerParams, Object... params) {
        LoginRespone result = null;
        try {
            // Same four-step host chain as loginByType, using postForm: the user host first, then
            // the three fixed hosts in order, each tried only while the reply is still null.
            String value = apiClient.postForm(headerParams, HttpEngine.buildUserUrl("/user/updateNickName"), params);
            if (value == null) {
                value = apiClient.postForm(headerParams, HttpEngine.buildV7Url("http://" + Constant.SPECIFIED_IP + "/api/m/mc", "/user/updateNickName"), params);
            }
            if (value == null) {
                value = apiClient.postForm(headerParams, HttpEngine.buildV7Url("http://" + Constant.SPECIFIED_IP2 + "/api/m/mc", "/user/updateNickName"), params);
            }
            if (value == null) {
                value = apiClient.postForm(headerParams, HttpEngine.buildV7Url("http://" + Constant.SPECIFIED_IP3 + "/api/m/mc", "/user/updateNickName"), params);
            }
            if (value != null && !value.isEmpty()) {
                result = new Gson().fromJson(value, new LoginTypeTokenE(this).getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public ApiResponse<UserGradeDetailResult> getUserGradeDetail(long userId) {
        ApiResponse<UserGradeDetailResult> apiResponse = null;
        Type apiType = new UserGradeDetailTypeToken(this).getType();
        try {
            // %d formats userId, so 42 gives "/user/grade_score/42_cache.html".
            apiResponse = apiClient.getJsonWithParams(HttpEngine.buildUserV6Url(String.format("/user/grade_score/%d_cache.html", userId)), null, apiType);
        } catch (IOException e) {
            Log.e("UserApiImpl", "getUserGradeDetails error: " + e);
            apiResponse = new ApiResponse<UserGradeDetailResult>(502, "连接服务器失败");
        }
        return apiResponse;
    }

    @Override
    public ApiResponse<UserInfoList> getUserInfoList(List<Long> userIds) {
        ApiResponse<UserInfoList> apiResponse = null;
        // The Type comes from an inline anonymous TypeToken instead of a named token type.
        Type apiType = new TypeToken<ApiResponse<UserInfoList>>() {}.getType();
        // Joins ids with commas, adding a separator only once something is written: [5, 9] gives
        // "5,9". An empty list sends "userIds=" with no value, and a null element is appended as
        // "null". The loop runs outside the try, so a null list throws NullPointerException to the
        // caller.
        StringBuilder ids = new StringBuilder();
        for (Long id : userIds) {
            ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        try {
            apiResponse = apiClient.getJsonWithParams(HttpEngine.buildUserV6Url("/user/info/list?userIds=" + ids), null, apiType);
        } catch (IOException e) {
            Log.e("UserApiImpl", "getUserInfoList error: " + e);
            apiResponse = new ApiResponse<UserInfoList>(502, "连接服务器失败");
        }
        return apiResponse;
    }

    @Override
    public ApiResponse<SignLuckyResult> getSignLucky(Map<String, String> headerParams) {
        ApiResponse<SignLuckyResult> apiResponse = null;
        Type apiType = new TypeToken<ApiResponse<SignLuckyResult>>() {}.getType();
        try {
            apiResponse = apiClient.getJson("/sign/lucky?deviceType=1", null, apiType, headerParams);
        } catch (IOException e) {
            Log.e("UserApiImpl", "signLucky error: " + e);
            apiResponse = new ApiResponse<SignLuckyResult>(502, "连接服务器失败");
        }
        return apiResponse;
    }

    @Override
    public LoginRespone updateSex(Map<String, String> headerParams, Object... params) {
        LoginRespone result = null;
        try {
            // A single form POST to the user host with no fallback hosts, unlike updateNickname.
            String value = apiClient.postForm(headerParams, HttpEngine.buildUserUrl("/user/updateSex"), params);
            if (value != null && !value.isEmpty()) {
                result = new Gson().fromJson(value, new LoginTypeTokenF(this).getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public LoginRespone updateSignature(Map<String, String> headerParams, Object... params) {
        LoginRespone result = null;
        try {
            // Same single-attempt form POST as updateSex, on /user/updateSignature.
            String value = apiClient.postForm(headerParams, HttpEngine.buildUserUrl("/user/updateSignature"), params);
            if (value != null && !value.isEmpty()) {
                result = new Gson().fromJson(value, new LoginTypeTokenG(this).getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public LoginRespone updateFace(Map<String, String> headerParams, Object... params) {
        LoginRespone result = null;
        try {
            // Sends params through uploadProfile instead of postForm. Retries follow the same
            // null-only host chain as loginByType.
            String value = apiClient.uploadProfile(headerParams, HttpEngine.buildUserUrl("/user/updateFace"), params);
            if (value == null) {
                value = apiClient.uploadProfile(headerParams, HttpEngine.buildV7Url("http://" + Constant.SPECIFIED_IP + "/api/m/mc", "/user/updateFace"), params);
            }
            if (value == null) {
                value = apiClient.uploadProfile(headerParams, HttpEngine.buildV7Url("http://" + Constant.SPECIFIED_IP2 + "/api/m/mc", "/user/updateFace"), params);
            }
            if (value == null) {
                value = apiClient.uploadProfile(headerParams, HttpEngine.buildV7Url("http://" + Constant.SPECIFIED_IP3 + "/api/m/mc", "/user/updateFace"), params);
            }
            if (value != null && !value.isEmpty()) {
                result = new Gson().fromJson(value, new LoginTypeTokenH(this).getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
