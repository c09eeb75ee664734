/*
 * Exposes the video and bullet-comment ("danma") requests to the UI as asynchronous calls. The
 * result-returning methods run the matching VideoApiImpl call in an AsyncTask and pass the
 * unwrapped payload or the error code and message to a ResultCallback on the main thread.
 * removeVideo and clearVideoCache are fire-and-forget and report nothing back. Only the danma and
 * video-user requests attach cookies from the shared "user_cookie" preferences file. The executor
 * is static, so tasks from all instances share it.
 */
package com.selbezo.core.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.selbezo.base.AppEngine;
import com.selbezo.core.callback.VideoApi;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.model.entity.video.DanmaCollectionResult;
import com.selbezo.model.entity.video.DanmaSendResult;
import com.selbezo.model.entity.video.VideoDetail;
import com.selbezo.model.entity.video.VideoGroupInfo;
import com.selbezo.model.entity.video.VideoGroupItemInfo;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.model.entity.video.VideoStatInfo;
import com.selbezo.model.entity.video.VideoUserInfo;
import com.selbezo.model.result.VideoApiResultWrapper;
import com.selbezo.model.result.VideoHeadlineListResult;
import com.selbezo.netapi.impl.VideoApiImpl;
import com.selbezo.netapi.response.ApiResponse;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 视频业务
 */
public class VideoClient implements VideoApi {

	/**
	 * Resolved once when the class is initialized; every VideoClient instance submits its tasks
	 * here on API 11 and above.
	 */
	private static ExecutorService executor = AppEngine.getInstance().getExecutor();
	/**
	 * Held as the concrete implementation type rather than an interface.
	 */
	private VideoApiImpl api;
	private Context context;


	/**
	 * The context is retained only so getCookies can open the preferences file on each request.
	 */
	public VideoClient(Context context){
		this.context = context;
		api = new VideoApiImpl();
	}

	/**
	 * Reads every entry of the same "user_cookie" file used by PersonalWorksClient. The unchecked
	 * cast means a non-String stored value surfaces only when it is read.
	 */
	@SuppressWarnings("unchecked")
	public Map<String,String> getCookies(){
		SharedPreferences sharedPre = context.getSharedPreferences("user_cookie", Context.MODE_PRIVATE);
		if (sharedPre == null) {
			return null;
		}
		Map<String, String> cookies = (Map<String, String>) sharedPre.getAll();
		return cookies;
	}

