/*
 * Implements the workshop API by turning each call into one AsyncTask. The task runs a
 * WorkshopApiImpl request off the main thread and reports to the given ResultCallback on the main
 * thread. Each query and submit method builds a task from this client and its arguments, then
 * starts it with plain execute() below platform level 11 and on the shared pool otherwise. Tasks
 * reach back through the package-private api field and call getCookies() on their worker threads,
 * so the cookies sent are whatever the preferences hold when each request runs. The methods return
 * at once, and results arrive only through the callbacks.
 */
package com.selbezo.core.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.api.WorkshopApi;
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
import com.selbezo.netapi.impl.WorkshopApiImpl;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkshopApiClient implements WorkshopApi {

    private Context context;
    /**
     * Static, so every client instance shares one pool of five threads; at most five requests run
     * at once and the rest wait in the pool's queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Name of the SharedPreferences file read by getCookies; every entry in it is sent as a
     * cookie.
     */
    private final String cookieKey = "user_cookie";
    /**
     * Package-private so the tasks in this package can call the network layer directly; one is
     * created per client.
     */
    com.selbezo.netapi.WorkshopApi api;
    public WorkshopApiClient(Context context) {
        // The context is kept only so getCookies can open the cookie preferences.
        this.context = context;
        api=new WorkshopApiImpl();
    }
    /**
     * Called by tasks on their worker threads, so each request reads the stored values fresh
     * instead of using a cached copy.
     */
    public Map<String, String> getCookies() {
        SharedPreferences settings = context.getSharedPreferences(cookieKey, Context.MODE_PRIVATE);
        if (settings == null) {
            return null;
        }
        // getAll returns every key and value in the file, and each becomes one cookie entry; the
        // cast to a String map is unchecked.
        Map<String, String> cookies = (Map<String, String>) settings.getAll();
        return cookies;
    }

    @Override
    public void queryWorkRoomList(int sort, int pageIndex, ResultCallback<WorkRoomListResult> callback) {
        AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>> task = new WorkRoomListTask(this,sort,pageIndex,callback);
        // executeOnExecutor first appears at level 11, so older platforms fall back to execute();
        // newer ones use the shared pool, where up to five requests can overlap.
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }
    @Override
    public void queryWorkRoomWorks(int pageIndex, ResultCallback<WorkRoomWorkListResult> callback) {
        // Only pageIndex is passed along with this client and the callback.
        AsyncTask<Void, Void, ApiResponse<WorkRoomWorkListResult>> task = new WorkRoomWorkTask(this,pageIndex,callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void queryPersonalWorks(long workshopId, int type, int pageIndex, int pageSize, ResultCallback<PersonalWorksListResult> callback) {
        // The four values reach PersonalWorksTask in the same order: workshopId, type, pageIndex,
        // pageSize.
        AsyncTask<Void, Void, ApiResponse<PersonalWorksListResult>> task = new PersonalWorksTask(this,workshopId,type,pageIndex,pageSize,callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void queryWorkRoomMembers(long roomId, int pageIndex, int pageSize, ResultCallback<WorkRoomMemebersResult> callback) {
        // roomId, pageIndex and pageSize are passed in that order.
        AsyncTask<Void, Void, ApiResponse<WorkRoomMemebersResult>> task = new WorkRoomMembersTask(this, roomId,pageIndex, pageSize, callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void queryUserInfoItems(long studioId, int page, ResultCallback<UserInfoItems> callback) {
        // studioId and page are passed to UserInfoItemsTask unchanged.
        AsyncTask<Void, Void, ApiResponse<UserInfoItems>> task = new UserInfoItemsTask(this,studioId,page,callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    /**
     * WorkshopTwoIdTask sends workRoomId, memberUserId and managerType, as its operatorType, to
     * postWorkRoomGrantMember with the stored cookies. It reports any non-null reply as success
     * and a null one as code 502.
     */
    @Override
    public void submitWorkRoomAction(long workRoomId, long memberUserId, int managerType, ResultCallback<BaseRespone> callback) {
        AsyncTask<Void, Void, BaseRespone> task = new WorkshopTwoIdTask(this,workRoomId,memberUserId,managerType,callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void submitWorkRoomRequest(long studioId, long memberUserId,long resourceId,ResultCallback<ApiResponse> callback) {
        // The three ids are passed in the order studioId, memberUserId, resourceId, and the
        // callback takes the raw ApiResponse.
        AsyncTask<Void, Void, ApiResponse> task = new WorkshopTripleIdTask(this,studioId,memberUserId,resourceId,callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void submitWorkRoomInvite(long studioId, long userId, ResultCallback<BaseRespone> callback) {
        // studioId and userId are passed to CloudActionTask in that order.
        AsyncTask<Void, Void, BaseRespone> task = new CloudActionTask(this,studioId,userId,callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    /**
     * The task calls postWorkRoomExit with roomId and the stored cookies. Any non-null reply
     * counts as success.
     */
    @Override
    public void submitWorkRoomExit(long roomId, ResultCallback<BaseRespone> callback) {
        // The room id is held by the task under the name studioId.
        AsyncTask<Void, Void, BaseRespone> task = new WorkshopLongIdTask(this,roomId,callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void submitWorkRoomNotice(long studioId,String studioName,String description,int type,ResultCallback<ApiResponse> callback) {
        // studioId becomes the task's roomId, studioName and description its name and description,
        // and type its isPublish flag. The full ApiResponse reaches the callback even when the
        // server refuses.
        AsyncTask<Void, Void, ApiResponse> task = new WorkRoomSubmitTask(this,studioId,studioName,description,type,callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }
    @Override
    public void queryWorkRoomMain(ResultCallback<WorkRoomMainPageResult> callback) {
        // The main page is fetched without cookies. The callback gets getResult() on success, the
        // server's code and message on refusal, and 502 when no response arrives.
        AsyncTask<Void, Void, ApiResponse<WorkRoomMainPageResult>> task = new WorkRoomMainPageTask(this,callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }
    @Override
    public void queryUserByKey(String key, int page, ResultCallback<UserResult> callback) {
        // key and page are passed to UserLookupTask unchanged.
        AsyncTask<Void, Void, ApiResponse<UserResult>> task = new UserLookupTask(this,key,page,callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }
    @Override
    public void queryWorkRoomSearch(String name, long lastId, int page, ResultCallback<ApiResponse<WorkRoomListResult>> callback ) {
        AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>> task = new WorkRoomSearchTask(this,name,lastId,page,callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);

    }
    @Override
    public void queryWorkRoomWorkList(int pageIndex, int typeId, ResultCallback<WorkRoomWorkListResult> callback) {
        // Argument order is pageIndex before typeId, both for this method and for the task.
        AsyncTask<Void, Void, ApiResponse<WorkRoomWorkListResult>> task = new WorkRoomWorkListTask(this,pageIndex,typeId,callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }
    @Override
    public void queryWorkshopBulletin(long workshopId, int pageIndex, int pageSize, ResultCallback<WorkshopBulletinResult> callback) {
        // workshopId, pageIndex and pageSize are passed in that order.
        AsyncTask<Void, Void, ApiResponse<WorkshopBulletinResult>> task = new WorkshopBulletinTask(this,workshopId,pageIndex,pageSize,callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);

    }

    /**
     * The task sends studioId and verify through postWorkRoomInvitationVerify, together with the stored
     * cookies.
     */
    @Override
    public void submitWorkshopAction(long studioId, int verify, ResultCallback<BaseRespone> callback) {
        // When a callback is given, any non-null reply is reported as success and a null one as
        // code 502; verify is not checked here.
        AsyncTask<Void, Void, BaseRespone> task = new WorkRoomLongIntTask(this,studioId,verify,callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void queryWorkshopResources(long studioId, long memberUserId, int page, ResultCallback<ApiResponse<WorkshopRecommendResourceResult>> callBack) {
        AsyncTask<Void, Void, ApiResponse<WorkshopRecommendResourceResult>> task = new WorkshopRecommendResourceTask(this,studioId,memberUserId,page,callBack);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    /**
     * The task sends studioId and memberUserId through postWorkRoomRemoveMember, together with the stored
     * cookies.
     */
    @Override
    public void submitWorkshopRemoveMember(long studioId, long memberUserId, ResultCallback<BaseRespone> callback) {
        AsyncTask<Void, Void, BaseRespone> task = new WorkRoomLongLongTask(this,studioId,memberUserId,callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    /**
     * The task passes result.getResult() for a successful response, and the server's code and
     * message for a refused one.
     */
    @Override
    public void queryStudioManager(long studioId, ResultCallback<WorkShopStudioManagerInfoResult> callback) {
        AsyncTask<Void, Void, ApiResponse<WorkShopStudioManagerInfoResult>> task = new StudioManagerInfoTask(this,studioId,callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void queryWorkshopPermission(ResultCallback<ApiResponse<WorkshopCreatePermissionResult>> callback) {
        // CreatePermissionTask hands the whole ApiResponse to onApiSuccess, which matches this
        // callback's type, so refused requests also arrive there.
        AsyncTask<Void, Void, ApiResponse<WorkshopCreatePermissionResult>> task = new CreatePermissionTask(this,callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }
    @Override
    public void queryWorkRoomByType(int type, int pageIndex, ResultCallback<WorkRoomListResult> callback) {
        // type and pageIndex are passed to WorkRoomPageListTask in that order.
        AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>> task = new WorkRoomPageListTask(this,type,pageIndex,callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void queryWorkRoomByUser(long userId, int pageIndex, int pageSize, ResultCallback<WorkRoomListResult> callback) {
        // userId, pageIndex and pageSize are passed in that order.
        AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>> task = new WorkRoomListPagedTask(this, userId,pageIndex, pageSize, callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void submitWorkshopRemoveNotice(long studioId, long noticeId, ResultCallback<ApiResponse> callback) {
        // studioId and noticeId are passed to WorkshopPeriodTask, and the callback takes the raw
        // ApiResponse.
        AsyncTask<Void, Void, ApiResponse> task = new WorkshopPeriodTask(this, studioId, noticeId, callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void queryWorkshopInfo(long workshopId, ResultCallback<ApiResponse<WorkshopInfoResult>> callback) {
        // The callback is typed on the whole ApiResponse, so it receives the response rather than
        // only the WorkshopInfoResult.
        AsyncTask<Void, Void, ApiResponse<WorkshopInfoResult>> task = new WorkshopInfoTask(this, workshopId, callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void submitWorkshopSubscribe(long workshopId, ResultCallback<ApiResponse> callback) {
        // Subscribing uses WorkshopStateTask with the workshop id alone.
        AsyncTask<Void, Void, ApiResponse> task = new WorkshopStateTask(this, workshopId, callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void submitWorkshopUnsubscribe(long workshopId, ResultCallback<ApiResponse> callback) {
        // Unsubscribing uses WorkshopLikeTask with the workshop id alone.
        AsyncTask<Void, Void, ApiResponse> task = new WorkshopLikeTask(this, workshopId, callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void queryWorkshopRecommendCount(long workshopId, ResultCallback<ApiResponse<WorkshopRecommendCountResult>> callback) {
        // The callback receives the whole ApiResponse wrapping the WorkshopRecommendCountResult.
        AsyncTask<Void, Void, ApiResponse<WorkshopRecommendCountResult>> task = new WorkshopRecommendCountTask(this, workshopId, callback);
        if (Build.VERSION.SDK_INT < 11)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }
    
}
