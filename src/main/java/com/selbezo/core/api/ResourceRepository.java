/*
 * Implements McResourceApi by running each request to a ResourceApiImpl on an AsyncTask and
 * reporting the outcome to a ResultCallback. Every request method follows one pattern.
 * doInBackground checks the callback's cancel flag and then calls the network client.
 * onPostExecute checks the flag again before choosing between onApiSuccess and onApiFailure. A
 * null reply from the network layer is reported with NETWORK_ERROR_CODE. Methods that check
 * isSuccess report a failed reply with the server's own code and message, while a few pass the
 * whole ApiResponse to onApiSuccess unchecked. Requests that need login state read the stored
 * cookies through getCookies on the background thread, and all tasks share one static executor
 * taken from AppEngine.
 */
package com.selbezo.core.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.selbezo.base.AppEngine;
import com.selbezo.core.callback.McResourceApi;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.util.Analytics;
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
import com.selbezo.util.StatisticsUtil;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Lint's NewApi check is turned off for the class so executeOnExecutor, which first appears in API
 * level 11, can be called. Each call site guards it with a Build.VERSION.SDK_INT check.
 */
@SuppressLint("NewApi")
public class ResourceRepository implements McResourceApi {
    /**
     * Name of the private SharedPreferences file whose entries getCookies returns as request
     * cookies.
     */
    private final String cookieName = "user_cookie";
    /**
     * Network client created in the constructor. Every request method calls it only from
     * doInBackground, so its calls run off the main thread.
     */
    private ResourceNetApi api;
    /**
     * Used to open the cookie preferences and passed to StatisticsUtil and Analytics when error
     * tags and timings are recorded.
     */
    private Context context;

    /**
     * Static, so it is read from AppEngine once, when the class is loaded, and shared by every
     * repository instance. Tasks on API 11 and later run on it instead of AsyncTask's default
     * executor.
     */
    private static ExecutorService EXECUTOR = AppEngine.getInstance().getExecutor();

    /**
     * Code handed to onApiFailure whenever the network layer returns null, in place of a code sent
     * by the server.
     */
    private static final Integer NETWORK_ERROR_CODE = 502;

    /**
     * Reads every entry of the cookie file on each call, so a request carries whatever cookies are
     * stored at the moment it runs. The cast from getAll is unchecked, so entries are taken to be
     * strings. Null is returned only when the preferences object itself is null.
     */
    public Map<String, String> getCookies() {
        SharedPreferences sp = this.context.getSharedPreferences(cookieName, Context.MODE_PRIVATE);
        if (sp != null) {
            return (Map<String, String>) sp.getAll();
        }
        return null;
    }

    /**
     * The context is kept for getCookies and the statistics calls, and each repository gets its
     * own ResourceApiImpl.
     */
    public ResourceRepository(Context context) {
        this.context = context;
        this.api = new ResourceApiImpl();
    }


    /**
     * 获取资源分类列表
     */
    @Override
    public void getResourceClassifies(final int typeId, final ResultCallback<McResourceClassifyList> cb) {
        // Fetches the classify list through getTypes and unwraps it. On success only the inner
        // McResourceClassifyList reaches onApiSuccess. A failed reply records the
        // resourcesClassfyList error tag before its code and message go to onApiFailure.
        AsyncTask<Void, Void, ApiResponse<McResourceClassifyList>> task = new AsyncTask<Void, Void, ApiResponse<McResourceClassifyList>>() {
            @Override
            protected ApiResponse<McResourceClassifyList> doInBackground(Void... params) {
                // Checking the cancel flag before the request means a canceled callback costs no
                // network call. The null returned here then reaches onPostExecute, where the
                // second check drops it.
                if (cb != null && cb.isCanceled()) return null;
                return api.getTypes(typeId);
            }

            @Override
            protected void onPostExecute(ApiResponse<McResourceClassifyList> result) {
                // Checked again on the main thread because the callback can be canceled while the
                // request is in flight. A canceled callback gets neither onApiSuccess nor
                // onApiFailure.
                if (cb != null && cb.isCanceled()) return;
                if (cb != null) {
                    // With a wrapped response, a null result means no reply, and this method then
                    // reports NETWORK_ERROR_CODE through onApiFailure.
                    if (result != null) {
                        if (result.isSuccess()) {
                            cb.onApiSuccess(result.getResult());
                        } else {
                            StatisticsUtil.recordError(context, "mcresourcesapi_error/resourcesClassfyList", null);
                            // The server's own code is passed through. For example, a reply with
                            // code 1001 and message m calls onApiFailure(1001, m), while a null
                            // reply instead yields NETWORK_ERROR_CODE, which is 502.
                            cb.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        cb.onApiFailure(NETWORK_ERROR_CODE, "连接服务器失败");
                    }
                }
            }
        };

        // executeOnExecutor exists only from API level 11. Older devices therefore fall back to
        // plain execute, and the shared executor is used only on newer ones.
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(EXECUTOR);
        }
    }