	/**
	 * Fire-and-forget: runs sendVideoAction for itemId on the worker, ignores its outcome, and
	 * offers no callback or cancellation.
	 */
	@Override
	public void removeVideo(final long itemId) {
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				api.sendVideoAction(itemId);
				return null;
			}
		};
		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		}else{
			task.executeOnExecutor(executor);
		}
	}

	/**
	 * Also fire-and-forget, here running sendVideoStatus for itemId; failures are not reported to
	 * the caller.
	 */
	@Override
	public void clearVideoCache(final long itemId) {
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				api.sendVideoStatus(itemId);
				return null;
			}
		};
		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		}else{
			task.executeOnExecutor(executor);
		}
	}

	/**
	 * Requests a page of videos for uid around videoId without cookies; the callback receives the
	 * VideoApiResultWrapper that is inside the response.
	 */
	@Override
	public void fetchVideoList(final long uid, final int page, final int pageSize, final long videoId,
							   final ResultCallback<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>> callback) {

		AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>>> task = new AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>>>() {
			@Override
			protected ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>> doInBackground(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getVideoList(uid, page, pageSize, videoId);
			}

			@Override
			protected void onPostExecute(ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>> result) {
				// One combined guard: a null callback, a cancel after the request, or a null
				// response all end silently. Unlike PersonalWorksClient there is no 502 fallback,
				// so a caller waiting on a null response is never notified.
				if (callback != null && !callback.isCanceled() && result != null) {
					if (result.isSuccess()) {
						callback.onApiSuccess(result.getResult());
					} else {
						callback.onApiFailure(result.getCode(), result.getMsg());
					}
				}
			}
		};

		// executeOnExecutor needs API 11; below that the task uses the framework's default
		// execute().
		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(executor);
		}
	}

	/**
	 * Posts a bullet comment. Unlike PersonalWorksClient, cookies are read on the worker and
	 * passed as the last argument to sendDanma.
	 */
	@Override
	public void sendDanma(final long vid, final int videoType, final int danmaType, final String content, final long channelId,
						  final ResultCallback<DanmaSendResult> callback) {

		AsyncTask<Void, Void, ApiResponse<DanmaSendResult>> task = new AsyncTask<Void, Void, ApiResponse<DanmaSendResult>>() {
			@Override
			protected ApiResponse<DanmaSendResult> doInBackground(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.sendDanma(vid, videoType, danmaType, content, channelId, getCookies());
			}

			@Override
			protected void onPostExecute(ApiResponse<DanmaSendResult> result) {
				if (callback != null && !callback.isCanceled() && result != null) {
					if (result.isSuccess()) {
						callback.onApiSuccess(result.getResult());
					} else {
						callback.onApiFailure(result.getCode(), result.getMsg());
					}
				}
			}
		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(executor);
		}
	}

	/**
	 * Loads the bullet comments for videoId, videoType and channelId, sending cookies last as in
	 * sendDanma.
	 */
	@Override
	public void fetchDanmaCollection(final long videoId, final int videoType, final long channelId,
									 final ResultCallback<DanmaCollectionResult> callback) {

		AsyncTask<Void, Void, ApiResponse<DanmaCollectionResult>> task = new AsyncTask<Void, Void, ApiResponse<DanmaCollectionResult>>() {
			@Override
			protected ApiResponse<DanmaCollectionResult> doInBackground(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getDanmaCollection(videoId, videoType, channelId, getCookies());
			}

			@Override
			protected void onPostExecute(ApiResponse<DanmaCollectionResult> result) {
				if (callback != null && !callback.isCanceled() && result != null) {
					if (result.isSuccess()) {
						callback.onApiSuccess(result.getResult());
					} else {
						callback.onApiFailure(result.getCode(), result.getMsg());
					}
				}
			}
		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(executor);
		}
	}

	/**
	 * Loads the detail wrapper by vid through getVideoDetail without cookies; the callback gets
	 * the unwrapped VideoApiResultWrapper.
	 */
	@Override
	public void fetchVideoDetail(final long vid, final long channelId, final ResultCallback<VideoApiResultWrapper<VideoDetail>> callback) {

		AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<VideoDetail>>> task = new AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<VideoDetail>>>() {
			@Override
			protected ApiResponse<VideoApiResultWrapper<VideoDetail>> doInBackground(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getVideoDetail(vid);
			}

			@Override
			protected void onPostExecute(ApiResponse<VideoApiResultWrapper<VideoDetail>> result) {
				if (callback != null && !callback.isCanceled() && result != null) {
					if (result.isSuccess()) {
						callback.onApiSuccess(result.getResult());
					} else {
						callback.onApiFailure(result.getCode(), result.getMsg());
					}
				}
			}
		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(executor);
		}
	}

	/**
	 * Fetches statistics for videoId without cookies, with the same silent drop on a null
	 * response.
	 */
	@Override
	public void fetchVideoStat(final long videoId, final ResultCallback<VideoApiResultWrapper<VideoStatInfo>> callback) {
		AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<VideoStatInfo>>> task = new AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<VideoStatInfo>>>() {
			@Override
			protected ApiResponse<VideoApiResultWrapper<VideoStatInfo>> doInBackground(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getVideoStat(videoId);
			}

			@Override
			protected void onPostExecute(ApiResponse<VideoApiResultWrapper<VideoStatInfo>> result) {
				if (callback != null && !callback.isCanceled() && result != null) {
					if (result.isSuccess()) {
						callback.onApiSuccess(result.getResult());
					} else {
						callback.onApiFailure(result.getCode(), result.getMsg());
					}
				}
			}
		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(executor);
		}
	}

	/**
	 * Takes no parameters besides the callback; the headline list is requested without cookies.
	 */
	@Override
	public void fetchHeadlineList(final ResultCallback<VideoHeadlineListResult> callback) {
		AsyncTask<Void, Void, ApiResponse<VideoHeadlineListResult>> task = new AsyncTask<Void, Void, ApiResponse<VideoHeadlineListResult>>() {
			@Override
			protected ApiResponse<VideoHeadlineListResult> doInBackground(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getHeadlineList();
			}

			@Override
			protected void onPostExecute(ApiResponse<VideoHeadlineListResult> result) {
				if (callback != null && !callback.isCanceled() && result != null) {
					if (result.isSuccess()) {
						callback.onApiSuccess(result.getResult());
					} else {
						callback.onApiFailure(result.getCode(), result.getMsg());
					}
				}
			}
		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(executor);
		}
	}

	/**
	 * Delivers the list produced by the api's getRecommendedVideos call, in the same wrapper type
	 * that fetchVideoList uses.
	 */
	@Override
	public void fetchRecentVideos(final ResultCallback<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>> callback) {
		AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>>> task = new AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>>>() {
			@Override
			protected ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>> doInBackground(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getRecommendedVideos();
			}

			@Override
			protected void onPostExecute(ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>> result) {
				if (callback != null && !callback.isCanceled() && result != null) {
					if (result.isSuccess()) {
						callback.onApiSuccess(result.getResult());
					} else {
						callback.onApiFailure(result.getCode(), result.getMsg());
					}
				}
			}
		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(executor);
		}
	}

	/**
	 * Fetches user information tied to uid and vid, one of the video calls that sends the stored
	 * cookies.
	 */
	@Override
	public void fetchVideoUser(final long uid, final long vid,
							   final ResultCallback<VideoApiResultWrapper<VideoUserInfo>> callback) {
		AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<VideoUserInfo>>> task = new AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<VideoUserInfo>>>() {
			@Override
			protected ApiResponse<VideoApiResultWrapper<VideoUserInfo>> doInBackground(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getVideoUserInfo(uid, vid, getCookies());
			}

			@Override
			protected void onPostExecute(ApiResponse<VideoApiResultWrapper<VideoUserInfo>> result) {
				if (callback != null && !callback.isCanceled() && result != null) {
					if (result.isSuccess()) {
						callback.onApiSuccess(result.getResult());
					} else {
						callback.onApiFailure(result.getCode(), result.getMsg());
					}
				}
			}
		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(executor);
		}
	}

	/**
	 * Pages through the items of groupId, passing page, pageSize and vid unchanged to
	 * getVideoGroupItems.
	 */
	@Override
	public void fetchGroupItems(final long groupId, final int page, final int pageSize, final long vid, final ResultCallback<VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>>> callback) {
		AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>>>> task = new AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>>>>() {
			@Override
			protected ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>>> doInBackground(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getVideoGroupItems(groupId, page, pageSize, vid);
			}

			@Override
			protected void onPostExecute(ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>>> result) {
				if (callback != null && !callback.isCanceled() && result != null) {
					if (result.isSuccess()) {
						callback.onApiSuccess(result.getResult());
					} else {
						callback.onApiFailure(result.getCode(), result.getMsg());
					}
				}
			}
		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(executor);
		}
	}

	/**
	 * Pages through uid's video groups; the arguments are forwarded to getVideoGroups in the same
	 * order: page, pageSize, uid.
	 */
	@Override
	public void fetchVideoGroups(final int page, final int pageSize,final long uid, final ResultCallback<VideoApiResultWrapper<ArrayList<VideoGroupInfo>>> callback) {
		AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupInfo>>>> task = new AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupInfo>>>>() {
			@Override
			protected ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupInfo>>> doInBackground(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getVideoGroups(page, pageSize,uid);
			}

			@Override
			protected void onPostExecute(ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupInfo>>> result) {
				if (callback != null && !callback.isCanceled() && result != null) {
					if (result.isSuccess()) {
						callback.onApiSuccess(result.getResult());
					} else {
						callback.onApiFailure(result.getCode(), result.getMsg());
					}
				}
			}
		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(executor);
		}
	}
}
