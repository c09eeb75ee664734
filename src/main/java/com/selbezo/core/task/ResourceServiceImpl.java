/*
 * Implements McResourceApi by turning each call into a dedicated AsyncTask from this package and
 * starting it at once. Every public method therefore returns immediately, and results arrive later
 * on the main thread through the supplied ResultCallback. Each task keeps a reference to this
 * instance and reads apiService for the network call, context for statistics events and getCookies
 * for requests that need the user's session. Tasks started on API 11 and later share one static
 * five-thread pool across all instances, while older platforms fall back to AsyncTask.execute.
 * Callers need no ordering between methods, and responses may arrive in any order.
 */
package com.selbezo.core.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.selbezo.core.api.McResourceApi;
import com.selbezo.core.api.ResultCallback;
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
import com.selbezo.netapi.ResourceApi;
import com.selbezo.netapi.impl.ResourcesApiImpl;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 资源类API业务层实现<br/>
 */
@SuppressLint("NewApi")
public class ResourceServiceImpl implements McResourceApi {

    /**
     * Created once in the constructor as a ResourcesApiImpl. Tasks call it from their worker
     * threads, so one instance serves up to five concurrent requests.
     */
    ResourceApi apiService;
    /**
     * Kept for the lifetime of this object. It opens the cookie preferences and serves as the
     * context for StatisticsUtil events in the tasks.
     */
    Context context;
    /**
     * Static, so the five worker threads are shared by all ResourceServiceImpl instances. A sixth
     * concurrent request waits in the pool's queue until a thread frees up.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Name of the SharedPreferences file whose entries are sent as cookies.
     */
    final private String cookieName = "user_cookie";
    /**
     * Code passed to onApiFailure by the review and search tasks when a request returns no
     * response at all.
     */
    static final Integer CONNECTION_ERROR_CODE = 502;

    public ResourceServiceImpl(Context context) {
        this.context = context;
        apiService = new ResourcesApiImpl();
    }

    /**
     * Returns every entry of the private cookie preferences file as a map, read fresh on each
     * call; the tasks call it from doInBackground. getAll returns values of any stored type, and
     * the cast only relabels the map, so the stored entries are expected to be strings.
     */
    public Map<String, String> getCookies() {
        // MODE_PRIVATE limits the file to this app.
        SharedPreferences cookieSp = context.getSharedPreferences(cookieName,
                context.MODE_PRIVATE);
        return cookieSp == null ? null : (Map<String, String>) cookieSp.getAll();
    }

