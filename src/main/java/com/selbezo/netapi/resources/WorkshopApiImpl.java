/*
 * Implements WorkshopApiService by turning each call into a studio endpoint request and sending it
 * through one shared HttpClient2. Each method formats ids, page numbers and page sizes into a
 * path, passes it through HttpClient2.buildUrl, and hands the client a Gson TypeToken type so it
 * can deserialize into the generic response. Reads use client.get. Changes use client.post with a
 * freshly built body map of stringified values, and the caller's params map is passed along
 * separately. Failure handling differs by method: some log and substitute a 502 ApiResponse, some
 * log and return null, and only certain exception types are caught. Apart from the client field
 * the methods share no state, so calls need no particular order.
 */
package com.selbezo.netapi.resources;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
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
import com.selbezo.netapi.WorkshopApiService;
import com.selbezo.netapi.http.HttpClient2;
import com.selbezo.netapi.response.ApiResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class WorkshopApiImpl implements WorkshopApiService {

    /**
     * Obtained once from HttpClient2.getInstance() when the object is created and never
     * reassigned, so every request made by this class goes through the same client object.
     */
    private HttpClient2 client = HttpClient2.getInstance();

    @Override
    public ApiResponse<WorkRoomMainPageResult> getWorkRoomMainPageList() {
        // The anonymous TypeToken subclass keeps the full generic type
        // ApiResponse<WorkRoomMainPageResult>, which erasure would otherwise drop, so the client
        // can build the nested result object rather than a bare map.
        Type type = new TypeToken<ApiResponse<WorkRoomMainPageResult>>() {
        }.getType();
        ApiResponse<WorkRoomMainPageResult> resp = null;
        try {
            String uri = HttpClient2.buildUrl("/studio/index.html");
            // The three-argument get is used, so no caller params map travels with this request;
            // the null second argument is the same in every get call in this class.
            resp = client.get(uri, null, type);
        } catch (Exception e) {
            Log.e("WorkshopApiImpl", "getWorkRoomMainPageList error: " + e);
            // Any Exception is caught here, not just I/O failures. The null resp is replaced with
            // a 502 response carrying a fixed message, so callers of this method always receive a
            // non-null object.
            resp = new ApiResponse<>(502, "连接服务器失败");
        }
        return resp;
    }

    @Override
    public ApiResponse<WorkRoomListResult> getWorkRoomList(int typeId, int page) {
        Type type = new TypeToken<ApiResponse<WorkRoomListResult>>() {
        }.getType();
        ApiResponse<WorkRoomListResult> resp = null;
        try {
            // Only page goes into the path, with a fixed page size of 20 and an empty last
            // segment: page 3 gives "/studio/list-3-20-.html".
            String uri = HttpClient2.buildUrl(String.format("/studio/list-%d-20-.html", page));
            resp = client.get(uri, null, type);
        } catch (Exception e) {
            Log.e("WorkshopApiImpl", "getWorkRoomList error: " + e);
            resp = new ApiResponse<>(502, "连接服务器失败");
        }
        return resp;
    }

    @Override
    public ApiResponse<WorkRoomWorkListResult> getWorkRoomWorkNewestList(int page, int typeId) {
        Type type = new TypeToken<ApiResponse<WorkRoomWorkListResult>>() {
        }.getType();
        ApiResponse<WorkRoomWorkListResult> resp = null;
        try {
            String uri;
            // A negative typeId leaves the type segment empty, while zero or above is written in.
            // Page 2 with typeId -1 gives "listWithPublishTime-2-20-.html", and typeId 5 gives
            // "listWithPublishTime-2-20-5.html".
            if (typeId < 0)
                uri = HttpClient2.buildUrl(String.format("/studio/resources/listWithPublishTime-%d-20-.html", page));
            else
                uri = HttpClient2.buildUrl(String.format("/studio/resources/listWithPublishTime-%d-20-%d.html", page, typeId));
            resp = client.get(uri, null, type);
        } catch (Exception e) {
            Log.e("WorkshopApiImpl", "getWorkRoomWorkNewestList error: " + e);
            resp = new ApiResponse<>(502, "连接服务器失败");
        }
        return resp;
    }

    @Override
    public ApiResponse<WorkRoomWorkListResult> getWorkRoomWorkHotestList(int type) {
        // The local is named pageType because the parameter already uses the name type.
        Type pageType = new TypeToken<ApiResponse<WorkRoomWorkListResult>>() {
        }.getType();
        ApiResponse<WorkRoomWorkListResult> resp = null;
        try {
            // The type argument fills the first segment and 20 is fixed, so type 1 gives
            // "/studio/resources/hotList-1-20.html"; there is no page parameter.
            String uri = HttpClient2.buildUrl(String.format("/studio/resources/hotList-%d-20.html", type));
            resp = client.get(uri, null, pageType);
        } catch (Exception e) {
            Log.e("WorkshopApiImpl", "getWorkRoomWorkHotestList error: " + e);
            resp = new ApiResponse<>(502, "连接服务器失败");
        }
        return resp;
    }

    @Override
    public ApiResponse<WorkRoomListResult> getWorkRoomHotSortList(int type, int page) {
        Type pageType = new TypeToken<ApiResponse<WorkRoomListResult>>() {
        }.getType();
        ApiResponse<WorkRoomListResult> resp = null;
        try {
            // Page comes before type in the path, the reverse of the argument order: type 4 and
            // page 2 give "/studio/hotList-2-20-4.html".
            String uri = HttpClient2.buildUrl(String.format("/studio/hotList-%d-20-%d.html", page, type));
            resp = client.get(uri, null, pageType);
        } catch (Exception e) {
            Log.e("WorkshopApiImpl", "getWorkRoomHotSortList error: " + e);
            resp = new ApiResponse<>(502, "连接服务器失败");
        }
        return resp;
    }

    @Override
    public ApiResponse<WorkRoomMemebersResult> getWorkShopMemebersList(long workShopId,int page,int pageSize,Map<String,String> params){
        Type type = new TypeToken<ApiResponse<WorkRoomMemebersResult>>() {}.getType();
        ApiResponse<WorkRoomMemebersResult> resp = null;
        try
        {
            // %d accepts the long id as well as the ints. Id 12, page 1 and pageSize 0 give
            // "/studio/members/list-12-1-0.html".
            String url = String.format("/studio/members/list-%d-%d-%d.html", workShopId,page,pageSize);
            String uri = HttpClient2.buildUrl(url);
            // The four-argument get passes the caller's params map with the request, unlike the
            // earlier list methods.
            resp = client.get(uri,null,type,params);
        }
        catch (Exception e)
        {
            Log.e("WorkshopApiImpl","getWorkShopMemebersList error: "+e);
            resp = new ApiResponse<>(502,"连接服务器失败");
        }
        return resp;
    }

    @Override
    public ApiResponse<UserInfoItems> getWorkShopInviteUsers(long studioId, int page, Map<String, String> params) {
        Type type = new TypeToken<ApiResponse<UserInfoItems>>() {}.getType();
        ApiResponse<UserInfoItems> resp = null;
        try {
            // Explicit argument indices fix the order of the values, and the page size is fixed at
            // 20: studioId 7 and page 2 give "getInviteUsers-7-2-20.html".
            String url = String.format("/studio/members/getInviteUsers-%1$d-%2$d-20.html", studioId,page);
            String uri = HttpClient2.buildUrl(url);
            resp = client.get(uri,null,type,params);
        } catch (Exception e) {
            Log.e("WorkshopApiImpl", "getWorkShopInviteUsers error: " + e);
            resp = new ApiResponse<>(502, "连接服务器失败");
        }
        return resp;
    }

    @Override
    public BaseRespone postWorkShopInvitation(long studioId, long userId, Map<String, String> params) {
        Type type = new TypeToken<BaseRespone>() {}.getType();
        BaseRespone resp = null;
        try {
            // A new body map is built on each call, with ids written as decimal strings. The
            // caller's params map is passed to post separately and is never merged into this body.
            Map<String,String> bodyParams = new HashMap<>();
            bodyParams.put("studioId",String.valueOf(studioId));
            bodyParams.put("userId",String.valueOf(userId));
            // String.format with no arguments returns the pattern unchanged when it holds no
            // format specifiers, so this path is used exactly as written.
            String uri= HttpClient2.buildUrl(String.format("/studio/members/invitation"));
            resp = client.post(uri,bodyParams,type,params);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "postWorkShopInvitation error: " + e);
        }
        return resp;
    }

    @Override
    public BaseRespone postWorkShopInvitationVerify(long studioId, int verify, Map<String, String> params) {
        Type type = new TypeToken<BaseRespone>() {}.getType();
        BaseRespone resp = null;
        try {
            Map<String,String> bodyParams = new HashMap<>();
            bodyParams.put("studioId",String.valueOf(studioId));
            bodyParams.put("verify",String.valueOf(verify));
            String uri= HttpClient2.buildUrl(String.format("/studio/members/verify"));
            resp = client.post(uri,bodyParams,type,params);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "postWorkShopInvitationVerify error: " + e);
        }
        return resp;
    }

    @Override
    public ApiResponse postWorkShopAddNotice(long studioId,String title,String content,int topest,Map<String,String> params) {
        // The raw ApiResponse type carries no result class, so only the response envelope is
        // deserialized.
        Type type = new TypeToken<ApiResponse>() {}.getType();
        ApiResponse resp = null;
        try {

            Map<String,String> bodyParams = new HashMap<>();
            bodyParams.put("studioId",String.valueOf(studioId));
            // title and content are Strings, so this resolves to String.valueOf(Object). A null
            // title or content is therefore sent as the four-letter text "null" rather than left
            // out.
            bodyParams.put("title",String.valueOf(title));
            bodyParams.put("content",String.valueOf(content));
            bodyParams.put("topest",String.valueOf(topest));

            String uri= HttpClient2.buildUrl("/studio/notice/addNotice");
            resp = client.post(uri,bodyParams,type,params);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "postWorkShopAddNotice error: " + e);
        }
        // On an IOException this returns null, not a 502 response.
        return resp;
    }

    @Override
    public BaseRespone postWorkShopExit(long studioId, Map<String, String> params) {
        Type type = new TypeToken<BaseRespone>() {}.getType();
        BaseRespone resp = null;
        try {
            Map<String,String> bodyParams = new HashMap<>();
            bodyParams.put("studioId",String.valueOf(studioId));
            // The exit request body carries only studioId, and the member is not named in it.
            String uri= HttpClient2.buildUrl(String.format("/studio/members/exit"));
            resp = client.post(uri,bodyParams,type,params);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "postWorkShopAddNotice error: " + e);
        }
        return resp;
    }

    @Override
    public BaseRespone postWorkShopRemoveMember(long studioId, long memberUserId, Map<String, String> params) {
        Type type = new TypeToken<BaseRespone>() {}.getType();
        BaseRespone resp = null;
        try {
            Map<String,String> bodyParams = new HashMap<>();
            bodyParams.put("studioId",String.valueOf(studioId));
            // The member is identified by the key memberUserId. The grant and recommend requests
            // use the same key.
            bodyParams.put("memberUserId",String.valueOf(memberUserId));
            String uri= HttpClient2.buildUrl(String.format("/studio/members/remove"));
            resp = client.post(uri,bodyParams,type,params);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "postWorkShopRemoveMember error: " + e);
        }
        return resp;
    }

    @Override
    public BaseRespone postWorkShopMemberGrant(long studioId, long memberUserId,int managerType, Map<String, String> params) {
        Type type = new TypeToken<BaseRespone>() {}.getType();
        BaseRespone resp = null;
        try {
            Map<String,String> bodyParams = new HashMap<>();
            bodyParams.put("studioId",String.valueOf(studioId));
            bodyParams.put("memberUserId",String.valueOf(memberUserId));
            // managerType is sent as its decimal value. This method places no range check on it
            // and gives it no meaning.
            bodyParams.put("managerType",String.valueOf(managerType));
            String uri= HttpClient2.buildUrl(String.format("/studio/members/grant"));
            resp = client.post(uri,bodyParams,type,params);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "postWorkShopMemberGrant error: " + e);
        }
        return resp;
    }

    @Override
    public ApiResponse<WorkShopStudioManagerInfoResult> getWorkShopMemberGrantEdit(long studioId, Map<String, String> params) {
        Type type = new TypeToken<ApiResponse<WorkShopStudioManagerInfoResult>>() {}.getType();
        ApiResponse<WorkShopStudioManagerInfoResult> resp = null;
        try {
            // The id goes before the "_cache" suffix: studioId 9 gives
            // "/studio/members/grantEdit-9_cache.html". On an IOException no 502 response is
            // built, so null is returned.
            String uri= HttpClient2.buildUrl(String.format("/studio/members/grantEdit-%d_cache.html", studioId));
            resp = client.get(uri,null,type,params);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "postWorkShopMemberGrantEdit error: " + e);
        }
        return resp;
    }

    @Override
    public ApiResponse<UserResult> searchWorkShopInviteUsers(String keyword, int page, Map<String, String> params) {
        Type type = new TypeToken<ApiResponse<UserResult>>() {}.getType();
        ApiResponse<UserResult> resp = null;
        try {
            // The keyword is placed into the path by %s, and this method does no encoding of it.
            // Keyword "ab" with page 1 gives "search-ab-1_cache.html", and a null keyword becomes
            // "null".
            String url = String.format("/studio/members/invite/search-%s-%d_cache.html", keyword,page);
            String uri = HttpClient2.buildUrl(url);
            resp = client.get(uri,null,type,params);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "getWorkshopSubscribeList error: " + e);
            resp = new ApiResponse<>(502, "连接服务器失败");
        }
        return resp;
    }

    @Override
    public ApiResponse<WorkshopRecommendCountResult> getWorkshopRecommendCount(long studioId, Map<String, String> params) {
        Type type = new TypeToken<ApiResponse<WorkshopRecommendCountResult>>() {}.getType();
        ApiResponse<WorkshopRecommendCountResult> resp = null;
        try {
            // Here the id travels as a query parameter instead of a path segment: studioId 3 gives
            // "/studio/members/remainOfRecommend?studioId=3".
            String url = String.format("/studio/members/remainOfRecommend?studioId=%d", studioId);
            String uri = HttpClient2.buildUrl(url);
            resp = client.get(uri,null,type,params);
        } catch (IOException e) {
            Log.e("WorkshopApiImpl", "getWrokshopRecommendCount error: " + e);
            resp = new ApiResponse<>(502, "连接服务器失败");
        }
        return resp;
    }

    @Override
    public ApiResponse<WorkRoomListResult> getSearchWorkRoom(String keyword,long userId,int page) {
        Type type = new TypeToken<ApiResponse<WorkRoomListResult>>() {}.getType();
        ApiResponse<WorkRoomListResult> resp = null;
        try
        {
            String url;
            // A negative userId leaves the user segment out. Keyword "ab", userId -1 and page 2
            // give "/studio/search-ab-2_cache.html", while userId 10 gives
            // "/studio/search-ab-10-2_cache.html".
            if(userId<0)
                url = String.format("/studio/search-%s-%d_cache.html", keyword,page);
            else
                url = String.format("/studio/search-%s-%d-%d_cache.html", keyword,userId,page);
            String uri = HttpClient2.buildUrl(url);
            // No params map is passed, so this search uses the three-argument get.
            resp = client.get(uri,null,type);
        }
        catch (Exception e)
        {
            Log.e("WorkshopApiImpl","getSearchWorkRoom error: "+e);
            // Any exception here yields null rather than a 502 response, so callers must check for
            // null.
            resp = null;
        }
        return resp;
    }

    @Override
    public ApiResponse<WorkshopCreatePermissionResult> getWorkShopCreatePermission(Map<String, String> params) {
        Type type = new TypeToken<ApiResponse<WorkshopCreatePermissionResult>>() {}.getType();
        ApiResponse<WorkshopCreatePermissionResult> resp = null;
        try {
            String uri = HttpClient2.buildUrl("/studio/createpermission");
            resp = client.get(uri,null,type,params);
        } catch (IOException e) {
            // resp is left null on an IOException, so a failed permission check comes back as
            // null.
            Log.e("WorkshopApiImpl", "getWorkShopCreatePermission error: " + e);
        }
        return resp;
    }

    @Override
    public ApiResponse<WorkshopInfoResult> getWorkshopInfo(long workShopId, Map<String, String> params) {
        Type type = new TypeToken<ApiResponse<WorkshopInfoResult>>() {}.getType();
        ApiResponse<WorkshopInfoResult> resp = null;
        try
        {
            // workShopId 12 gives "/studio/detail-12.html". Any Exception is caught and turned
            // into a 502 response.
            String uri = HttpClient2.buildUrl(String.format("/studio/detail-%d.html", workShopId));
            resp = client.get(uri,null,type,params);
        }
        catch (Exception e)
        {
            Log.e("WorkshopApiImpl","getWorkshopInfo error: " + e);
            resp = new ApiResponse<>(502,"连接服务器失败");
        }
        return resp;
    }

    @Override
    public ApiResponse<PersonalWorksListResult> getWorkshopWorksList(long workShopId, int typeId, int page, int pageSize,Map<String,String> params){
        Type type = new TypeToken<ApiResponse<PersonalWorksListResult>>() {}.getType();
        ApiResponse<PersonalWorksListResult> resp = null;
        // A typeId of zero or less becomes an empty first segment: typeId 0, id 5, page 1 and size
        // 20 give "list--5-1-20.html", while typeId 3 gives "list-3-5-1-20.html". The address is
        // built outside the try block, so an exception from formatting or buildUrl reaches the
        // caller.
        String url = String.format("/studio/resources/list-%s-%d-%d-%d.html", typeId>0?""+typeId:"",workShopId,page,pageSize);
        String uri = HttpClient2.buildUrl(url);
        try
        {
            resp = client.get(uri,null,type,params);
        }
        catch (IOException e)
        {
            Log.e("WorkshopApiImpl","getWorkshopWorksList error: "+e);
            resp = new ApiResponse<>(502,"连接服务器失败");
        }
        return resp;
    }

    @Override
    public ApiResponse<WorkshopBulletinResult> getWorkshopBulletinList(long workShopId, int page, int pageSize, Map<String, String> params) {
        Type type = new TypeToken<ApiResponse<WorkshopBulletinResult>>() {}.getType();
        ApiResponse<WorkshopBulletinResult> resp = null;
        // The path is built before the try block, so only the request itself is covered by the
        // IOException handler. Id 4, page 1 and size 10 give "allList-4-1-10.html".
        String url = String.format("/studio/notice/allList-%d-%d-%d.html", workShopId,page,pageSize);
        String uri = HttpClient2.buildUrl(url);
        try
        {
            resp = client.get(uri,null,type,params);
        }
        catch (IOException e)
        {
            Log.e("WorkshopApiImpl","getWorkshopBulletinList error: "+e);
            resp = new ApiResponse<>(502,"连接服务器失败");
        }
        return resp;
    }

    @Override
    public ApiResponse deleteWorkshopBulletin(long studioId, long bulletinId, Map<String, String> params) {
        Type type = new TypeToken<ApiResponse>() {}.getType();
        ApiResponse resp = null;
        try
        {
            Map<String,String > bodyParams =  new HashMap<>();
            bodyParams.put("studioId",String.valueOf(studioId));
            // The bulletin id is sent under the key noticeId, and the same studioId key is used as
            // in the other notice calls.
            bodyParams.put("noticeId",String.valueOf(bulletinId));
            String uri = HttpClient2.buildUrl("/studio/notice/delNotice");
            resp = client.post(uri,bodyParams,type,params);
        }
        catch (IOException e)
        {
            Log.e("WorkshopApiImpl","deleteWorkshopBulletin error: "+e);
            resp = new ApiResponse<>(502,"连接服务器失败");
        }
        return resp;
    }

    @Override
    public ApiResponse subscribeWorkshop(long studioId, Map<String, String> params) {
        Type type = new TypeToken<ApiResponse>() {}.getType();
        ApiResponse resp = null;
        try
        {
            // The subscribe and unsubscribe requests send the same one-key body and differ only in
            // path. On an IOException each returns a 502 response.
            Map<String,String > bodyParams =  new HashMap<>();
            bodyParams.put("studioId",String.valueOf(studioId));
            String uri = HttpClient2.buildUrl("/studio/subscribe");
            resp = client.post(uri,bodyParams,type,params);
        }
        catch (IOException e)
        {
            Log.e("WorkshopApiImpl","subscribeWorkshop error: "+e);
            resp = new ApiResponse<>(502,"连接服务器失败");
        }
        return resp;
    }

    @Override
    public ApiResponse unsubscribeWorkshop(long studioId, Map<String, String> params) {
        Type type = new TypeToken<ApiResponse>() {}.getType();
        ApiResponse resp = null;
        try
        {
            Map<String,String > bodyParams =  new HashMap<>();
            bodyParams.put("studioId",String.valueOf(studioId));
            // The path spelling "unSubscribe", with its capital S, is what gets sent.
            String uri = HttpClient2.buildUrl("/studio/unSubscribe");
            resp = client.post(uri,bodyParams,type,params);
        }
        catch (IOException e)
        {
            Log.e("WorkshopApiImpl","unsubscribeWorkshop error: " +e);
            resp = new ApiResponse<>(502,"连接服务器失败");
        }
        return resp;
    }

    @Override
    public ApiResponse<WorkshopRecommendResourceResult> getRecommendResource(long studioId, long memberUserId, int page) {
        Type type = new TypeToken<ApiResponse<WorkshopRecommendResourceResult>>() {}.getType();
        ApiResponse<WorkshopRecommendResourceResult> resp = null;
        try
        {
            // Four segments go into the path with a fixed page size of 20: studioId 1,
            // memberUserId 2 and page 3 give "recommendListByUser-1-2-3-20.html". No params map is
            // passed.
            String uri = HttpClient2.buildUrl(String.format("/studio/members/recommendListByUser-%d-%d-%d-20.html",studioId,memberUserId,page));
            resp = client.get(uri,null,type);
        }
        catch (IOException e)
        {
            // No fallback response is built, so an IOException leaves this method returning null.
            Log.e("WorkshopApiImpl","getRecommendResource error: "+e);
        }
        return resp;
    }

    @Override
    public ApiResponse recommendResource(long studioId, long memberUserId, long resourcesId, Map<String, String> params) {
        Type type = new TypeToken<ApiResponse>() {}.getType();
        ApiResponse resp = null;
        try
        {
            Map<String,String > bodyParams =  new HashMap<>();
            bodyParams.put("studioId",String.valueOf(studioId));
            bodyParams.put("memberUserId",String.valueOf(memberUserId));
            // Every one of the three ids is sent as a decimal string, and the response is read
            // with the raw ApiResponse type.
            bodyParams.put("resourcesId",String.valueOf(resourcesId));
            String uri = HttpClient2.buildUrl("/studio/members/recommend");
            resp = client.post(uri,bodyParams,type,params);
        }
        catch (IOException e)
        {
            // On an IOException this logs and returns null, which differs from the 502 fallback
            // used by subscribe.
            Log.e("WorkshopApiImpl","recommendResource error: "+e);
        }
        return resp;
    }

    @Override
    public ApiResponse<WorkRoomListResult> getWorkshopSubscribeList(long uid,int page, int pageSize,Map<String,String> params){
        Type type = new TypeToken<ApiResponse<WorkRoomListResult>>() {}.getType();
        ApiResponse<WorkRoomListResult> resp = null;
        // The path is formatted before the try block: uid 8, page 1 and pageSize 20 give
        // "/studio/subscribeList-8-1-20.html".
        String url = String.format("/studio/subscribeList-%d-%d-%d.html", uid,page,pageSize);
        try
        {
            String uri = HttpClient2.buildUrl(url);
            resp = client.get(uri,null,type,params);
        }
        catch (IOException e)
        {
            Log.e("WorkshopApiImpl","getWorkshopSubscribeList error: "+e);
            resp = new ApiResponse<>(502,"连接服务器失败");
        }
        return resp;
    }
}