    /**
     * 获取资源分组列表
     */
    @Override
    public void getMapReflashList(final int page, final int groupId, final String categoryId, final String sort, final ResultCallback<MapReflashResourceRespones> cb) {
        // getRecommendByTime returns a plain entity rather than an ApiResponse, so there is no
        // server success flag to check. Any non-null reply is passed on whole. Only a null reply
        // records the getMcResGroupListV2 tag and reports NETWORK_ERROR_CODE.
        AsyncTask<Void, Void, MapReflashResourceRespones> task = new AsyncTask<Void, Void, MapReflashResourceRespones>() {
            @Override
            protected MapReflashResourceRespones doInBackground(Void... params) {
                if (cb != null && cb.isCanceled()) return null;
                return api.getRecommendByTime(page, groupId, categoryId, sort);
            }

            @Override
            protected void onPostExecute(MapReflashResourceRespones result) {
                if (cb != null && cb.isCanceled()) return;
                if (cb != null && result != null) {
                    cb.onApiSuccess(result);
                } else {
                    StatisticsUtil.recordError(context, "mcresourcesapi_error/getMcResGroupListV2", null);
                    cb.onApiFailure(NETWORK_ERROR_CODE, "连接服务器失败");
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
     * 按字段搜索地图资源
     */
    @Override
    public void getMapResources(final int groupId, final String queryString, final int page, final ResultCallback<MapResourceListItemRespone> cb) {
        // Passes groupId, queryString and page straight to searchResources. A non-null
        // MapResourceListItemRespone goes to onApiSuccess unchanged, and a null one is logged
        // under getMcResSearchByCondition before the failure is reported.
        AsyncTask<Void, Void, MapResourceListItemRespone> task = new AsyncTask<Void, Void, MapResourceListItemRespone>() {
            @Override
            protected MapResourceListItemRespone doInBackground(Void... params) {
                if (cb != null && cb.isCanceled()) return null;
                return api.searchResources(groupId, queryString, page);
            }

            @Override
            protected void onPostExecute(MapResourceListItemRespone result) {
                if (cb != null && cb.isCanceled()) return;
                if (cb != null && result != null) {
                    cb.onApiSuccess(result);
                } else {
                    StatisticsUtil.recordError(context, "mcresourcesapi_error/getMcResSearchByCondition", null);
                    cb.onApiFailure(NETWORK_ERROR_CODE, "连接服务器失败");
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
     * 获取分类属性
     */
    @Override
    public void getResourceClassifiesByType(final int typeId, final String categories, final ResultCallback<McResourceClassifyList> cb) {
        // Unwraps the reply the same way as getResourceClassifies, but uses getAttrsInfo with the
        // categories string. A failed reply is logged under getResourceAttrs. A null reply reports
        // NETWORK_ERROR_CODE without recording any error tag.
        AsyncTask<Void, Void, ApiResponse<McResourceClassifyList>> task = new AsyncTask<Void, Void, ApiResponse<McResourceClassifyList>>() {
            @Override
            protected ApiResponse<McResourceClassifyList> doInBackground(Void... params) {
                if (cb != null && cb.isCanceled()) return null;
                return api.getAttrsInfo(typeId, categories);
            }

            @Override
            protected void onPostExecute(ApiResponse<McResourceClassifyList> result) {
                if (cb != null && cb.isCanceled()) return;
                if (cb != null && result != null) {
                    if (result.isSuccess()) {
                        cb.onApiSuccess(result.getResult());
                    } else {
                        StatisticsUtil.recordError(context, "mcresourcesapi_error/getResourceAttrs", null);
                        cb.onApiFailure(result.getCode(), result.getMsg());
                    }
                } else if (cb != null) {
                    cb.onApiFailure(NETWORK_ERROR_CODE, "连接服务器失败");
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
     * 按属性和字段筛选地图资源
     */
    @Override
    public void searchMapResources(final int groupId, final String categoryId, final String queryString, final String sortBy, final String attributes, final int page, final ResultCallback<MapResourceListItemRespone> cb) {
        // Forwards all six filter arguments, in the order given, to getSortedResources. As with
        // the other plain-entity calls, success means only that a reply arrived. A null reply is
        // logged under getMcResSortedByConditionV2.
        AsyncTask<Void, Void, MapResourceListItemRespone> task = new AsyncTask<Void, Void, MapResourceListItemRespone>() {
            @Override
            protected MapResourceListItemRespone doInBackground(Void... params) {
                if (cb != null && cb.isCanceled()) return null;
                return api.getSortedResources(groupId, categoryId, queryString, sortBy, attributes, page);
            }

            @Override
            protected void onPostExecute(MapResourceListItemRespone result) {
                if (cb != null && cb.isCanceled()) return;
                if (cb != null && result != null) {
                    cb.onApiSuccess(result);
                } else {
                    StatisticsUtil.recordError(context, "mcresourcesapi_error/getMcResSortedByConditionV2", null);
                    cb.onApiFailure(NETWORK_ERROR_CODE, "连接服务器失败");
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
     * 获取资源类型列表
     */
    @Override
    public void getResourceClassifyDetail(final int typeId, final ResultCallback<McResourceClassifyList> cb) {

        // Works like getResourceClassifies but calls getTypesOnly. A failed reply is logged under
        // getResourceTypes, and a null one reports NETWORK_ERROR_CODE without a log entry.
        AsyncTask<Void, Void, ApiResponse<McResourceClassifyList>> task = new AsyncTask<Void, Void, ApiResponse<McResourceClassifyList>>() {
            @Override
            protected ApiResponse<McResourceClassifyList> doInBackground(Void... params) {
                if (cb != null && cb.isCanceled()) return null;
                return api.getTypesOnly(typeId);
            }

            @Override
            protected void onPostExecute(ApiResponse<McResourceClassifyList> result) {
                if (cb != null && cb.isCanceled()) return;
                if (cb != null && result != null) {
                    if (result.isSuccess()) {
                        cb.onApiSuccess(result.getResult());
                    } else {
                        StatisticsUtil.recordError(context, "mcresourcesapi_error/getResourceTypes", null);//上报错误
                        cb.onApiFailure(result.getCode(), result.getMsg());
                    }
                } else if (cb != null) {
                    cb.onApiFailure(NETWORK_ERROR_CODE, "连接服务器失败");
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
     * The callback receives the whole ApiResponse, and isSuccess is not checked here. A reply the
     * server marks as failed therefore still arrives through onApiSuccess, and reading its success
     * flag is left to the callback. Only a null reply records getMcExtPkgDetail and reports
     * NETWORK_ERROR_CODE.
     */
    @Override
    public void getExpResourceDetail(final long objectId, final ResultCallback<ApiResponse<ExpResourceDetailResult>> cb) {
        AsyncTask<Void, Void, ApiResponse<ExpResourceDetailResult>> task = new AsyncTask<Void, Void, ApiResponse<ExpResourceDetailResult>>() {
            @Override
            protected ApiResponse<ExpResourceDetailResult> doInBackground(Void... params) {
                if (cb != null && cb.isCanceled()) return null;
                return api.getExtPackageDetail(objectId);
            }

            @Override
            protected void onPostExecute(ApiResponse<ExpResourceDetailResult> result) {
                if (cb != null && cb.isCanceled()) return;
                if (cb != null && result != null) {
                    cb.onApiSuccess(result);
                } else {
                    StatisticsUtil.recordError(context, "mcresourcesapi_error/getMcExtPkgDetail", null);//上报错误
                    cb.onApiFailure(NETWORK_ERROR_CODE, "连接服务器失败");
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
     * 扩展资源检测
     */
    @Override
    public void getResourceProperties(final long objectId, final boolean onLineDownload, final ResultCallback<ApiResponse<Map<String, String>>> cb) {
        // Sends objectId, the onLineDownload flag and the stored cookies to getDownloadInfo. As in
        // getExpResourceDetail, the whole ApiResponse reaches onApiSuccess whatever its success
        // flag. Only a null reply is logged, under preDownloadCheck.
        AsyncTask<Void, Void, ApiResponse<Map<String, String>>> task = new AsyncTask<Void, Void, ApiResponse<Map<String, String>>>() {
            @Override
            protected ApiResponse<Map<String, String>> doInBackground(Void... params) {
                if (cb != null && cb.isCanceled()) return null;
                // getCookies runs here on the background thread, so reading the preferences file
                // does not block the main thread.
                return api.getDownloadInfo(objectId, onLineDownload, getCookies());
            }

            @Override
            protected void onPostExecute(ApiResponse<Map<String, String>> result) {
                if (cb != null && cb.isCanceled()) return;
                if (cb != null && result != null) {
                    cb.onApiSuccess(result);
                } else {
                    StatisticsUtil.recordError(context, "mcresourcesapi_error/preDownloadCheck", null);//上报错误
                    cb.onApiFailure(NETWORK_ERROR_CODE, "连接服务器失败");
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
     * Looks up a detail by its string id. getResourceDetail yields a plain ResourceDetailRespone,
     * so a non-null value is delivered as is, and a null one is logged under getMcResDetailsV3.
     */
    @Override
    public void getResourceDetail(final String id, final ResultCallback<ResourceDetailRespone> cb) {

        AsyncTask<Void, Void, ResourceDetailRespone> task = new AsyncTask<Void, Void, ResourceDetailRespone>() {
            @Override
            protected ResourceDetailRespone doInBackground(Void... params) {
                if (cb != null && cb.isCanceled()) return null;
                return api.getResourceDetail(id);
            }

            @Override
            protected void onPostExecute(ResourceDetailRespone result) {
                if (cb != null && cb.isCanceled()) return;
                if (cb != null && result != null) {
                    cb.onApiSuccess(result);
                } else {
                    StatisticsUtil.recordError(context, "mcresourcesapi_error/getMcResDetailsV3", null);//上报错误
                    cb.onApiFailure(NETWORK_ERROR_CODE, "连接服务器失败");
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
     * Delivers only the String inside the ApiResponse returned by getHotSearchKeywords. A failed
     * reply is logged under getResourceTypes, the same tag getResourceClassifyDetail uses, so
     * failures of the two calls are counted together.
     */
    @Override
    public void getResourceUrl(final int typeid, final ResultCallback<String> cb) {
        AsyncTask<Void, Void, ApiResponse<String>> task = new AsyncTask<Void, Void, ApiResponse<String>>() {
            @Override
            protected ApiResponse<String> doInBackground(Void... params) {
                if (cb != null && cb.isCanceled()) return null;
                return api.getHotSearchKeywords(typeid);
            }

            @Override
            protected void onPostExecute(ApiResponse<String> result) {
                if (cb != null && cb.isCanceled()) return;
                if (cb != null && result != null) {
                    if (result.isSuccess()) {
                        cb.onApiSuccess(result.getResult());
                    } else {
                        StatisticsUtil.recordError(context, "mcresourcesapi_error/getResourceTypes", null);//上报错误
                        cb.onApiFailure(result.getCode(), result.getMsg());
                    }
                } else if (cb != null) {
                    cb.onApiFailure(NETWORK_ERROR_CODE, "连接服务器失败");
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
     * 搜索资源包列表
     */
    @Override
    public void searchResources(final int page, final int reviewed, final String keyword, final int sort, final ResultCallback<ResourceSearchRespone> cb) {
        // Requests one page of search results, passing reviewed, keyword and sort unchanged to
        // searchResourcesByPage. A failed reply reaches onApiFailure without an error tag. A null
        // reply is logged under getMcResSearchByCondition, the tag getMapResources also uses.
        AsyncTask<Void, Void, ApiResponse<ResourceSearchRespone>> task = new AsyncTask<Void, Void, ApiResponse<ResourceSearchRespone>>() {
            @Override
            protected ApiResponse<ResourceSearchRespone> doInBackground(Void... params) {
                if (cb != null && cb.isCanceled()) return null;
                return api.searchResourcesByPage(page, reviewed, keyword, sort);
            }

            @Override
            protected void onPostExecute(ApiResponse<ResourceSearchRespone> result) {
                if (cb != null && cb.isCanceled()) return;
                if (cb != null && result != null) {
                    // getResult() is passed on only after isSuccess passed. A reply the server
                    // marks as failed goes to onApiFailure with its code and message.
                    if (result.isSuccess()) {
                        cb.onApiSuccess(result.getResult());
                    } else {
                        cb.onApiFailure(result.getCode(), result.getMsg());
                    }
                } else {
                    StatisticsUtil.recordError(context, "mcresourcesapi_error/getMcResSearchByCondition", null);//上报错误
                    cb.onApiFailure(NETWORK_ERROR_CODE, "连接服务器失败");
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
     * 获取扩展资源列表
     */
    @Override
    public void getMapReflashPage(final int type, final int page, final ResultCallback<MapReflashResourceRespones> cb) {
        // Requests one page of getPayResources with a fixed page size of 20 and the stored
        // cookies. A null reply reports NETWORK_ERROR_CODE without recording an error tag, and
        // nothing is reported when no callback was given.
        AsyncTask<Void, Void, MapReflashResourceRespones> task = new AsyncTask<Void, Void, MapReflashResourceRespones>() {
            @Override
            protected MapReflashResourceRespones doInBackground(Void... params) {
                if (cb != null && cb.isCanceled()) return null;
                return api.getPayResources(type, page, 20, getCookies());
            }

            @Override
            protected void onPostExecute(MapReflashResourceRespones result) {
                if (cb != null && cb.isCanceled()) return;
                if (cb != null && result != null) {
                    cb.onApiSuccess(result);
                } else {
                    if (cb != null) {
                        cb.onApiFailure(NETWORK_ERROR_CODE, "连接服务器失败");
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
     * 获取扩展资源列表
     */
    @Override
    public void getMapReflashHistory(final int type, final int page, final ResultCallback<MapReflashResourceRespones> cb) {
        // Built the same way as getMapReflashPage, with its own literal page size of 20, but reads
        // getExtPackageList. Changing the size in one method leaves the other unchanged.
        AsyncTask<Void, Void, MapReflashResourceRespones> task = new AsyncTask<Void, Void, MapReflashResourceRespones>() {
            @Override
            protected MapReflashResourceRespones doInBackground(Void... params) {
                if (cb != null && cb.isCanceled()) return null;
                return api.getExtPackageList(type, page, 20, getCookies());
            }

            @Override
            protected void onPostExecute(MapReflashResourceRespones result) {
                if (cb != null && cb.isCanceled()) return;
                if (cb != null && result != null) {
                    cb.onApiSuccess(result);
                } else {
                    if (cb != null) {
                        cb.onApiFailure(NETWORK_ERROR_CODE, "连接服务器失败");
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
     * Times the request and reports the result through Analytics. The clock starts in
     * doInBackground just before the network call and stops in onPostExecute. The recorded value
     * therefore includes the wait for the main thread as well as the request itself.
     */
    @Override
    public void getMapReflash(final int type, final int page, final ResultCallback<MapReflashResource> cb) {
        AsyncTask<Void, Void, MapReflashResource> task = new AsyncTask<Void, Void, MapReflashResource>() {
            // Written on the background thread and read on the main thread. AsyncTask runs
            // doInBackground before onPostExecute and makes fields set in the first visible in the
            // second.
            private long startTime;

            @Override
            protected MapReflashResource doInBackground(Void... params) {
                if (cb != null && cb.isCanceled()) return null;
                startTime = System.currentTimeMillis();
                return api.getRecommendByEditor(type, page, getCookies());//获取推荐的扩展资源包列表
            }

            @Override
            protected void onPostExecute(MapReflashResource result) {
                if (cb != null && cb.isCanceled()) return;
                // Recorded after the cancel check, whether or not a result arrived. For example, a
                // start of 1000 ms and a post time of 1350 ms records 350 ms under
                // dev_res_map_jingpin_time_escape.
                Analytics.recordDuration(context, "dev_res_map_jingpin_time_escape", System.currentTimeMillis() - startTime);
                if (cb != null && result != null) {
                    cb.onApiSuccess(result);
                } else {
                    StatisticsUtil.recordError(context, "mcresourcesapi_error/getResourceRecommendV2", null);//上报错误
                    cb.onApiFailure(NETWORK_ERROR_CODE, "连接服务器失败");
                }
            }
        };

        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            // The thread event is recorded only on the executor path, so devices below API 11
            // never log it.
            Analytics.recordEvent(context, "dev_res_map_jingpin_thread_num");
            task.executeOnExecutor(EXECUTOR);
        }
    }


    @Override
    public void getResourceReviews(final int status, final int page, final int size, final ResultCallback<ResourceReviewListEntity> cb) {
        // Sends the cookies first, then status, page and size, to getLatestReviews and unwraps the
        // ResourceReviewListEntity. Neither a failed reply nor a null one records an error tag.
        AsyncTask<Void, Void, ApiResponse<ResourceReviewListEntity>> task = new AsyncTask<Void, Void, ApiResponse<ResourceReviewListEntity>>() {
            @Override
            protected ApiResponse<ResourceReviewListEntity> doInBackground(Void... params) {
                if (cb != null && cb.isCanceled()) return null;
                return api.getLatestReviews(getCookies(), status, page, size);
            }

            @Override
            protected void onPostExecute(ApiResponse<ResourceReviewListEntity> result) {
                if (cb != null && cb.isCanceled()) return;
                if (cb != null) {
                    if (result != null) {
                        if (result.isSuccess()) {
                            cb.onApiSuccess(result.getResult());
                        } else {
                            cb.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        cb.onApiFailure(NETWORK_ERROR_CODE, "连接服务器失败");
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
     * 获取扩展资源审核分页表
     */
    @Override
    public void getResourceReviewsByStatus(final int status, final int page, final int size, final ResultCallback<ResourceReviewListEntity> cb) {
        // Identical in shape to getResourceReviews, with the same argument order, but calls
        // getHotReviews. The two methods differ only in which network method they call.
        AsyncTask<Void, Void, ApiResponse<ResourceReviewListEntity>> task = new AsyncTask<Void, Void, ApiResponse<ResourceReviewListEntity>>() {
            @Override
            protected ApiResponse<ResourceReviewListEntity> doInBackground(Void... params) {
                if (cb != null && cb.isCanceled()) return null;
                return api.getHotReviews(getCookies(), status, page, size);
            }

            @Override
            protected void onPostExecute(ApiResponse<ResourceReviewListEntity> result) {
                if (cb != null && cb.isCanceled()) return;
                if (cb != null) {
                    if (result != null) {
                        if (result.isSuccess()) {
                            cb.onApiSuccess(result.getResult());
                        } else {
                            cb.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        cb.onApiFailure(NETWORK_ERROR_CODE, "连接服务器失败");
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
     * 扩展资源审核搜索
     */
    @Override
    public void searchResourceReviews(final String searchKey, final int tabType, final int page, final int size, final ResultCallback<ApiResponse<ResourceReviewListEntity>> cb) {
        // Checks isSuccess like the unwrapping methods, but then hands the whole ApiResponse, not
        // its inner entity, to onApiSuccess. This matches the ApiResponse type the callback is
        // declared with.
        AsyncTask<Void, Void, ApiResponse<ResourceReviewListEntity>> task = new AsyncTask<Void, Void, ApiResponse<ResourceReviewListEntity>>() {
            @Override
            protected ApiResponse<ResourceReviewListEntity> doInBackground(Void... params) {
                if (cb != null && cb.isCanceled()) return null;
                return api.searchReviews(getCookies(), searchKey, tabType, page, size);
            }

            @Override
            protected void onPostExecute(ApiResponse<ResourceReviewListEntity> result) {
                if (cb != null && cb.isCanceled()) return;
                if (cb != null) {
                    if (result != null) {
                        if (result.isSuccess()) {
                            cb.onApiSuccess(result);
                        } else {
                            cb.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        cb.onApiFailure(NETWORK_ERROR_CODE, "连接服务器失败");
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
     * Submits the resource id with the stored cookies through canReportResource and delivers the
     * JSONObject inside a successful reply. A failed reply passes its code and message to
     * onApiFailure, and no error tag is recorded on any path.
     */
    @Override
    public void rateResource(final String resId, final ResultCallback<JSONObject> cb) {
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new AsyncTask<Void, Void, ApiResponse<JSONObject>>() {
            @Override
            protected ApiResponse<JSONObject> doInBackground(Void... params) {
                if (cb != null && cb.isCanceled()) return null;
                return api.canReportResource(getCookies(), resId);
            }

            @Override
            protected void onPostExecute(ApiResponse<JSONObject> result) {
                if (cb != null && cb.isCanceled()) return;
                // A null reply to this submission is reported as NETWORK_ERROR_CODE through
                // onApiFailure. reportResource behaves the same way.
                if (cb != null && result != null) {
                    if (result.isSuccess()) {
                        cb.onApiSuccess(result.getResult());
                    } else {
                        cb.onApiFailure(result.getCode(), result.getMsg());
                    }
                } else if (cb != null) {
                    cb.onApiFailure(NETWORK_ERROR_CODE, "连接服务器失败");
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
     * Passes the cookies and then out_ids, type, content and contact to reportResource, in that
     * order. The reply is unwrapped the same way as in rateResource.
     */
    @Override
    public void reportResource(final String out_ids, final String type, final String content, final int contact, final ResultCallback<JSONObject> cb) {
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new AsyncTask<Void, Void, ApiResponse<JSONObject>>() {
            @Override
            protected ApiResponse<JSONObject> doInBackground(Void... params) {
                if (cb != null && cb.isCanceled()) return null;
                return api.reportResource(getCookies(), out_ids, type, content, contact);
            }

            @Override
            protected void onPostExecute(ApiResponse<JSONObject> result) {
                if (cb != null && cb.isCanceled()) return;
                if (cb != null && result != null) {
                    if (result.isSuccess()) {
                        cb.onApiSuccess(result.getResult());
                    } else {
                        cb.onApiFailure(result.getCode(), result.getMsg());
                    }
                } else if (cb != null) {
                    cb.onApiFailure(NETWORK_ERROR_CODE, "连接服务器失败");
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
     * 获取资源项目列表
     */
    @Override
    public void getResourceProjectGroups(final int type, final int page, final ResultCallback<McResourceProjectListGroup> cb) {
        // Unwraps the McResourceProjectListGroup from getResourceGroupList. Only a failed server
        // reply is logged, under resourcesProjectList. A null reply reports NETWORK_ERROR_CODE
        // without a log entry.
        AsyncTask<Void, Void, ApiResponse<McResourceProjectListGroup>> task = new AsyncTask<Void, Void, ApiResponse<McResourceProjectListGroup>>() {
            @Override
            protected ApiResponse<McResourceProjectListGroup> doInBackground(Void... params) {
                if (cb != null && cb.isCanceled()) return null;
                return api.getResourceGroupList(type, page);
            }

            @Override
            protected void onPostExecute(ApiResponse<McResourceProjectListGroup> result) {
                if (cb != null && cb.isCanceled()) return;
                if (cb != null && result != null) {
                    if (result.isSuccess()) {
                        cb.onApiSuccess(result.getResult());
                    } else {
                        StatisticsUtil.recordError(context, "mcresourcesapi_error/resourcesProjectList", null);//上报错误
                        cb.onApiFailure(result.getCode(), result.getMsg());
                    }
                } else if (cb != null) {
                    cb.onApiFailure(NETWORK_ERROR_CODE, "连接服务器失败");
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
     * Passes id, sign and type to getProjectResources. Without checking isSuccess, it hands the
     * whole ApiResponse to onApiSuccess. A null reply is logged under getMcResProjectGroup.
     */
    @Override
    public void getResourceProjectDetail(final int id, final String sign, final int type, final ResultCallback<ApiResponse<McResourceProjectDetailEntity>> cb) {
        AsyncTask<Void, Void, ApiResponse<McResourceProjectDetailEntity>> task = new AsyncTask<Void, Void, ApiResponse<McResourceProjectDetailEntity>>() {
            @Override
            protected ApiResponse<McResourceProjectDetailEntity> doInBackground(Void... params) {
                if (cb != null && cb.isCanceled()) return null;
                return api.getProjectResources(id, sign, type);
            }

            @Override
            protected void onPostExecute(ApiResponse<McResourceProjectDetailEntity> result) {
                if (cb != null && cb.isCanceled()) return;
                if (cb != null && result != null) {
                    cb.onApiSuccess(result);
                } else {
                    StatisticsUtil.recordError(context, "mcresourcesapi_error/getMcResProjectGroup", null);//上报错误
                    cb.onApiFailure(NETWORK_ERROR_CODE, "连接服务器失败");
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
     * Sends the group id with the stored cookies. A reply with isSuccess true is delivered whole,
     * so the callback gets the wrapper rather than the ResourceGroupResult. A failed reply goes to
     * onApiFailure with its own values: code 7 with message m, for example, calls onApiFailure(7,
     * m).
     */
    @Override
    public void getResourceGroup(final int id, final ResultCallback<ApiResponse<ResourceGroupResult>> cb) {
        AsyncTask<Void, Void, ApiResponse<ResourceGroupResult>> task = new AsyncTask<Void, Void, ApiResponse<ResourceGroupResult>>() {
            @Override
            protected ApiResponse<ResourceGroupResult> doInBackground(Void... params) {
                if (cb != null && cb.isCanceled()) return null;
                return api.getResourceGroup(id, getCookies());
            }

            @Override
            protected void onPostExecute(ApiResponse<ResourceGroupResult> result) {
                if (cb != null && cb.isCanceled()) return;
                if (cb != null && result != null) {
                    if (result.isSuccess()) {
                        cb.onApiSuccess(result);
                    } else {
                        cb.onApiFailure(result.getCode(), result.getMsg());
                    }
                } else if (cb != null) {
                    cb.onApiFailure(NETWORK_ERROR_CODE, "连接服务器失败");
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
