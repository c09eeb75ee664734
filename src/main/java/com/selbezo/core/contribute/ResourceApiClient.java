/*
 * Wraps a synchronous resource network client in Android AsyncTasks, so each request runs off the
 * main thread and reports back through an ApiCallback. Every public method builds one task. Its
 * doInBackground checks the callback's cancel flag and then calls one ResourceNetApi method. Its
 * onPostExecute checks the flag again before routing the response to onSuccess or onFailure.
 * Requests that need the user's session first read the stored cookie map through getCookies.
 * Methods differ in whether they unwrap ApiResponse results, what they do with a null response,
 * and which analytics event they log on failure.
 */
package com.selbezo.core.contribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.selbezo.base.AppExecutors;
import com.selbezo.core.api.ApiCallback;
import com.selbezo.core.api.ResourceApi;
import com.selbezo.core.stats.StatsReporter;
import com.selbezo.model.entity.ExpResourceDetailResult;
import com.selbezo.model.entity.MapReflashResource;
import com.selbezo.model.entity.MapReflashResourceRespones;
import com.selbezo.model.entity.MapResourceListItemRespone;
import com.selbezo.model.entity.McResourceClassifyList;
import com.selbezo.model.entity.McResourceProjectDetailEntity;
import com.selbezo.model.entity.McResourceProjectListGroup;
import com.selbezo.model.entity.ResourceDetailRespone;
import com.selbezo.model.entity.ResourceSearchRespone;
import com.selbezo.model.entity.resource.ResourceGroupResult;
import com.selbezo.model.entity.resource.ResourceReviewListEntity;
import com.selbezo.netapi.ResourceNetApi;
import com.selbezo.netapi.resources.ResourceApiImpl;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.Analytics;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Lint's new-API check is silenced for the whole class because executeOnExecutor only exists from
 * API 11. Every call to it sits behind a runtime SDK_INT check that falls back to execute() on
 * older releases.
 */
@SuppressLint("NewApi")
public class ResourceApiClient implements ResourceApi {
	/**
	 * Code handed to onFailure when a task ends with no response object at all. Server-side
	 * failures pass the response's own code instead.
	 */
	private static final Integer NETWORK_ERROR_CODE = 502;
	/**
	 * A single executor, taken from the AppExecutors singleton when the class is loaded, runs the
	 * tasks of every instance of this client on API 11 and later.
	 */
	private static ExecutorService EXECUTOR = AppExecutors.getInstance().getNetworkExecutor();
	
	/**
	 * A synchronous client whose methods are called only from doInBackground, so every network
	 * call runs on the executor thread, never on the main thread.
	 */
	private ResourceNetApi api;
	/**
	 * Name of the SharedPreferences file whose entries are sent as cookies by the requests that
	 * take a cookie map.
	 */
	private final String COOKIE_PREFS_NAME = "user_cookie";
	/**
	 * Used for SharedPreferences, analytics events and stats reports, and held for the lifetime of
	 * this client.
	 */
	private Context context;
	/**
	 * Returns every entry of the cookie preferences file as a string map. The cast is unchecked,
	 * so a non-string value stored there only fails when a caller reads it as a String. It is
	 * called inside doInBackground, so the file is read on the background thread each time a
	 * request starts, and the latest stored cookies are used.
	 */
	public Map<String,String> getCookies(){
		SharedPreferences sState = context.getSharedPreferences(COOKIE_PREFS_NAME, Context.MODE_PRIVATE);
		if(sState == null){
			return null;
		}else{
			return (Map<String,String>) sState.getAll();
		}
	}
	/**
	 * The network client is created once here and shared by every request this instance makes.
	 */
	public ResourceApiClient(Context context){
		this.context = context;
		api = new ResourceApiImpl();
	}