    @Override
    public void loadResourceProjectDetail(int projectId, String token, int pageSize,
                                          ResultCallback<ApiResponse<McResourceProjectDetailEntity>> resultCallback) {
        // Every public method follows this shape: build one task holding this instance and the
        // caller's arguments, then start it. An AsyncTask can run only once, so a new one is
        // created per call.
        AsyncTask<Void, Void, ApiResponse<McResourceProjectDetailEntity>> task = new McResProjectGroupTask(
                this, projectId, token, pageSize, resultCallback);
        // executeOnExecutor exists only from API 11, hence the branch. From that level on, plain
        // execute() would run tasks one after another, while the shared pool lets up to five run
        // at once.
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void loadMapResources(int projectId, int pageSize, String token, String type,
                                 ResultCallback<MapReflashResourceRespones> resultCallback) {
        AsyncTask<Void, Void, MapReflashResourceRespones> task = new McResGroupListTask(this,
                projectId, pageSize, token, type, resultCallback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void loadMapResource(int projectId, int pageSize,
                                ResultCallback<MapReflashResource> resultCallback) {
        AsyncTask<Void, Void, MapReflashResource> task = new MapReflashResourceTask(this,
                projectId, pageSize, resultCallback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void loadResourceExtra(String name,
                                  ResultCallback<JSONObject> resultCallback) {
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new JsonByNameTask(
                this, name, resultCallback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void submitResourceAction(String label, String name, String content, int projectId,
                                     ResultCallback<JSONObject> resultCallback) {
        // content becomes the task's text field and projectId becomes its res_id, which
        // submitResourceReview receives last.
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new JsonRequestTask2(
                this, label, name, content, projectId, resultCallback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }


    @Override
    public void loadResourceText(int projectId, ResultCallback<String> resultCallback) {
        // projectId is stored as the task's classifyId and sent to getResourceString.
        AsyncTask<Void, Void, ApiResponse<String>> task = new ResourceTypeNameTask(
                this, projectId, resultCallback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void loadResourceProjectGroups(int projectId, int pageSize,
                                          ResultCallback<McResourceProjectListGroup> resultCallback) {
        AsyncTask<Void, Void, ApiResponse<McResourceProjectListGroup>> task = new ProjectListTask(
                this, projectId, pageSize, resultCallback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void searchResources(int projectId, int page, String searchText, int pageSize,
                                ResultCallback<ResourceSearchRespone> resultCallback) {

        // projectId becomes SearchTask's typeId; page, search text and page size are passed
        // through in order.
        AsyncTask<Void, Void, ApiResponse<ResourceSearchRespone>> task = new SearchTask(this,
                projectId, page, searchText, pageSize, resultCallback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void loadResourceClassify(int parentId, ResultCallback<McResourceClassifyList> resultCallback) {
        // The three classify methods differ only in the request: this one fetches by parent id,
        // the next by id plus name, and the one after through getClassifyChildren.
        AsyncTask<Void, Void, ApiResponse<McResourceClassifyList>> task = new ClassifyListTask(this, parentId, resultCallback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void loadResourceClassifyByName(int parentId, String name, ResultCallback<McResourceClassifyList> resultCallback) {
        AsyncTask<Void, Void, ApiResponse<McResourceClassifyList>> task = new ResourceAttrsTask(this, parentId, name, resultCallback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void loadResourceClassifyById(int parentId, ResultCallback<McResourceClassifyList> resultCallback) {
        // Runs ResourceTypesTask, which queries getClassifyChildren with parentId.
        AsyncTask<Void, Void, ApiResponse<McResourceClassifyList>> task = new ResourceTypesTask(this, parentId, resultCallback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void loadResourceDetail(String resId, ResultCallback<ResourceDetailRespone> resultCallback) {
        AsyncTask<Void, Void, ResourceDetailRespone> task = new McResDetailTask(this, resId, resultCallback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void loadMapResourceList(int classify, String resName, int pageSize,
                                    ResultCallback<MapResourceListItemRespone> resultCallback) {
        AsyncTask<Void, Void, MapResourceListItemRespone> task = new McResSearchTask(this, classify, resName, pageSize, resultCallback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void loadMapResourceListFiltered(int classify, String orderField, String resName, String mcVersion, String orderBy, int pageSize,
                                            ResultCallback<MapResourceListItemRespone> resultCallback) {
        AsyncTask<Void, Void, MapResourceListItemRespone> task = new McResSortedListTask(this, classify, orderField, resName, mcVersion, orderBy, pageSize, resultCallback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void setResourceFlag(long map_id, boolean isPublic, ResultCallback<ApiResponse> resultCallback) {
        AsyncTask<Void, Void, ApiResponse<String>> task = new PreDownloadCheckTask(this, map_id, isPublic, resultCallback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void loadResourceGroup(int parentId, ResultCallback<ApiResponse<ResourceGroupResult>> resultCallback) {
        // This callback receives the whole ApiResponse on success, not just its result.
        AsyncTask<Void, Void, ApiResponse<ResourceGroupResult>> task = new ResourceGroupTask(this, parentId, resultCallback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void loadResourceReviews(int resId, int status, int currentPage,
                                    ResultCallback<ResourceReviewListEntity> resultCallback) {
        // The three review-list methods share arguments but call different endpoints:
        // getReviewList here, getReviewsByPage next, and getReviewListByStatus with an extra key
        // last. In each, resId becomes the task's typeId.
        AsyncTask<Void, Void, ApiResponse<ResourceReviewListEntity>> task = new ReviewListTask(
                this, resId, status, currentPage, resultCallback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void loadResourceReviewsPage(int resId, int status, int currentPage,
                                          ResultCallback<ResourceReviewListEntity> resultCallback) {
        AsyncTask<Void, Void, ApiResponse<ResourceReviewListEntity>> task = new ReviewListAltTask(
                this, resId, status, currentPage, resultCallback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void loadResourceReviewsByKey(String key, int resId, int status, int currentPage,
                                         ResultCallback<ApiResponse<ResourceReviewListEntity>> resultCallback) {
        // Only this review variant hands the full ApiResponse to onApiSuccess.
        AsyncTask<Void, Void, ApiResponse<ResourceReviewListEntity>> task = new ReviewListByNameTask(
                this, key, resId, status, currentPage, resultCallback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }
}
