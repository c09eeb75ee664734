/*
 * Starts contribution-related server requests without blocking the caller: each public method
 * builds one task object from its arguments and its callback, then starts it. The tasks read this
 * object's package-visible api field and call getCookies, so each request carries the cookies
 * saved in the user_cookie preferences at the moment it runs. All instances share one static pool
 * of five threads. On platforms below API level 11 the task falls back to plain execute, which
 * takes no executor argument.
 */
package com.selbezo.core.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build.VERSION;
import android.os.Handler;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.entity.ContributeReviewDetailsResult;
import com.selbezo.model.entity.ContributeThemeAuthResult;
import com.selbezo.model.entity.ContributeThemeResult;
import com.selbezo.model.entity.ContributeThemeValidateResult;
import com.selbezo.model.entity.personalworkspace.ContributeEditResult;
import com.selbezo.model.entity.personalworkspace.ContributeNewDetailsResult;
import com.selbezo.model.entity.personalworkspace.ContributeNewStateListResult;
import com.selbezo.model.entity.personalworkspace.ContributeRightInfoResult;
import com.selbezo.model.result.ContributeCheckAuthResult;
import com.selbezo.model.result.ContributeDetailsResult;
import com.selbezo.model.result.ContributeSubmitResult;
import com.selbezo.model.result.ContributeThemeDetailsResult;
import com.selbezo.model.result.ContributeThemeStateListResult;
import com.selbezo.model.result.ContributeUploadFileResult;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.model.result.UserContributeResult;
import com.selbezo.netapi.impl.ContributeApiImpl;
import com.selbezo.netapi.response.ApiResponse;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class ContributeApiClient implements com.selbezo.core.api.ContributeApi {
    /**
     * Shared by every ContributeApiClient instance and created once in the static initializer with
     * five threads, so at most five of the requests submitted to it run at once and the rest wait
     * in its queue.
     */
    private static ExecutorService threadPool;
    /**
     * Used only by getCookies to open the preferences file that holds the cookies.
     */
    private Context context;
    /**
     * Package-visible so the task classes in this package can reach the network layer through
     * their owner; set once in the constructor to a ContributeApiImpl.
     */
    com.selbezo.netapi.ContributeApi api;
    /**
     * Name of the private SharedPreferences file whose entries are sent as the request cookies.
     */
    private final String cookieName = "user_cookie";

    static {
        threadPool = Executors.newFixedThreadPool(5);
    }

    public ContributeApiClient(Context context) {
        this.context = context;
        this.api = new ContributeApiImpl();
    }

    /**
     * Returns every entry of the user_cookie preferences as the cookie map handed to the network
     * layer, or null when no preferences object comes back. The preferences are queried on each
     * call, so a task picks up cookies stored after this client was built.
     */
    public Map<String, String> getCookies() {
        SharedPreferences preferences = this.context.getSharedPreferences(this.cookieName, Context.MODE_PRIVATE);
        if (preferences == null) {
            return null;
        }
        return (Map<String, String>)preferences.getAll();
    }

    /**
     * Passes the contribution id to ContributeEditTask; the callback is typed for
     * ContributeEditResult.
     */
    @Override
    public void loadContributeEdit(int contributeId, ResultCallback<ContributeEditResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeEditResult>> task = new ContributeEditTask(this, contributeId, callback);
        // executeOnExecutor exists only from API level 11, so older systems use execute with
        // AsyncTask's default scheduling and newer ones use the shared five-thread pool. Every
        // launcher below repeats this branch, so a change to scheduling has to be made in each of
        // them.
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * The draft id, seventeen form fields and the image list reach ContributeDraftSubmitTask in
     * declaration order, so a new field must be added to both signatures at the same position.
     */
    @Override
    public void submitContributeDraft(int contributeDraftId, String name, String category, int worldGameMode, String shortDesc, String longDesc, String features, String openNote, String introVideoUrl, String extraInfo, String warnningInfo, String summarySign, String privateInfo, String copyRightSign, String publishChannel1, String publishChannel2, String requireVersion, String onlinePlayerRange, List<ContributeImageItem> basicInfoImagelList, ResultCallback<ContributeSubmitResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeSubmitResult>> task = new ContributeDraftSubmitTask(this, contributeDraftId, name, category, worldGameMode, shortDesc, longDesc, features, openNote, introVideoUrl, extraInfo, warnningInfo, summarySign, privateInfo, copyRightSign, publishChannel1, publishChannel2, requireVersion, onlinePlayerRange, basicInfoImagelList, callback);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * Validates by id with name, title and description through ContributeThemeValidateTask2;
     * validateContributeThemeByName uses a different task with the same result type.
     */
    @Override
    public void validateContributeTheme(int id, String name, String title, String desc, ResultCallback<ContributeThemeValidateResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeThemeValidateResult>> task = new ContributeThemeValidateTask2(this, id, name, title, desc, callback);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * Sends the user id and status to ContributeStatusTask; the callback is typed for
     * UserContributeResult.
     */
    @Override
    public void loadUserContributions(long userId, int status, ResultCallback<UserContributeResult> callback) {
        AsyncTask<Void, Void, ApiResponse<UserContributeResult>> task = new ContributeStatusTask(this, userId, status, callback);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * ContributeRightInfoTask sends the stored cookies and the user id to getContributeRights and,
     * on success, passes only the inner result to the callback.
     */
    @Override
    public void loadContributeRights(long userId, ResultCallback<ContributeRightInfoResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeRightInfoResult>> task = new ContributeRightInfoTask(this, userId, callback);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * Needs no request values; only the callback goes to ContributeThemeTask.
     */
    @Override
    public void loadContributeThemes(ResultCallback<ContributeThemeResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeThemeResult>> task = new ContributeThemeTask(this, callback);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * Method and type go to ContributeJsonByKeyTask. The callback is typed for a raw JSONObject,
     * so the caller reads the fields itself.
     */
    @Override
    public void loadContributeStatus(String method, int type, ResultCallback<JSONObject> callback) {
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new ContributeJsonByKeyTask(this, method, type, callback);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * Only the URL and the callback go to ContributeReviewDetailsTask.
     */
    @Override
    public void loadContributeReview(String url, ResultCallback<ContributeReviewDetailsResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeReviewDetailsResult>> task = new ContributeReviewDetailsTask(this, url, callback);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * Uses ContributeThemeValidateTask with method, URL and type, not the id-based task used by
     * validateContributeTheme.
     */
    @Override
    public void validateContributeThemeByName(String method, String url, int type, ResultCallback<ContributeThemeValidateResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeThemeValidateResult>> task = new ContributeThemeValidateTask(this, method, url, type, callback);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * Method and URL go to ContributeNewDetailsTask, which is typed for
     * ContributeNewDetailsResult.
     */
    @Override
    public void loadContributeDetails(String method, String url, ResultCallback<ContributeNewDetailsResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeNewDetailsResult>> task = new ContributeNewDetailsTask(this, method, url, callback);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * All four request values go to ContributeQueryTask in order; the callback is typed for
     * JSONObject.
     */
    @Override
    public void loadContributeAction(String method, String url, String name, int type, ResultCallback<JSONObject> callback) {
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new ContributeQueryTask(this, method, url, name, type, callback);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * Fifteen values plus the image list reach ContributeSubmitTask in declaration order;
     * downloadSize is the only long among them.
     */
    @Override
    public void submitContribute(String name, String category, String shortDesc, String version, String longDesc, long downloadSize, String downloadMd5, String equipPath, String serverMd5, String url, String storename, String downloadTime, String engineVersion, String warnningInfo, String privateInfo, List<ContributeImageItem> contributeImageItemList, ResultCallback<ContributeSubmitResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeSubmitResult>> task = new ContributeSubmitTask(this, name, category, shortDesc, version, longDesc, downloadSize, downloadMd5, equipPath, serverMd5, url, storename, downloadTime, engineVersion, warnningInfo, privateInfo, contributeImageItemList, callback);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * Unlike the plain request launchers, this task is typed with Integer progress and also
     * receives the handler. Its constructor takes url, jsonParam, param, lat, extraParam, callback
     * and handler in that order, so the arguments are rearranged here.
     */
    @Override
    public void uploadContributeFile(String url, Map<String, ?> extraParam, String param, long length, String jsonParam, String lat, Handler handler, ResultCallback<ContributeUploadFileResult> callback) {
        AsyncTask<Void, Integer, ApiResponse<ContributeUploadFileResult>> task = new ContributeUploadFileTask(this, url, jsonParam, param, lat, extraParam, callback, handler);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * ContributeCoverUploadTask takes url, file, imageName, imagePath, biz, imageInfo, extraParam,
     * callback and handler in that order. The file therefore moves ahead of the image fields, and
     * progress is typed as Integer.
     */
    @Override
    public void uploadContributeImages(String url, Map<String, ?> extraParam, String biz, long serialNumber, String imageName, String imagePath, String imageInfo, Handler handler, String file, ResultCallback<ContributeUploadImagesResult> callback) {
        AsyncTask<Void, Integer, ApiResponse<ContributeUploadImagesResult>> task = new ContributeCoverUploadTask(this, url, file, imageName, imagePath, biz, imageInfo, extraParam, callback, handler);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * The six paths go to ContributeUploadImagesTask with biz placed between the second and third
     * path, matching that constructor's order.
     */
    @Override
    public void uploadContributeImagesBatch(String url, Map<String, ?> extraParam, String biz, long serialNumber, String filePath1, String filePath2, String filePath3, String filePath4, String filePath5, String filePath6, Handler handler, ResultCallback<ContributeUploadImagesResult> callback) {
        AsyncTask<Void, Integer, ApiResponse<ContributeUploadImagesResult>> task = new ContributeUploadImagesTask(this, url, filePath1, filePath2, biz, filePath3, filePath4, filePath5, filePath6, extraParam, callback, handler);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * All values, including the long authorName, go to ContributeSubmitWithImagesTask in
     * declaration order.
     */
    @Override
    public void submitContributeWithImages(String url, Map<String, ?> extraParam, String title, long authorName, String worldGameMode, String category, String shortDesc, String longDesc, String publishChannel, String onlinePlayerRange, String requireVersion, String features, String openNote, String introVideoUrl, String extrainfo, String warnningInfo, String privateInfo, List<ContributeImageItem> basicInfoImageList, ResultCallback<ContributeSubmitResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeSubmitResult>> task = new ContributeSubmitWithImagesTask(this, url, extraParam, title, authorName, worldGameMode, category, shortDesc, longDesc, publishChannel, onlinePlayerRange, requireVersion, features, openNote, introVideoUrl, extrainfo, warnningInfo, privateInfo, basicInfoImageList, callback);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * The extra parameters, type, uuid, start index and query type reach ContributeCheckAuthTask
     * in declaration order.
     */
    @Override
    public void checkContributeAuth(Map<String, ?> extraParam, String type, long uuid, int startIndex, String queryType, ResultCallback<ContributeCheckAuthResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeCheckAuthResult>> task = new ContributeCheckAuthTask(this, extraParam, type, uuid, startIndex, queryType, callback);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * Forwards the extra parameters, path, user id and parameter type to ContributeDetailsTask
     * unchanged.
     */
    @Override
    public void loadContributeDetailsByUser(Map<String, ?> extraParam, String path, long userId, String paramType, ResultCallback<ContributeDetailsResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeDetailsResult>> task = new ContributeDetailsTask(this, extraParam, path, userId, paramType, callback);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * All six request values go to ContributeJsonTask in order; the callback is typed for a raw
     * JSONObject.
     */
    @Override
    public void submitContributeAction(Map<String, ?> extraParam, String path, long userId, String jsonParam, String param, int type, ResultCallback<JSONObject> callback) {
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new ContributeJsonTask(this, extraParam, path, userId, jsonParam, param, type, callback);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * The status filter and the callback go to ContributeNewStateListTask.
     */
    @Override
    public void loadContributeStateList(int status, ResultCallback<ContributeNewStateListResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeNewStateListResult>> task = new ContributeNewStateListTask(this, status, callback);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * The id here is a long, unlike the int id of loadContributeEdit; it goes to
     * ContributeThemeAuthTask.
     */
    @Override
    public void loadContributeThemeAuth(long contributeId, ResultCallback<ContributeThemeAuthResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeThemeAuthResult>> task = new ContributeThemeAuthTask(this, contributeId, callback);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * The string id goes to ContributeLoadTask; the callback is typed for a raw JSONObject.
     */
    @Override
    public void deleteContribute(String contributeId, ResultCallback<JSONObject> callback) {
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new ContributeLoadTask(this, contributeId, callback);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * Status and callback go to ContributeThemeStateListTask, which is typed for
     * ContributeThemeStateListResult.
     */
    @Override
    public void loadThemeStateList(int status, ResultCallback<ContributeThemeStateListResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeThemeStateListResult>> task = new ContributeThemeStateListTask(this, status, callback);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * The string id goes to ContributeFetchTask, typed for a raw JSONObject like deleteContribute.
     */
    @Override
    public void cancelContribute(String contributeId, ResultCallback<JSONObject> callback) {
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new ContributeFetchTask(this, contributeId, callback);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }

    /**
     * Only the method string and the callback go to ContributeThemeDetailsTask.
     */
    @Override
    public void loadThemeDetails(String method, ResultCallback<ContributeThemeDetailsResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeThemeDetailsResult>> task = new ContributeThemeDetailsTask(this, method, callback);
        if (VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(threadPool, new Void[0]);
        }
    }
}