	/**
	 * Loads the classifies of a category. A successful ApiResponse is unwrapped, and only its
	 * result reaches onSuccess. A failed one is logged, and its code and message go to onFailure.
	 * If the network call yields null, no callback method runs.
	 */
	@Override
	public void getResourceClassifies(final int categoryId,
			final ApiCallback<McResourceClassifyList> callback) {

		AsyncTask<Void, Void, ApiResponse<McResourceClassifyList>> task = new AsyncTask<Void, Void, ApiResponse<McResourceClassifyList>>() {

			@Override
			protected ApiResponse<McResourceClassifyList> doInBackground(
					Void... params) {
				// Skipping the call when the caller has already cancelled saves the round trip.
				// The null returned here reaches onPostExecute, which sees the same flag and
				// stops.
				if (callback != null && callback.isCancelled()) {
					return null;
				}

				return api.getTypes(categoryId);
			}

			@Override
			protected void onPostExecute(ApiResponse<McResourceClassifyList> response) {

				// onPostExecute runs on the main thread, so callback methods are invoked there.
				// The flag is checked again because the caller may cancel while the request is in
				// flight.
				if (callback == null || callback.isCancelled()) {
					return;
				}

				// A null response means the network layer returned nothing. In that case this
				// method delivers neither success nor failure.
				if (response != null) {
					if (response.isSuccess()) {
						callback.onSuccess(response.getResult());
					} else {
						Analytics.logEvent(context,"mcresourcesapi_error/resourcesClassfyList",null);
						callback.onFailure(response.getCode(), response.getMsg());
					}
				}
			}

		};

		// Below API 11 execute() is used because executeOnExecutor is unavailable. From API 11 on,
		// the task runs on the shared network executor rather than AsyncTask's default serial
		// executor.
		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(EXECUTOR);
		}
	}

	/**
	 * Fetches one page of project groups for a type. The result and failure routing are the same
	 * as getResourceClassifies: unwrapped result, logged failures, and nothing delivered on a null
	 * response.
	 */
	@Override
	public void getProjectList(final int typeId,final int page,
			final ApiCallback<McResourceProjectListGroup> callback) {
		AsyncTask<Void, Void, ApiResponse<McResourceProjectListGroup>> task = new AsyncTask<Void, Void, ApiResponse<McResourceProjectListGroup>>() {

			@Override
			protected ApiResponse<McResourceProjectListGroup> doInBackground(
					Void... params) {
				if (callback != null && callback.isCancelled()) {
					return null;
				}

				// The type id and page are forwarded unchanged; no range check is made here.
				return api.getResourceGroupList(typeId, page);
			}

			@Override
			protected void onPostExecute(
					ApiResponse<McResourceProjectListGroup> response) {

				if (callback == null || callback.isCancelled()) {
					return;
				}

				if (response != null) {
					if (response.isSuccess()) {
						callback.onSuccess(response.getResult());
					} else {
						Analytics.logEvent(context,"mcresourcesapi_error/resourcesProjectList",null);
						callback.onFailure(response.getCode(), response.getMsg());
					}
				}

			}

		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(EXECUTOR);
		}

	}

	/**
	 * The network layer returns a raw response object, not an ApiResponse. Any non-null result
	 * therefore counts as success, and the caller must inspect its contents for server errors. A
	 * null result is logged and reported with NETWORK_ERROR_CODE and a fixed connection-failure
	 * message.
	 */
	@Override
	public void getMapReflashResources(final int typeId,final int page,final String sortBy,final String order,
			final ApiCallback<MapReflashResourceRespones> callback) {
		AsyncTask<Void, Void, MapReflashResourceRespones> task = new AsyncTask<Void, Void, MapReflashResourceRespones>() {

			@Override
			protected MapReflashResourceRespones doInBackground(Void... params) {
				if (callback != null && callback.isCancelled()) {
					return null;
				}

				return api.getRecommendByTime(typeId, page, sortBy, order);
			}

			@Override
			protected void onPostExecute(MapReflashResourceRespones response) {

				if (callback != null && callback.isCancelled()) {
					return;
				}

				// No success flag is checked here; non-null alone selects onSuccess.
				if(callback!=null&&response!=null){
					callback.onSuccess(response);
				}else{
					Analytics.logEvent(context,"mcresourcesapi_error/getMcResGroupListV2",null);
					callback.onFailure(NETWORK_ERROR_CODE, "连接服务器失败");
				}

			}

		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(EXECUTOR);
		}
	}

	/**
	 * Forwards all six query values to the sorted-list call in the same order. The null-to-failure
	 * rule is the same as getMapReflashResources.
	 */
	@Override
	public void getMapResourcesSorted(final int typeId,final String type,final String sortField,final String sortOrder,final String condition,final int pageSize,
			final ApiCallback<MapResourceListItemRespone> callback) {
		AsyncTask<Void, Void, MapResourceListItemRespone> task = new AsyncTask<Void, Void, MapResourceListItemRespone>() {

			@Override
			protected MapResourceListItemRespone doInBackground(Void... params) {
				if (callback != null && callback.isCancelled()) {
					return null;
				}

				return api.getSortedResources(typeId, type, sortField, sortOrder, condition, pageSize);
			}

			@Override
			protected void onPostExecute(MapResourceListItemRespone response) {

				if (callback != null && callback.isCancelled()) {
					return;
				}

				if(callback!=null&&response!=null){
					callback.onSuccess(response);
				}else{
					Analytics.logEvent(context,"mcresourcesapi_error/getMcResSortedByConditionV2",null);
					callback.onFailure(NETWORK_ERROR_CODE, "连接服务器失败");
				}

			}

		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(EXECUTOR);
		}
	}

	/**
	 * Keyword search over map resources for one type and page. A null result is logged under its
	 * own event name and reported as NETWORK_ERROR_CODE.
	 */
	@Override
	public void searchMapResources(final int typeId,final String keyword,final int page,
			final ApiCallback<MapResourceListItemRespone> callback) {
		AsyncTask<Void, Void, MapResourceListItemRespone> task = new AsyncTask<Void, Void, MapResourceListItemRespone>() {

			@Override
			protected MapResourceListItemRespone doInBackground(Void... params) {
				if (callback != null && callback.isCancelled()) {
					return null;
				}

				return api.searchResources(typeId, keyword, page);
			}

			@Override
			protected void onPostExecute(MapResourceListItemRespone response) {

				if (callback != null && callback.isCancelled()) {
					return;
				}

				if(callback!=null&&response!=null){
					callback.onSuccess(response);
				}else{
					Analytics.logEvent(context,"mcresourcesapi_error/getMcResSearchByCondition",null);
					callback.onFailure(NETWORK_ERROR_CODE, "连接服务器失败");
				}
			}

		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(EXECUTOR);
		}
	}

	/**
	 * Loads one resource's details by string id. Any non-null response goes to onSuccess as is,
	 * and a null one is logged and reported as NETWORK_ERROR_CODE.
	 */
	@Override
	public void getResourceDetail(final String resourceId,
			final ApiCallback<ResourceDetailRespone> callback) {
		AsyncTask<Void, Void, ResourceDetailRespone> task = new AsyncTask<Void, Void, ResourceDetailRespone>() {

			@Override
			protected ResourceDetailRespone doInBackground(Void... params) {
				if (callback != null && callback.isCancelled()) {
					return null;
				}

				return api.getResourceDetail(resourceId);
			}

			@Override
			protected void onPostExecute(ResourceDetailRespone response) {

				if (callback != null && callback.isCancelled()) {
					return;
				}

				if(callback!=null&&response!=null){
					callback.onSuccess(response);
				}else{
					Analytics.logEvent(context,"mcresourcesapi_error/getMcResDetailsV3",null);
					callback.onFailure(NETWORK_ERROR_CODE, "连接服务器失败");
				}
			}

		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(EXECUTOR);
		}
	}

	/**
	 * The callback receives the whole ApiResponse wrapper, and isSuccess is not checked here. A
	 * server-side failure therefore still arrives at onSuccess, and the caller must test the
	 * wrapper itself.
	 */
	@Override
	public void getProjectDetail(final int typeId,final String projectId,final int page,
			final ApiCallback<ApiResponse<McResourceProjectDetailEntity>> callback) {
		AsyncTask<Void, Void, ApiResponse<McResourceProjectDetailEntity>> task = new AsyncTask<Void, Void, ApiResponse<McResourceProjectDetailEntity>>() {

			@Override
			protected ApiResponse<McResourceProjectDetailEntity> doInBackground(Void... params) {
				if (callback != null && callback.isCancelled()) {
					return null;
				}

				return api.getProjectResources(typeId, projectId, page);
			}

			@Override
			protected void onPostExecute(ApiResponse<McResourceProjectDetailEntity> response) {

				if (callback != null && callback.isCancelled()) {
					return;
				}

				if(callback!=null&&response!=null){
					callback.onSuccess(response);
				}else{
					Analytics.logEvent(context,"mcresourcesapi_error/getMcResProjectGroup",null);
					callback.onFailure(NETWORK_ERROR_CODE, "连接服务器失败");
				}
			}

		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(EXECUTOR);
		}
	}

	/**
	 * Loads a page of reviews, sending the stored cookies. There are three outcomes: success
	 * passes the unwrapped result, a server failure passes its code and message, and a null
	 * response gives NETWORK_ERROR_CODE. None of these paths logs an analytics event.
	 */
	@Override
	public void getReviews(final int resourceId,final int page,final int pageSize,
			final ApiCallback<ResourceReviewListEntity> callback) {
		AsyncTask<Void, Void, ApiResponse<ResourceReviewListEntity>> task = new AsyncTask<Void, Void, ApiResponse<ResourceReviewListEntity>>() {

			@Override
			protected ApiResponse<ResourceReviewListEntity> doInBackground(Void... params) {
				if (callback != null && callback.isCancelled()) {
					return null;
				}

				// The cookie map is read at this point, on the background thread, just before the
				// request.
				return api.getLatestReviews(getCookies(), resourceId, page, pageSize);
			}

			@Override
			protected void onPostExecute(ApiResponse<ResourceReviewListEntity> response) {

				if (callback == null || callback.isCancelled()) {
					return;
				}

				if(callback!=null){
					if(response!=null){
						if (response.isSuccess()) {
							callback.onSuccess(response.getResult());
						} else {
							callback.onFailure(response.getCode(), response.getMsg());
						}
					}else{
						callback.onFailure(NETWORK_ERROR_CODE, "连接服务器失败");
					}
				}
			}

		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(EXECUTOR);
		}
	}

	/**
	 * Same flow as getReviews, including the three outcomes and no analytics logging, but it calls
	 * getHotReviews.
	 */
	@Override
	public void getReviewsAlt(final int resourceId,final int page,final int pageSize,
			final ApiCallback<ResourceReviewListEntity> callback) {
		AsyncTask<Void, Void, ApiResponse<ResourceReviewListEntity>> task = new AsyncTask<Void, Void, ApiResponse<ResourceReviewListEntity>>() {

			@Override
			protected ApiResponse<ResourceReviewListEntity> doInBackground(Void... params) {
				if (callback != null && callback.isCancelled()) {
					return null;
				}

				return api.getHotReviews(getCookies(), resourceId, page, pageSize);
			}

			@Override
			protected void onPostExecute(ApiResponse<ResourceReviewListEntity> response) {

				if (callback == null || callback.isCancelled()) {
					return;
				}

				if(callback!=null){
					if(response!=null){
						if (response.isSuccess()) {
							callback.onSuccess(response.getResult());
						} else {
							callback.onFailure(response.getCode(), response.getMsg());
						}
					}else{
						callback.onFailure(NETWORK_ERROR_CODE, "连接服务器失败");
					}
				}
			}

		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(EXECUTOR);
		}
	}

	/**
	 * Searches reviews by keyword with the stored cookies. Unlike getReviews, a successful
	 * response is delivered as the whole wrapper rather than its unwrapped result.
	 */
	@Override
	public void getReviewResponse(final String keyword,final int resourceId,final int page,final int pageSize,
			final ApiCallback<ApiResponse<ResourceReviewListEntity>> callback) {
		AsyncTask<Void, Void, ApiResponse<ResourceReviewListEntity>> task = new AsyncTask<Void, Void, ApiResponse<ResourceReviewListEntity>>() {

			@Override
			protected ApiResponse<ResourceReviewListEntity> doInBackground(Void... params) {
				if (callback != null && callback.isCancelled()) {
					return null;
				}

				return api.searchReviews(getCookies(), keyword, resourceId, page, pageSize);
			}

			@Override
			protected void onPostExecute(ApiResponse<ResourceReviewListEntity> response) {

				if (callback == null || callback.isCancelled()) {
					return;
				}

				if(callback!=null){
					if(response!=null){
						if (response.isSuccess()) {
							callback.onSuccess(response);
						} else {
							callback.onFailure(response.getCode(), response.getMsg());
						}
					}else{
						callback.onFailure(NETWORK_ERROR_CODE, "连接服务器失败");
					}
				}
			}

		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(EXECUTOR);
		}
	}

	/**
	 * Loads attribute entries for a type and key. A success is unwrapped, a failure is logged, and
	 * a null response delivers nothing.
	 */
	@Override
	public void getResourceAttributes(final int typeId,final String attrKey,
			final ApiCallback<McResourceClassifyList> callback) {
		
		AsyncTask<Void, Void, ApiResponse<McResourceClassifyList>> task = new AsyncTask<Void, Void, ApiResponse<McResourceClassifyList>>() {

			@Override
			protected ApiResponse<McResourceClassifyList> doInBackground(Void... params) {
				if (callback != null && callback.isCancelled()) {
					return null;
				}

				return api.getAttrsInfo(typeId, attrKey);
			}

			@Override
			protected void onPostExecute(ApiResponse<McResourceClassifyList> response) {

				if (callback == null || callback.isCancelled()) {
					return;
				}

				if(callback!=null&&response!=null){
					if(response.isSuccess()){
						callback.onSuccess(response.getResult());
					}else{
						Analytics.logEvent(context,"mcresourcesapi_error/getResourceAttrs",null);
						callback.onFailure(response.getCode(), response.getMsg());
					}
				}
			}

		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(EXECUTOR);
		}
	}

	/**
	 * The callback parameter is not declared final but is captured by the anonymous task, so it
	 * must stay effectively final or the class will not compile.
	 */
	@Override
	public void getResourceTypes(final int categoryId,ApiCallback<McResourceClassifyList> callback) {
		
		AsyncTask<Void, Void, ApiResponse<McResourceClassifyList>> task = new AsyncTask<Void, Void, ApiResponse<McResourceClassifyList>>() {

			@Override
			protected ApiResponse<McResourceClassifyList> doInBackground(Void... params) {
				if (callback != null && callback.isCancelled()) {
					return null;
				}

				return api.getTypesOnly(categoryId);
			}

			@Override
			protected void onPostExecute(ApiResponse<McResourceClassifyList> response) {

				if (callback == null || callback.isCancelled()) {
					return;
				}

				if(callback!=null&&response!=null){
					if(response.isSuccess()){
						callback.onSuccess(response.getResult());
					}else{
						Analytics.logEvent(context,"mcresourcesapi_error/getResourceTypes",null);
						callback.onFailure(response.getCode(), response.getMsg());
					}
				}
			}

		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(EXECUTOR);
		}
	}

	/**
	 * Calls getHotSearchKeywords and delivers its String result. On failure it logs the same event
	 * name as getResourceTypes, so the two failures share one analytics entry.
	 */
	@Override
	public void getResourceTypeName(final int typeId,ApiCallback<String> callback) {
		
		AsyncTask<Void, Void, ApiResponse<String>> task = new AsyncTask<Void, Void, ApiResponse<String>>() {

			@Override
			protected ApiResponse<String> doInBackground(Void... params) {
				if (callback != null && callback.isCancelled()) {
					return null;
				}

				return api.getHotSearchKeywords(typeId);
			}

			@Override
			protected void onPostExecute(ApiResponse<String> response) {

				if (callback == null || callback.isCancelled()) {
					return;
				}

				if(callback!=null&&response!=null){
					if(response.isSuccess()){
						callback.onSuccess(response.getResult());
					}else{
						Analytics.logEvent(context,"mcresourcesapi_error/getResourceTypes",null);
						callback.onFailure(response.getCode(), response.getMsg());
					}
				}
			}

		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(EXECUTOR);
		}
	}

	/**
	 * Sends the cookies together with id, type, content and status to reportResource. The
	 * JSONObject result is unwrapped on success. Failures are not logged, and a null response
	 * delivers nothing.
	 */
	@Override
	public void getJsonDetail(final String resourceId,final String type,final String content,final int status,
			final ApiCallback<JSONObject> callback) {
		
		AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new AsyncTask<Void, Void, ApiResponse<JSONObject>>() {

			@Override
			protected ApiResponse<JSONObject> doInBackground(Void... params) {
				if (callback != null && callback.isCancelled()) {
					return null;
				}
				// Cookies are the first argument here, as in the other cookie-taking calls except
				// getResourceGroups, getDownloadInfo, getRecommendByEditor and the paged list
				// calls.
				return api.reportResource(getCookies(), resourceId,type,content,status);
			}

			@Override
			protected void onPostExecute(ApiResponse<JSONObject> response) {

				if (callback == null || callback.isCancelled()) {
					return;
				}

				if(callback!=null&&response!=null){
					if(response.isSuccess()){
						callback.onSuccess(response.getResult());
					}else{
						callback.onFailure(response.getCode(), response.getMsg());
					}
				}
			}

		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(EXECUTOR);
		}
	}

	/**
	 * Calls canReportResource with the cookies and a resource id. Routing is the same as
	 * getJsonDetail: unwrapped result, unlogged failures, and nothing on null.
	 */
	@Override
	public void getJsonResult(final String resourceId,
			final ApiCallback<JSONObject> callback) {
		
		AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new AsyncTask<Void, Void, ApiResponse<JSONObject>>() {

			@Override
			protected ApiResponse<JSONObject> doInBackground(Void... params) {
				if (callback != null && callback.isCancelled()) {
					return null;
				}

				return api.canReportResource(getCookies(), resourceId);
			}

			@Override
			protected void onPostExecute(ApiResponse<JSONObject> response) {

				if (callback == null || callback.isCancelled()) {
					return;
				}

				if(callback!=null&&response!=null){
					if(response.isSuccess()){
						callback.onSuccess(response.getResult());
					}else{
						callback.onFailure(response.getCode(), response.getMsg());
					}
				}
			}

		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(EXECUTOR);
		}
	}

	/**
	 * Loads the resource groups of a type. On success the whole wrapper, not its result, reaches
	 * onSuccess. Failures are not logged, and a null response delivers nothing.
	 */
	@Override
	public void getResourceGroups(final int typeId,
			final ApiCallback<ApiResponse<ResourceGroupResult>> callback) {
		
		AsyncTask<Void, Void, ApiResponse<ResourceGroupResult>> task = new AsyncTask<Void, Void, ApiResponse<ResourceGroupResult>>() {

			@Override
			protected ApiResponse<ResourceGroupResult> doInBackground(Void... params) {
				if (callback != null && callback.isCancelled()) {
					return null;
				}

				// Unlike most cookie-taking calls, the cookie map is passed last here.
				return api.getResourceGroup(typeId, getCookies());
			}

			@Override
			protected void onPostExecute(ApiResponse<ResourceGroupResult> response) {

				if (callback == null || callback.isCancelled()) {
					return;
				}

				if(callback!=null&&response!=null){
					if(response.isSuccess()){
						callback.onSuccess(response);
					}else{
						callback.onFailure(response.getCode(), response.getMsg());
					}
				}
			}

		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(EXECUTOR);
		}
	}

	/**
	 * Paged search with an explicit page size. It is the only method that separates all three
	 * cases: success, server failure, and no response.
	 */
	@Override
	public void searchResources(final int typeId,final int page,final String keyword,final int pageSize,
			final ApiCallback<ResourceSearchRespone> callback) {
		AsyncTask<Void, Void, ApiResponse<ResourceSearchRespone>> task = new AsyncTask<Void, Void, ApiResponse<ResourceSearchRespone>>() {

			@Override
			protected ApiResponse<ResourceSearchRespone> doInBackground(Void... params) {
				if (callback != null && callback.isCancelled()) {
					return null;
				}
				return api.searchResourcesByPage(typeId, page, keyword, pageSize);
			}

			@Override
			protected void onPostExecute(ApiResponse<ResourceSearchRespone> response) {

				if (callback != null && callback.isCancelled()) {
					return;
				}

				// A successful response goes to onSuccess as its unwrapped result; a non-success
				// response goes to onFailure with the server code and message.
				if(callback!=null&&response!=null&&response.isSuccess()){
					callback.onSuccess(response.getResult());
				}else if(callback!=null&&response!=null){
					callback.onFailure(response.getCode(), response.getMsg());
				}else{
					// Only a null response reaches here. It is logged under the same event name as
					// searchMapResources and reported as NETWORK_ERROR_CODE.
					Analytics.logEvent(context,"mcresourcesapi_error/getMcResSearchByCondition",null);
					callback.onFailure(NETWORK_ERROR_CODE, "连接服务器失败");
				}

			}

		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(EXECUTOR);
		}
		
	}

	/**
	 * Asks the server for download information for a resource, passing the force flag and the
	 * cookies. Any non-null wrapper goes to onSuccess whatever its isSuccess value, so the caller
	 * must check it. A null response is logged and reported as NETWORK_ERROR_CODE.
	 */
	@Override
	public void preDownloadCheck(final long resourceId, final boolean force,
			final ApiCallback<ApiResponse<Map<String, String>>> callback) {
		AsyncTask<Void, Void, ApiResponse<Map<String, String>>> task = new AsyncTask<Void, Void, ApiResponse<Map<String, String>>>() {

			@Override
			protected ApiResponse<Map<String, String>> doInBackground(Void... params) {
				if (callback != null && callback.isCancelled()) {
					return null;
				}
				return api.getDownloadInfo(resourceId, force,getCookies());
			}

			@Override
			protected void onPostExecute(ApiResponse<Map<String, String>> response) {

				if (callback != null && callback.isCancelled()) {
					return;
				}

				if(callback!=null&&response!=null){
					callback.onSuccess(response);
				}else{
					Analytics.logEvent(context,"mcresourcesapi_error/preDownloadCheck",null);
					callback.onFailure(NETWORK_ERROR_CODE, "连接服务器失败");
				}

			}

		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(EXECUTOR);
		}
	}

	/**
	 * Loads a page of editor recommendations and records how long each request took as a stats
	 * duration.
	 */
	@Override
	public void getRecommendedResource(final int typeId,
			final int page,
			final ApiCallback<MapReflashResource> callback) {
		AsyncTask<Void, Void, MapReflashResource> task = new AsyncTask<Void, Void, MapReflashResource>() {
			// This field belongs to the task instance, so concurrent calls do not overwrite each
			// other's start time. It is written in doInBackground and read in onPostExecute, whose
			// ordering AsyncTask guarantees.
			long startTime;
			@Override
			protected MapReflashResource doInBackground(Void... params) {
				if (callback != null && callback.isCancelled()) {
					return null;
				}
				
				// Timing starts after the cancel check and after the task leaves the executor
				// queue, so queue wait is excluded. The end point in onPostExecute includes the
				// hand-off to the main thread.
				startTime = System.currentTimeMillis();

				return api.getRecommendByEditor(typeId,page,getCookies());
			}

			@Override
			protected void onPostExecute(MapReflashResource response) {

				if (callback != null && callback.isCancelled()) {
					return;
				}
				
				// Reported before the branch below, so null responses are timed too. For example,
				// a start at 1000 ms and delivery at 1350 ms reports 350. A task whose callback is
				// cancelled before delivery reports nothing.
				StatsReporter.reportDuration(context, "dev_res_map_jingpin_time_escape", System.currentTimeMillis() - startTime);

				if(callback!=null&&response!=null){
					callback.onSuccess(response);
				}else{
					Analytics.logEvent(context,"mcresourcesapi_error/getResourceRecommendV2",null);
					callback.onFailure(NETWORK_ERROR_CODE, "连接服务器失败");
				}

			}

		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			// The thread-count stat is recorded only on the executor path, so nothing is counted
			// on releases below API 11.
			StatsReporter.reportCount(context, "dev_res_map_jingpin_thread_num");
			task.executeOnExecutor(EXECUTOR);
		}
	}

	/**
	 * Loads a page of paid map resources with the cookies. A null response goes to onFailure with
	 * NETWORK_ERROR_CODE but, unlike the other map calls, logs no analytics event.
	 */
	@Override
	public void getMapResources(final int typeId,final int page,
			final ApiCallback<MapReflashResourceRespones> callback) {
		AsyncTask<Void, Void, MapReflashResourceRespones> task = new AsyncTask<Void, Void, MapReflashResourceRespones>() {
			@Override
			protected MapReflashResourceRespones doInBackground(Void... params) {
				if (callback != null && callback.isCancelled()) {
					return null;
				}
				// The page size is fixed at 20 here rather than taken from the caller.
				return api.getPayResources(typeId,page,20,getCookies());
			}

			@Override
			protected void onPostExecute(MapReflashResourceRespones response) {

				if (callback == null || callback.isCancelled()) {
					return;
				}

				if(callback!=null&&response!=null){
					callback.onSuccess(response);
				}else if(callback!=null){
					callback.onFailure(NETWORK_ERROR_CODE, "连接服务器失败");
				}

			}

		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(EXECUTOR);
		}
	}

	/**
	 * Same flow as getMapResources, including the fixed page size of 20 and no analytics on
	 * failure, but it requests the extension package list.
	 */
	@Override
	public void getMapResourcesAlt(final int typeId,final int page,
			final ApiCallback<MapReflashResourceRespones> callback) {
		AsyncTask<Void, Void, MapReflashResourceRespones> task = new AsyncTask<Void, Void, MapReflashResourceRespones>() {
			@Override
			protected MapReflashResourceRespones doInBackground(Void... params) {
				if (callback != null && callback.isCancelled()) {
					return null;
				}
				return api.getExtPackageList(typeId, page, 20, getCookies());
			}

			@Override
			protected void onPostExecute(MapReflashResourceRespones response) {

				if (callback == null || callback.isCancelled()) {
					return;
				}

				if(callback!=null&&response!=null){
					callback.onSuccess(response);
				}else if(callback!=null){
					callback.onFailure(NETWORK_ERROR_CODE, "连接服务器失败");
				}

			}

		};
		
		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(EXECUTOR);
		}
	}

	/**
	 * Loads one extension package's details by long id. The whole wrapper reaches onSuccess
	 * without an isSuccess check. A null response is logged and reported as NETWORK_ERROR_CODE.
	 * The callback parameter must stay effectively final because the task captures it.
	 */
	@Override
	public void getExpPackageDetail(final long packageId,ApiCallback<ApiResponse<ExpResourceDetailResult>> callback) {
		AsyncTask<Void, Void, ApiResponse<ExpResourceDetailResult>> task = new AsyncTask<Void, Void, ApiResponse<ExpResourceDetailResult>>() {

			@Override
			protected ApiResponse<ExpResourceDetailResult> doInBackground(Void... params) {
				if (callback != null && callback.isCancelled()) {
					return null;
				}
				return api.getExtPackageDetail(packageId);
			}

			@Override
			protected void onPostExecute(ApiResponse<ExpResourceDetailResult> response) {

				if (callback != null && callback.isCancelled()) {
					return;
				}

				if(callback!=null&&response!=null){
					callback.onSuccess(response);
				}else{
					Analytics.logEvent(context,"mcresourcesapi_error/getMcExtPkgDetail",null);
					callback.onFailure(NETWORK_ERROR_CODE, "连接服务器失败");
				}
			}

		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(EXECUTOR);
		}
	}
}
