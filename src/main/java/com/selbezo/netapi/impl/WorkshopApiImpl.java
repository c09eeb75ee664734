/*
 * Implements WorkshopApi as a thin layer over HttpEngine: each method builds a resource path,
 * passes it through HttpEngine.buildResUrl and sends it with the shared apiClient. Read calls put
 * ids, cursors and page sizes into the path and call getJsonWithParams with null params. Write
 * calls put string form values into a fresh HashMap and call postJsonWithParams. The type to parse
 * comes from a small TypeToken subclass created per call, and an optional header map is passed on
 * unchanged. On failure a method either logs and returns an ApiResponse with code 502 and a fixed
 * message, or logs and returns null, so callers must check what each method does.
 */
package com.selbezo.netapi.impl;

import android.util.Log;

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
import com.selbezo.netapi.WorkshopApi;
import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class WorkshopApiImpl implements WorkshopApi {
    /**
     * Set when the instance is constructed and used by every request method. The class keeps no
     * other state, so the order of calls does not matter.
     */
    private HttpEngine apiClient = HttpEngine.getInstance();

    /**
     * Loads the studio index page without extra headers. Any exception, including one from
     * building the URL or parsing, becomes a 502 response, so the catch path never yields null.
     */
    @Override
    public ApiResponse<WorkRoomMainPageResult> getWorkRoomMainPage() {
        ApiResponse<WorkRoomMainPageResult> result;
        // getType on the TypeToken subclass gives the full generic type
        // ApiResponse<WorkRoomMainPageResult>, which a plain class literal cannot express because
        // of erasure.
        Type responseType = new WorkRoomMainPageType(this).getType();

        try {
            String reqUrl = HttpEngine.buildResUrl("/studio/index.html");
            result = apiClient.getJsonWithParams(reqUrl, null, responseType);
        } catch (Exception e) {
            Log.e("WorkshopApiImpl", "getWorkRoomMainPageList error: " + e);
            result = new ApiResponse<>(502, "连接服务器失败");
        }
        return result;
    }

    /**
     * Fetches the users who can be invited to a studio, with the page size fixed at 20 in the
     * path: studiaId 5 and page 2 give "/studio/members/getInviteUsers-5-2-20.html". The headers
     * are passed on with the request.
     */
    @Override
    public ApiResponse<UserInfoItems> getWorkRoomUserInfo(long studiaId, int page, Map<String, String> headerKv) {
        ApiResponse<UserInfoItems> result;
        Type responseType = new UserInfoItemsType(this).getType();
        try {
            String reqUrl = HttpEngine.buildResUrl(String.format(
                    "/studio/members/getInviteUsers-%1$d-%2$d-20.html", studiaId,
                    page));
            result = apiClient.getJsonWithParams(reqUrl, null, responseType,
                    headerKv);
        } catch (Exception e) {
            Log.e("WorkshopApiImpl", "getWorkShopInviteUsers error: " + e);
            result = new ApiResponse<>(502, "连接服务器失败");
        }
        return result;
    }

    /**
     * Pages through the hot resource list by cursor with a fixed size of 20, so cursor 40 gives
     * "/studio/resources/hotList-40-20.html". A failure of any kind returns a 502 response.
     */
    @Override
    public ApiResponse<WorkRoomWorkListResult> getWorkRoomWorkList(int cursor) {
        ApiResponse<WorkRoomWorkListResult> result;
        Type responseType = new WorkRoomWorkListType(this).getType();
        try {
            String reqUrl = HttpEngine.buildResUrl(String.format("/studio/resources/hotList-%d-20.html", cursor));
            result = apiClient.getJsonWithParams(reqUrl, null, responseType);
        } catch (Exception e) {
            Log.e("WorkshopApiImpl", "getWorkRoomWorkHotestList error: " + e);
            result = new ApiResponse<>(502, "连接服务器失败");
        }
        return result;
    }

    /**
     * Requests the studio list for a cursor with size 20 and an empty trailing segment, so cursor
     * 3 becomes "/studio/list-3-20-.html".
     */
    @Override
    public ApiResponse<WorkRoomListResult> getWorkRoomList(int sort, int cursor) {
        ApiResponse<WorkRoomListResult> result;
        Type responseType = new WorkRoomListType(this).getType();
        try {
            String reqUrl = HttpEngine.buildResUrl(String.format("/studio/list-%d-20-.html", cursor));
            result = apiClient.getJsonWithParams(reqUrl, null, responseType);
        } catch (Exception e) {
            Log.e("WorkshopApiImpl", "getWorkRoomList error: " + e);
            result = new ApiResponse<>(502, "连接服务器失败");
        }
        return result;
    }

    /**
     * The URL is built before the try, so only an IOException from the request becomes a 502
     * response. For example, userId 7, page 1 and pageSize 10 give
     * "/studio/subscribeList-7-1-10.html".
     */
    @Override
    public ApiResponse<WorkRoomListResult> getWorkRoomListOfUser(long userId, int page, int pageSize,
                                                                 Map<String, String> headerKv) {
        ApiResponse<WorkRoomListResult> result;
        Type responseType = new WorkRoomListOtherType(this).getType();
        String urlPath = String.format("/studio/subscribeList-%d-%d-%d.html", userId, page, pageSize);
        String url = HttpEngine.buildResUrl(urlPath);
        try {
            result = apiClient.getJsonWithParams(url, null, responseType, headerKv);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "getWorkshopSubscribeList error: " + e);
            result = new ApiResponse<>(502, "连接服务器失败");
        }
        return result;
    }

    @Override
    public ApiResponse<PersonalWorksListResult> getPersonalWorks(long userId, int type, int page, int pageSize,
                                                                 Map<String, String> headerKvs) {
        ApiResponse<PersonalWorksListResult> result;
        Type responseType = new PersonalWorksListType(this).getType();
        // A type of zero or below leaves the first segment empty: type 0, userId 7, page 1 and
        // pageSize 20 give "list--7-1-20.html", while type 3 gives "list-3-7-1-20.html".
        String urlPath = String.format("/studio/resources/list-%s-%d-%d-%d.html",
                type > 0 ? "" + type : "", userId, page, pageSize);
        String url = HttpEngine.buildResUrl(urlPath);
        try {
            result = apiClient.getJsonWithParams(url, null, responseType, headerKvs);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "getWorkshopWorksList error: " + e);
            result = new ApiResponse<>(502, "连接服务器失败");
        }
        return result;
    }

    /**
     * Fetches one studio's detail page by id, so studioId 12 gives "/studio/detail-12.html". Any
     * exception is turned into a 502 response.
     */
    @Override
    public ApiResponse<WorkshopInfoResult> getWorkshopInfo(long studioId, Map<String, String> headerKvs) {
        ApiResponse<WorkshopInfoResult> result;
        Type responseType = new WorkshopInfoType(this).getType();
        try {
            String reqUrl = HttpEngine.buildResUrl(String.format(
                    "/studio/detail-%d.html", studioId));
            result = apiClient.getJsonWithParams(reqUrl, null, responseType, headerKvs);
        } catch (Exception e) {
            Log.e("WorkshopApiImpl", "getWorkshopInfo error: " + e);
            result = new ApiResponse<>(502, "连接服务器失败");
        }
        return result;
    }

    /**
     * Unlike most read methods, an IOException leaves result at its starting value of null, so
     * callers must handle a null return as well as a server error.
     */
    @Override
    public ApiResponse<WorkshopCreatePermissionResult> getCreatePermission(Map<String, String> headerKv) {
        ApiResponse<WorkshopCreatePermissionResult> result = null;
        Type responseType = new WorkshopCreatePermissionType(this).getType();
        String reqUrl = HttpEngine.buildResUrl("/studio/createpermission");
        try {
            result = apiClient.getJsonWithParams(reqUrl, null, responseType, headerKv);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "getWorkShopCreatePermission error: " + e);
        }
        return result;
    }

    /**
     * Lists studio members with a page size chosen by the caller and passes on the header map.
     * Every exception, not only IOException, gives a 502 response.
     */
    @Override
    public ApiResponse<WorkRoomMemebersResult> getWorkRoomMembers(long studiaId, int page, int pageSize, Map<String, String> header) {
        ApiResponse<WorkRoomMemebersResult> result;
        Type responseType = new WorkRoomMembersType(this).getType();
        try {
            String reqUrl = HttpEngine.buildResUrl(String.format(
                    "/studio/members/list-%d-%d-%d.html", studiaId, page,
                    pageSize));
            result = apiClient.getJsonWithParams(reqUrl, null, responseType,
                    header);
        } catch (Exception e) {
            Log.e("WorkshopApiImpl", "getWorkShopMemebersList error: " + e);
            result = new ApiResponse<>(502, "连接服务器失败");
        }
        return result;
    }

    /**
     * Loads manager information from a path ending in "_cache.html", so studioId 8 gives
     * "/studio/members/grantEdit-8_cache.html". On an IOException the method returns null rather
     * than a 502 response.
     */
    @Override
    public ApiResponse<WorkShopStudioManagerInfoResult> getStudioManagerInfo(long studioId,
                                                                             Map<String, String> headerKv) {
        ApiResponse<WorkShopStudioManagerInfoResult> result = null;
        Type responseType = new StudioManagerInfoType(this).getType();
        String reqUrl = HttpEngine.buildResUrl(String.format(
                "/studio/members/grantEdit-%d_cache.html",
                studioId));
        try {
            result = apiClient.getJsonWithParams(reqUrl, null, responseType,
                    headerKv);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "postWorkShopMemberGrantEdit error: " + e);
        }
        return result;
    }

    /**
     * Searches for users to invite, with keyword inserted through %s as given: "li" with page 3
     * gives "/studio/members/invite/search-li-3_cache.html". An IOException gives a 502 response.
     */
    @Override
    public ApiResponse<UserResult> getWorkshopUser(String keyword, int page, Map<String, String> headerKv) {
        ApiResponse<UserResult> result = null;
        Type responseType = new UserResultType(this).getType();
        String urlPath = String.format("/studio/members/invite/search-%s-%d_cache.html",
                keyword, page);

        try {
            String url = HttpEngine.buildResUrl(urlPath);
            result = apiClient.getJsonWithParams(url, null, responseType, headerKv);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "getWorkshopSubscribeList error: " + e);
            result = new ApiResponse<>(502, "连接服务器失败");
        }
        return result;
    }

    /**
     * Posts the studio id and member id as decimal strings under studioId and memberUserId. On an
     * IOException the starting value of null is returned, so the caller gets null instead of a
     * BaseRespone.
     */
    @Override
    public BaseRespone postWorkRoomRemoveMember(long studioId, long userId, Map<String, String> headerKv) {
        BaseRespone result = null;
        Type responseType = new RemoveMemberType(this).getType();
        // String.format with no arguments returns the path unchanged, because the path holds no
        // format specifiers.
        String reqUrl = HttpEngine.buildResUrl(String
                .format("/studio/members/remove"));
        try {
            // A new map is made for each call, so calls on the same instance never share parameter
            // state.
            Map<String, String> params = new HashMap<>();
            params.put("studioId", String.valueOf(studioId));
            params.put("memberUserId", String.valueOf(userId));
            result = apiClient.postJsonWithParams(reqUrl, params, responseType,
                    headerKv);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "postWorkShopRemoveMember error: " + e);
        }
        return result;
    }

    /**
     * Sends three form fields to the grant endpoint. Like the other BaseRespone posts, an
     * IOException gives a null return rather than an error object.
     */
    @Override
    public BaseRespone postWorkRoomGrantMember(long studioId, long memberUserId, int managerType, Map<String, String> headerKv) {
        String method = "/studio/members/grant";

        BaseRespone result = null;
        Type responseType = new GrantMemberType(this).getType();
        String reqUrl = HttpEngine.buildResUrl(String.format(method));
        try {
            Map<String, String> params = new HashMap<>();
            params.put("studioId", String.valueOf(studioId));
            params.put("memberUserId", String.valueOf(memberUserId));
            // managerType is sent as the managerType field, in decimal form.
            params.put("managerType", String.valueOf(managerType));
            result = apiClient.postJsonWithParams(reqUrl, params, responseType, headerKv);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "postWorkShopMemberGrant error: " + e);
        }
        return result;
    }

    /**
     * Invites a user by posting studioId and userId. The reply is parsed as BaseResponeType, and a
     * failed request returns null.
     */
    @Override
    public BaseRespone postWorkRoomInvitation(long studioId, long userId, Map<String, String> headerKv) {
        BaseRespone result = null;
        Type responseType = new BaseResponeType(this).getType();
        String reqUrl = HttpEngine.buildResUrl(String
                .format("/studio/members/invitation"));
        try {
            Map<String, String> params = new HashMap<>();
            params.put("studioId", String.valueOf(studioId));
            params.put("userId", String.valueOf(userId));
            result = apiClient.postJsonWithParams(reqUrl, params, responseType,
                    headerKv);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "postWorkShopInvitation error: " + e);
        }
        return result;
    }

    /**
     * Leaves a studio by posting a single field, studioId. An IOException returns null.
     */
    @Override
    public BaseRespone postWorkRoomExit(long studioId, Map<String, String> headerKv) {
        BaseRespone result = null;
        Type responseType = new ExitStudioType(this).getType();
        String reqUrl = HttpEngine.buildResUrl(String
                .format("/studio/members/exit"));
        try {
            Map<String, String> params = new HashMap<>();
            params.put("studioId", String.valueOf(studioId));
            result = apiClient.postJsonWithParams(reqUrl, params, responseType, headerKv);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "postWorkShopAddNotice error: " + e);
        }
        return result;
    }

    /**
     * Answers an invitation by posting studioId and verify as decimal text, so studioId 4 and
     * verify 1 are sent as "4" and "1". On an IOException null is returned.
     */
    @Override
    public BaseRespone postWorkRoomInvitationVerify(long studioId, int verify,
                                           Map<String, String> headerKv) {
        BaseRespone result = null;
        Type responseType = new InvitationVerifyType(this).getType();
        String reqUrl = HttpEngine.buildResUrl(String
                .format("/studio/members/verify"));
        try {
            Map<String, String> params = new HashMap<>();
            params.put("studioId", String.valueOf(studioId));
            params.put("verify", String.valueOf(verify));
            result = apiClient.postJsonWithParams(reqUrl, params, responseType,
                    headerKv);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "postWorkShopInvitationVerify error: "
                    + e);
        }
        return result;
    }

    /**
     * Pages through a studio's notices: studioId 4, page 1 and pageSize 10 give
     * "/studio/notice/allList-4-1-10.html". The URL is built outside the try, and only an
     * IOException becomes a 502 response.
     */
    @Override
    public ApiResponse<WorkshopBulletinResult> getWorkshopBulletin(long studioId, int page, int pageSize,
                                                                   Map<String, String> headerKv) {
        ApiResponse<WorkshopBulletinResult> result;
        Type responseType = new WorkshopBulletinType(this).getType();
        String urlPath = String.format("/studio/notice/allList-%d-%d-%d.html",
                studioId, page, pageSize);
        String url = HttpEngine.buildResUrl(urlPath);
        try {
            result = apiClient.getJsonWithParams(url, null, responseType, headerKv);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "getWorkshopBulletinList error: " + e);
            result = new ApiResponse<>(502, "连接服务器失败");
        }
        return result;
    }

    /**
     * Deletes one notice by posting studioId and noticeId. The reply is parsed with an untyped
     * token into a raw ApiResponse, and an IOException gives a 502 response.
     */
    @Override
    public ApiResponse postWorkRoomDeleteNotice(long studioId, long noticeId, Map<String, String> header) {
        String urlPath = "/studio/notice/delNotice";

        ApiResponse result;
        Type responseType = new UntypedApiResponseType(this).getType();
        String url = HttpEngine.buildResUrl(urlPath);
        try {
            Map<String, String> params = new HashMap<>();
            params.put("studioId", String.valueOf(studioId));
            params.put("noticeId", String.valueOf(noticeId));
            result = apiClient.postJsonWithParams(url, params, responseType, header);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "deleteWorkshopBulletin error: " + e);
            result = new ApiResponse<>(502, "连接服务器失败");
        }
        return result;
    }

    /**
     * Adds a notice with four form fields, and String.valueOf sends a null title or content as the
     * text "null". Unlike the delete call, an IOException returns null rather than a 502 response.
     */
    @Override
    public ApiResponse postWorkRoomAddNotice(long studioId, String title, String content, int topest, Map<String, String> header) {
        ApiResponse result;
        Type responseType = new AddNoticeType(this).getType();
        String url = HttpEngine.buildResUrl("/studio/notice/addNotice");
        try {
            Map<String, String> params = new HashMap<>();
            params.put("studioId", String.valueOf(studioId));
            params.put("title", String.valueOf(title));
            params.put("content", String.valueOf(content));
            // topest is sent under the key "topest".
            params.put("topest", String.valueOf(topest));
            result = apiClient.postJsonWithParams(url, params, responseType, header);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "postWorkShopAddNotice error: " + e);
            result = null;
        }
        return result;
    }

    /**
     * Pages the newest resources by cursor with size 20. A negative publishTime drops the last
     * segment, so cursor 40 gives "listWithPublishTime-40-20-.html" and publishTime 0 gives
     * "listWithPublishTime-40-20-0.html". Any exception gives a 502 response.
     */
    @Override
    public ApiResponse<WorkRoomWorkListResult> getWorkRoomWorkPage(int cursor, int publishTime) {
        String requestUrl;
        Type responseType = new WorkRoomWorkListAltType(this).getType();
        try {
            if (publishTime < 0) {
                requestUrl = HttpEngine.buildResUrl(
                        String.format("/studio/resources/listWithPublishTime-%d-20-.html", cursor));
            } else {
                requestUrl = HttpEngine.buildResUrl(String.format("/studio/resources/listWithPublishTime-%d-20-%d.html", cursor, publishTime));
            }
            return apiClient.getJsonWithParams(requestUrl, null, responseType);
        } catch (Exception e) {
            Log.e("WorkshopApiImpl", "getWorkRoomWorkNewestList error: " + e);
            return new ApiResponse<>(502, "连接服务器失败");
        }
    }

    /**
     * Puts cursor before sort in the path, so cursor 20 and sort 1 give
     * "/studio/hotList-20-20-1.html". Any exception is turned into a 502 response, which is built
     * before the error is logged.
     */
    @Override
    public ApiResponse<WorkRoomListResult> getWorkRoomListPage(int sort, int cursor) {
        ApiResponse<WorkRoomListResult> apiResult;
        Type responseType = new WorkRoomListAltType(this).getType();
        try {
            String requestUrl = HttpEngine.buildResUrl(String
                    .format("/studio/hotList-%d-20-%d.html", cursor, sort));
            apiResult = apiClient.getJsonWithParams(requestUrl, null,
                    responseType);
        } catch (Exception e) {
            apiResult = new ApiResponse<>(502, "连接服务器失败");
            Log.e("WorkshopApiImpl", "getWorkRoomHotSortList error: " + e);
        }
        return apiResult;
    }

    /**
     * Searches studios by name, limited to one user when userId is zero or above. Any exception
     * returns null rather than a 502 response.
     */
    @Override
    public ApiResponse<WorkRoomListResult> getWorkRoomListByName(String name, long userId, int page) {
        String url;
        Type responseType = new SearchWorkRoomType(this).getType();
        try {
            // Example: name "ab", userId -1, page 2 gives "/studio/search-ab-2_cache.html". UserId
            // 40 gives "/studio/search-ab-40-2_cache.html".
            if (userId < 0) {
                url = HttpEngine.buildResUrl(String
                        .format("/studio/search-%s-%d_cache.html", name,
                                page));
            } else {
                url = HttpEngine.buildResUrl(String.format(
                        "/studio/search-%s-%d-%d_cache.html", name, userId, page));
            }
            return apiClient.getJsonWithParams(url, null, responseType);
        } catch (Exception e) {
            Log.e("WorkshopApiImpl", "getSearchWorkRoom error: " + e);
            return null;
        }
    }

    /**
     * Posts studioId to the unsubscribe endpoint and parses the reply with
     * UntypedApiResponseTypeB. An IOException gives a 502 response, so that path never returns
     * null.
     */
    @Override
    public ApiResponse postWorkRoomUnSubscribe(long studioId, Map<String, String> headerKv) {
        String method = "/studio/unSubscribe";

        ApiResponse result;
        Type responseType = new UntypedApiResponseTypeB(this).getType();
        String reqUrl = HttpEngine.buildResUrl(String.format(method));
        try {
            Map<String, String> params = new HashMap<>();
            params.put("studioId", String.valueOf(studioId));
            result = apiClient.postJsonWithParams(reqUrl, params, responseType, headerKv);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "unsubscribeWorkshop error: " + e);
            result = new ApiResponse<>(502, "连接服务器失败");
        }
        return result;
    }

    /**
     * Lists the resources a member recommended, with the page size fixed at 20: studioId 1, userId
     * 2 and page 3 give "recommendListByUser-1-2-3-20.html". No headers are sent, and an
     * IOException returns null.
     */
    @Override
    public ApiResponse<WorkshopRecommendResourceResult> getRecommendResources(long studioId,
                                                                              long userId, int page) {
        ApiResponse<WorkshopRecommendResourceResult> result = null;
        Type responseType = new WorkshopRecommendResourceType(this).getType();
        String reqUrl = HttpEngine.buildResUrl(String.format(
                "/studio/members/recommendListByUser-%d-%d-%d-20.html",
                studioId, userId, page));
        try {
            result = apiClient.getJsonWithParams(reqUrl, null, responseType);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "getRecommendResource error: " + e);
        }
        return result;
    }

    @Override
    public ApiResponse<WorkshopRecommendCountResult> getRecommendCount(long studiaId, Map<String, String> header) {
        String url;
        ApiResponse<WorkshopRecommendCountResult> result;
        Type responseType = new WorkshopRecommendCountType(this).getType();
        // The studio id goes in a query string rather than a path segment, so studiaId 9 gives
        // "/studio/members/remainOfRecommend?studioId=9" before it is passed to buildResUrl.
        url = String.format("/studio/members/remainOfRecommend?studioId=%d", studiaId);
        try {
            result = apiClient.getJsonWithParams(HttpEngine.buildResUrl(url), null, responseType,
                    header);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "getWrokshopRecommendCount error: " + e);
            result = new ApiResponse<>(502, "连接服务器失败");
        }
        return result;
    }

    /**
     * Works like the unsubscribe call but posts to "/studio/subscribe" and parses with
     * UntypedApiResponseType. An IOException gives a 502 response.
     */
    @Override
    public ApiResponse postWorkRoomSubscribe(long studioId, Map<String, String> headerKv) {
        String method = "/studio/subscribe";

        ApiResponse result;
        Type responseType = new UntypedApiResponseType(this).getType();
        String reqUrl = HttpEngine.buildResUrl(String.format(method));
        try {
            Map<String, String> params = new HashMap<>();
            params.put("studioId", String.valueOf(studioId));
            result = apiClient.postJsonWithParams(reqUrl, params, responseType, headerKv);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "subscribeWorkshop error: " + e);
            result = new ApiResponse<>(502, "连接服务器失败");
        }
        return result;
    }

    /**
     * Recommends a resource by posting studioId, memberUserId and resourcesId. The URL is built
     * inside the try, and an IOException returns null rather than a 502 response.
     */
    @Override
    public ApiResponse postWorkshopOperation(long studioId, long memberUserId, long resourcesId, Map<String, String> header) {
        ApiResponse result;
        Type responseType = new UntypedApiResponseType(this).getType();
        String urlPath = "/studio/members/recommend";
        try {
            Map<String, String> params = new HashMap<>();
            params.put("studioId", String.valueOf(studioId));
            params.put("memberUserId", String.valueOf(memberUserId));
            params.put("resourcesId", String.valueOf(resourcesId));
            String url = HttpEngine.buildResUrl(urlPath);
            result = apiClient.postJsonWithParams(url, params, responseType, header);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "recommendResource error: " + e);
            result = null;
        }
        return result;
    }
}
