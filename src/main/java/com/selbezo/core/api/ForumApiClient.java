/*
 * Turns the blocking calls of a com.selbezo.netapi.CommunityApi into the asynchronous,
 * callback-based CommunityApi interface. Each request method wraps one call in an AsyncTask. The
 * background step reads the stored cookies through getCookies in most methods and makes the call;
 * onPostExecute then passes the ApiResponse or BaseRespone to the ResultCallback on the main
 * thread. The callback's isCanceled flag is checked before the request and again before delivery,
 * so a caller that cancels early causes no request and gets no callback. uploadPostImages is the
 * one method that builds its own multipart HTTP request, reports upload progress to a Handler, and
 * decrypts the reply before Gson parses it.
 */
package com.selbezo.core.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbezo.base.AppEngine;
import com.selbezo.core.R;
import com.selbezo.core.callback.CommunityApi;
import com.selbezo.core.callback.ProgressMultipartEntity;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.util.Analytics;
import com.selbezo.model.entity.CommentCheckEntity;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.entity.MessageGlobalCounts;
import com.selbezo.model.entity.UserInfoItems;
import com.selbezo.model.entity.cloud.BaseRespone;
import com.selbezo.model.entity.community.CommentId;
import com.selbezo.model.entity.community.Forum;
import com.selbezo.model.entity.community.ForumList;
import com.selbezo.model.entity.community.ForumOperationList;
import com.selbezo.model.entity.community.ForumResult;
import com.selbezo.model.entity.community.GroupMember;
import com.selbezo.model.entity.community.MPostResult;
import com.selbezo.model.entity.community.MTopicResult;
import com.selbezo.model.entity.community.PostCanComment;
import com.selbezo.model.entity.community.PostDetail;
import com.selbezo.model.entity.community.PostList;
import com.selbezo.model.entity.community.PostReplyList;
import com.selbezo.model.entity.community.RefResourceList;
import com.selbezo.model.entity.community.VfansInfoResult;
import com.selbezo.model.entity.community.VfansMemberResult;
import com.selbezo.model.entity.community.VfansWorkResult;
import com.selbezo.model.persistence.McResources;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.netapi.impl.CommunityApiImpl;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.CryptoKeys;
import com.selbezo.util.CryptoUtils;
import com.selbezo.util.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Keeps no per-request state. Every call builds a fresh AsyncTask, so calls may overlap. Nothing
 * here orders the tasks against each other, and the order in which callbacks arrive depends on the
 * executor that runs them.
 */
public class ForumApiClient implements CommunityApi {
    /**
     * Read once when the class is first loaded, so AppEngine.getInstance() must already return a
     * working engine at that point. On API level 11 and above, every task started in this class
     * runs on this one shared executor.
     */
    private static ExecutorService sExecutor = AppEngine.getInstance().getExecutor();
    /**
     * Used to open the cookie preferences, to prepare images and load a failure string in
     * uploadPostImages, and to log analytics in getPostListBySort. The client holds this reference
     * for as long as the client itself lives.
     */
    private Context context;
    /**
     * Name of the private SharedPreferences file whose entries getCookies returns as cookie
     * name/value pairs.
     */
    private final String cookieKey = "user_cookie";
    /**
     * The blocking network API. Its methods are called only from doInBackground, so they run on a
     * worker thread and never on the main thread.
     */
    private com.selbezo.netapi.CommunityApi api;

    /**
     * 构造函数
     */
    public ForumApiClient(Context context) {
        this.context = context;
        // One CommunityApiImpl per client. Every API-backed request made through this client
        // shares it.
        this.api = new CommunityApiImpl();
    }


    /**
     * 读取本地保存的 cookie
     */
    public Map<String, String> getCookies() {
        // Opened in MODE_PRIVATE. Code that writes to this file must store String values only: the
        // cast on the next line is unchecked, so a value of another type would surface as a
        // ClassCastException only where it is read as a String, for example while building the
        // Cookie headers in uploadPostImages.
        SharedPreferences shared = context.getSharedPreferences(cookieKey, Context.MODE_PRIVATE);
        // The file is read again for each request rather than cached, so any change to the stored
        // cookies applies to the next call. The returned map holds every entry in the file, and an
        // empty file gives an empty map.
        return (Map<String, String>) (shared == null ? null : shared.getAll());
    }

    /**
     * Loads a page of posts through postListForNewestPublish, passing type, sort, page, forumId
     * and pageSize unchanged along with the stored cookies. On success the callback receives the
     * unwrapped PostList. When the API returns null, no callback method is invoked.
     */
    @Override
    public void getForumPosts(final int type, final int sort, final int page, final long forumId, final int pageSize, final ResultCallback<PostList> callback) {
        AsyncTask<Void, Void, ApiResponse<PostList>> task = new AsyncTask<Void, Void, ApiResponse<PostList>>() {
            @Override
            protected ApiResponse<PostList> doInBackground(Void... params) {
                // This check runs on the worker thread before any network work, so a caller that
                // cancels before the task starts costs no request. The null returned here is
                // dropped in onPostExecute, because the callback is still canceled when that check
                // runs.
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.postListForNewestPublish(getCookies(), type, sort, page, forumId, pageSize);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<PostList> result) {
                // The second check runs on the main thread after the request. Canceling while the
                // request is in flight suppresses both the success and the failure callback. A
                // null callback passes this test, but the next condition then prevents any
                // delivery.
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        // isSuccess chooses between the two callbacks. On failure, the code and
                        // message from the response are passed through unchanged.
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        // executeOnExecutor exists only from API level 11. On those releases the task runs on the
        // shared sExecutor instead of AsyncTask's default serial queue; older releases fall back
        // to plain execute().
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls vFansForumList with type, sort and page, and delivers the unwrapped ForumList. A null
     * response, whether from early cancellation or from the API itself, produces no callback at
     * all.
     */
    @Override
    public void getForumList(final int type, final int sort, final int page, final ResultCallback<ForumList> callback) {
        AsyncTask<Void, Void, ApiResponse<ForumList>> task = new AsyncTask<Void, Void, ApiResponse<ForumList>>() {
            @Override
            protected ApiResponse<ForumList> doInBackground(Void... params) {
                // Written without an else, but it behaves like the other methods: a canceled
                // callback means vFansForumList is never called.
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                // The cookies are read here on the worker thread, just before the request, so they
                // are as current as the preferences file at that moment.
                return api.vFansForumList(getCookies(), type, sort, page);
            }

            @Override
            protected void onPostExecute(ApiResponse<ForumList> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Uploads local images in a single multipart POST and reports the parsed upload result. The
     * steps run in order: add the type and waterType text parts, prepare and attach each image,
     * measure the entity, add the cookies, send, then decrypt and parse a 200 reply. While bytes
     * are written, the handler receives progress from 0 to 99; it receives 100 once a 200 status
     * arrives.
     */
    @Override
    public void uploadPostImages(final int uploadMode, final int imageType, final int waterType, final ArrayList<String> imgFiles, final Handler handler, final ResultCallback<ContributeUploadImagesResult> callback) {

        AsyncTask<Void, Integer, ApiResponse<ContributeUploadImagesResult>> task = new AsyncTask<Void, Integer, ApiResponse<ContributeUploadImagesResult>>() {
            // The total size of the entity, set just before sending. The progress listener divides
            // by this value, so it must hold the final length before the first byte goes out.
            private long totalLength;

            @Override
            protected ApiResponse<ContributeUploadImagesResult> doInBackground(Void... params) {
                // An early cancel skips image preparation and the upload. The resulting null is
                // not reported, because onPostExecute sees that the callback is canceled.
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                // uploadMode 1 selects the temporary-upload endpoint. Any other value, including
                // 0, selects the regular one.
                String uploadUrl = uploadMode == 1 ? "https://upload.forum-images.example/pub/app/uploadImagesTemporary" : "https://upload.forum-images.example/pub/app/uploadImages";
                HttpPost httpPost = new HttpPost(uploadUrl);
                // The entity uses BROWSER_COMPATIBLE mode and the UTF-8 charset. The listener is
                // called on the worker thread as bytes are written, and publishProgress forwards
                // each value to onProgressUpdate on the main thread.
                ProgressMultipartEntity entity = new ProgressMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"),
                        new ProgressMultipartEntity.ProgressListener() {
                            // Worked example: with 500 of 1,000 bytes sent, 0.99 × 500 / 1000 ×
                            // 100 = 49.5, which the int cast truncates to 49. With all 1,000 bytes
                            // sent the value is 99, so the percentage reaches 99 only at the end
                            // of the transfer.
                            @Override
                            public void onProgress(long transferredBytes) {
                                // 上传过程中最多报告到 99%，收到响应后再报告 100%
                                publishProgress((int) ((0.99 * transferredBytes / (float) totalLength) * 100));
                            }
                        });

                try {
                    // StringBody's constructor declares UnsupportedEncodingException. If it were
                    // thrown, the stack trace is printed and the upload continues without that
                    // part; a failure on the first part also skips the second.
                    entity.addPart("type", new StringBody(String.valueOf(imageType)));
                    entity.addPart("waterType", new StringBody(String.valueOf(waterType)));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Each path is first passed through ImageUtil.compressImageForUpload. A file that comes back
                // null or does not exist is skipped without any notice. An empty list, or one
                // where every file is skipped, still sends a request carrying only the type and
                // waterType fields.
                for (String path : imgFiles) {
                    // The prepared file's name is "post_", the time in milliseconds and the image's place in
                    // the list (two may be prepared in one millisecond), under "mctools/user".
                    File tmp = ImageUtil.compressImageForUpload(context, path, "mctools/user", "post_" + System.currentTimeMillis() + "_" + imgFiles.indexOf(path));
                    // indexOf returns the first match, so a path listed twice gets the same index
                    // in both prepared names. Only the millisecond value can then tell the two
                    // files apart.
                    if (tmp != null && tmp.exists()) {
                        // Each image is added under the same part name, uploadImages. The server
                        // therefore receives the images as repeated fields in list order, minus
                        // any files that were skipped.
                        FileBody fileBody = new FileBody(tmp);
                        entity.addPart("uploadImages", fileBody);
                    }
                }
                // Measured after the last part has been added and before execute starts writing.
                // If a part were added later, the percentages computed against this total would
                // run past the 99 cap.
                totalLength = entity.getContentLength();
                httpPost.setEntity(entity);
                // Each stored entry becomes its own Cookie header of the form key=value. For
                // stored entries a=1 and b=2, the request carries two headers: Cookie: a=1 and
                // Cookie: b=2. A null map adds no headers.
                Map<String, String> cookies = getCookies();
                if (cookies != null) {
                    for (String key : cookies.keySet()) {
                        httpPost.addHeader("Cookie", key + "=" + cookies.get(key));
                    }
                }
                // A new client is created for each upload. Protocol and I/O errors are printed and
                // leave response null, which leads to the generic failure in onPostExecute.
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse response = null;
                try {
                    response = httpClient.execute(httpPost);
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Only status 200 is read. Any other status, like a missing response, makes
                // doInBackground return null.
                if (response != null && response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity httpEntity = response.getEntity();
                    if (entity != null) {
                        String result = null;
                        try {
                            // 100 is published as soon as the 200 status is in hand, before the
                            // body is read. This closes the gap left by the 99 cap during sending.
                            publishProgress(100);
                            // The whole body is read as a string. A non-empty body is decrypted
                            // with CryptoUtils using the key from CryptoKeys before parsing; an
                            // empty body skips decryption.
                            result = EntityUtils.toString(httpEntity);
                            if (result != null && !result.isEmpty()) {
                                result = CryptoUtils.decrypt(result, CryptoKeys.getKey());
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Gson builds the generic ApiResponse<ContributeUploadImagesResult> from
                        // the TypeToken's type. If reading or decryption threw, result is still
                        // null; Gson returns null for null input, so the caller gets the generic
                        // failure.
                        return new Gson().fromJson(result, new TypeToken<ApiResponse<ContributeUploadImagesResult>>() {
                        }.getType());
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(ApiResponse<ContributeUploadImagesResult> result) {
                // Unlike most methods here, a null result becomes onApiFailure with code 0 and the
                // contribute_publish_failed string. Network errors, non-200 replies and unreadable
                // bodies therefore all reach an uncanceled callback.
                if ((callback == null || !callback.isCanceled())) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else if (result == null && callback != null) {
                        callback.onApiFailure(0, context.getResources().getString(R.string.contribute_publish_failed));
                    }
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // With no handler, progress values are computed and then dropped. Each update is
                // sent as a new Message whose obj is the 图片, prefix followed by the percentage,
                // for example 图片,49.
                if (handler != null) {
                    Message message = new Message();
                    message.what = 100;
                    //values是可变参数,此时数组中只有一个值
                    message.obj = "图片," + values[0];
                    handler.sendMessage(message);
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Passes type, sort, topicId, page and pageSize, in that order, to postListForHot along with
     * the stored cookies. On success the callback receives the unwrapped PostList. A null response
     * is not reported.
     */
    @Override
    public void getUserPosts(final int type, final int sort, final long topicId, final int page, final int pageSize, final ResultCallback<PostList> callback) {
        AsyncTask<Void, Void, ApiResponse<PostList>> task = new AsyncTask<Void, Void, ApiResponse<PostList>>() {
            @Override
            protected ApiResponse<PostList> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    // The cookies go first, as in most calls here; only getPostsByTag,
                    // getLatestPosts and the validation calls place them elsewhere.
                    return api.postListForHot(getCookies(), type, sort, topicId, page, pageSize);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<PostList> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Fetches posts through postListForNewestReply with type, sort, topicId and page. No page size
     * is passed, so this call, unlike getUserPosts, does not control the page length. Delivery
     * follows the unwrapped-PostList pattern, and a null response is not reported.
     */
    @Override
    public void getUserPostsByType(final int type, final int sort, final long topicId, final int page, final ResultCallback<PostList> callback) {
        AsyncTask<Void, Void, ApiResponse<PostList>> task = new AsyncTask<Void, Void, ApiResponse<PostList>>() {
            @Override
            protected ApiResponse<PostList> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.postListForNewestReply(getCookies(), type, sort, topicId, page);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<PostList> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }


    /**
     * Calls getGroupOwnerPostList with type, sort and userId, and no paging argument. On success
     * the callback receives the unwrapped PostList; on a server error it receives the response's
     * code and message.
     */
    @Override
    public void getTopicPosts(final int type, final int sort, final long userId, final ResultCallback<PostList> callback) {
        AsyncTask<Void, Void, ApiResponse<PostList>> task = new AsyncTask<Void, Void, ApiResponse<PostList>>() {
            @Override
            protected ApiResponse<PostList> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    // userId is forwarded as the third API argument, in the same position it has
                    // in this method's parameter list.
                    return api.getGroupOwnerPostList(getCookies(), type,sort,userId);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<PostList> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Loads a ForumList through forumList, passing only type and sort with the stored cookies. A
     * null response is not reported to the callback.
     */
    @Override
    public void getForums(final int type, final int sort, final ResultCallback<ForumList> callback) {
        AsyncTask<Void, Void, ApiResponse<ForumList>> task = new AsyncTask<Void, Void, ApiResponse<ForumList>>() {
            @Override
            protected ApiResponse<ForumList> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.forumList(getCookies(), type, sort);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<ForumList> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Searches posts through searchPost with page, type, keyword and userId. Unlike the list
     * methods above, on success the callback receives the whole ApiResponse<PostList>, matching
     * its declared type, rather than the unwrapped result.
     */
    @Override
    public void searchPosts(final int page, final int type, final String keyword, final long userId, final ResultCallback<ApiResponse<PostList>> callback) {
        AsyncTask<Void, Void, ApiResponse<PostList>> task = new AsyncTask<Void, Void, ApiResponse<PostList>>() {
            @Override
            protected ApiResponse<PostList> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.searchPost(getCookies(), page, type, keyword, userId);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<PostList> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            // The full response object is delivered here, so the caller unwraps
                            // the PostList itself.
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls getPostListByType with tagType first and the cookies second, then tagId and page. This
     * argument order differs from most calls in this class, so check it when editing. A null
     * response produces no callback.
     */
    @Override
    public void getPostsByTag(final int tagType, final long tagId, final int page, final ResultCallback<PostList> callback) {
        AsyncTask<Void, Void, ApiResponse<PostList>> task = new AsyncTask<Void, Void, ApiResponse<PostList>>() {
            @Override
            protected ApiResponse<PostList> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    // getLatestPosts calls the same API method with fixed values in these
                    // positions and no cookies.
                    return api.getPostListByType(tagType, getCookies(), tagId, page);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<PostList> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Loads one Forum through forumInfo with type and userId, and delivers the unwrapped Forum. A
     * null response is not reported.
     */
    @Override
    public void getForumInfo(final int type, final long userId, final ResultCallback<Forum> callback) {
        AsyncTask<Void, Void, ApiResponse<Forum>> task = new AsyncTask<Void, Void, ApiResponse<Forum>>() {
            @Override
            protected ApiResponse<Forum> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.forumInfo(getCookies(), type, userId);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<Forum> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Posts a comment through addTieComment with commentType, topicId, title, content, the image
     * list and any mention ids. On success the callback receives the whole ApiResponse<CommentId>.
     * mentionIds is a varargs parameter, so it must come last; a call that lists no ids forwards
     * an empty array.
     */
    @Override
    public void createPostComment(final int commentType, final long topicId, final String topicTitle, final String topicContent, final List<ContributeImageItem> imgList, final ResultCallback<ApiResponse<CommentId>> callback, final long... mentionIds) {
        AsyncTask<Void, Void, ApiResponse<CommentId>> task = new AsyncTask<Void, Void, ApiResponse<CommentId>>() {
            @Override
            protected ApiResponse<CommentId> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    // commentType goes first and the cookies second in this call, unlike the
                    // cookie-first calls elsewhere.
                    return api.addTieComment(commentType, getCookies(), topicId, topicTitle, topicContent, imgList, mentionIds);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<CommentId> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        // Every case the branch above does not take ends here. A null response is
                        // reported as code 502 with the message 连接服务器失败, both set on the client
                        // side rather than sent by the server.
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls getMTopicDetail with userId, postType, pgIndex and pageSize, and sends no cookies. Any
     * non-null response is passed to the callback as success; a null response becomes the
     * client-side 502 failure.
     */
    @Override
    public void getMPostList(final long userId, final int postType, final int pgIndex, final int pageSize, final ResultCallback<ApiResponse<MPostResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<MPostResult>> task = new AsyncTask<Void, Void, ApiResponse<MPostResult>>() {
            @Override
            protected ApiResponse<MPostResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.getMTopicDetail(userId, postType, pgIndex, pageSize);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<MPostResult> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null) {
                        if (result != null) {
                            // There is no isSuccess check here. A response that reports a server
                            // error still arrives through onApiSuccess, so the callback has to
                            // inspect the ApiResponse itself.
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(502, "连接服务器失败");
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * 获取会员听众列表
     *
     * @param userId   会员id
     * @param pgIndex  页码
     * @param pageSize 每页显示
     * @param callback 回调函数
     */
    @Override
    public void getVfansMembers(final long userId, final int pgIndex, final int pageSize, final ResultCallback<ApiResponse<VfansMemberResult>> callback) {
        // Runs getGroupActivityMember with the cookies, userId, pgIndex and pageSize. On success
        // the callback receives the whole ApiResponse<VfansMemberResult>; a null response produces
        // no callback.
        AsyncTask<Void, Void, ApiResponse<VfansMemberResult>> task = new AsyncTask<Void, Void, ApiResponse<VfansMemberResult>>() {
            @Override
            protected ApiResponse<VfansMemberResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.getGroupActivityMember(getCookies(), userId, pgIndex, pageSize);
                }
            }

            // This onPostExecute has no @Override annotation, but its signature matches
            // AsyncTask's, so it still overrides it and runs on the main thread like the others.
            protected void onPostExecute(ApiResponse<VfansMemberResult> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls getMyPostList with groupId, bType and topId, and delivers the unwrapped PostList. A
     * null response is reported as the client-side 502 failure, which separates this method from
     * the silent list loaders above.
     */
    @Override
    public void getGroupPosts(final long groupId, final int bType, final long topId, final ResultCallback<PostList> callback) {
        AsyncTask<Void, Void, ApiResponse<PostList>> task = new AsyncTask<Void, Void, ApiResponse<PostList>>() {
            @Override
            protected ApiResponse<PostList> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.getMyPostList(getCookies(), groupId, bType, topId);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<PostList> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        // Reached for a null response while the callback is not canceled. A
                        // canceled callback skips this branch entirely, so canceling suppresses
                        // the 502 as well.
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }


    /**
     * Calls getMyFavoritePostList with userId and topId; topId is an int here, while the other ids
     * in this class are longs. On success the callback receives the unwrapped PostList; a null
     * response becomes the 502 failure.
     */
    @Override
    public void getPostList(final long userId, final int topId, final ResultCallback<PostList> callback) {
        AsyncTask<Void, Void, ApiResponse<PostList>> task = new AsyncTask<Void, Void, ApiResponse<PostList>>() {
            @Override
            protected ApiResponse<PostList> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.getMyFavoritePostList(getCookies(), userId, topId);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<PostList> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Loads a post through postDetailByUser. The argument order differs from this method's
     * parameters: id, userId, type, isWeb instead of id, type, isWeb, userId. Keep the two orders
     * in step when changing either one. On success the callback receives the whole
     * ApiResponse<PostDetail>; a null response becomes the 502 failure.
     */
    @Override
    public void getPostDetail(final long id, final int type, final boolean isWeb, final long userId, final ResultCallback<ApiResponse<PostDetail>> callback) {
        AsyncTask<Void, Void, ApiResponse<PostDetail>> task = new AsyncTask<Void, Void, ApiResponse<PostDetail>>() {
            @Override
            protected ApiResponse<PostDetail> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.postDetailByUser(getCookies(), id, userId, type, isWeb);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<PostDetail> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Loads a post through postDetail with id, userType, hasReply and the replyIds varargs. A call
     * that lists no reply ids forwards an empty array. On success the callback receives the whole
     * ApiResponse<PostDetail>; a null response becomes the 502 failure.
     */
    @Override
    public void loadPostDetail(final long id, final int userType, final boolean hasReply, final ResultCallback<ApiResponse<PostDetail>> callback, final long... replyIds) {
        AsyncTask<Void, Void, ApiResponse<PostDetail>> task = new AsyncTask<Void, Void, ApiResponse<PostDetail>>() {
            @Override
            protected ApiResponse<PostDetail> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.postDetail(getCookies(), id, userType, hasReply, replyIds);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<PostDetail> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls getManagerUserRole with forumId, userId and userType, and delivers the whole
     * ApiResponse<ForumOperationList>. A server error passes its code and message; a null response
     * becomes the 502 failure.
     */
    @Override
    public void getForumOperations(final long forumId, final long userId, final int userType, final ResultCallback<ApiResponse<ForumOperationList>> callback) {
        AsyncTask<Void, Void, ApiResponse<ForumOperationList>> task = new AsyncTask<Void, Void, ApiResponse<ForumOperationList>>() {
            @Override
            protected ApiResponse<ForumOperationList> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.getManagerUserRole(getCookies(), forumId, userId, userType);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<ForumOperationList> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Sends id, userId, status and refId to sendPostRequest, with the cookies as the last
     * argument. The result is a BaseRespone rather than an ApiResponse.
     */
    @Override
    public void operatePost(final long id, final long userId, final int status, final String refId, final ResultCallback<BaseRespone> callback) {
        AsyncTask<Void, Void, BaseRespone> task = new AsyncTask<Void, Void, BaseRespone>() {
            @Override
            protected BaseRespone doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.sendPostRequest(id, userId, status, refId, getCookies());
                }
            }

            @Override
            protected void onPostExecute(BaseRespone result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null) {
                        if (result != null) {
                            // BaseRespone goes through no isSuccess check, so any non-null reply
                            // counts as success here, and the callback must read the outcome from
                            // the response.
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(502, "连接服务器失败");
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls postCanComment with id and userId, and delivers the whole ApiResponse<PostCanComment>.
     * A null response becomes the 502 failure.
     */
    @Override
    public void checkPostCanComment(final long id, final long userId, final ResultCallback<ApiResponse<PostCanComment>> callback) {
        AsyncTask<Void, Void, ApiResponse<PostCanComment>> task = new AsyncTask<Void, Void, ApiResponse<PostCanComment>>() {
            @Override
            protected ApiResponse<PostCanComment> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.postCanComment(getCookies(), id, userId);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<PostCanComment> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Fetches a single post through postInfo by id and delivers the whole ApiResponse<PostDetail>.
     * A null response becomes the 502 failure.
     */
    @Override
    public void getPost(final long id, final ResultCallback<ApiResponse<PostDetail>> callback) {
        AsyncTask<Void, Void, ApiResponse<PostDetail>> task = new AsyncTask<Void, Void, ApiResponse<PostDetail>>() {
            @Override
            protected ApiResponse<PostDetail> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.postInfo(getCookies(), id);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<PostDetail> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls the API method light with passportId and the postIds varargs. A call that lists no ids
     * forwards an empty array. On success the callback receives the whole untyped ApiResponse; a
     * null response becomes the 502 failure.
     */
    @Override
    public void deletePost(final long passportId, final ResultCallback<ApiResponse> callback, final long... postIds) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.light(getCookies(), passportId, postIds);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls editGroup with id, forumName, pageIndex and pageSize. pageSize is a String here, while
     * the other page sizes in this class are ints, so callers must pass it already formatted. A
     * null response produces no callback.
     */
    @Override
    public void searchForums(final long id, final String forumName, final int pageIndex, final String pageSize, final ResultCallback<ApiResponse<ForumResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<ForumResult>> task = new AsyncTask<Void, Void, ApiResponse<ForumResult>>() {
            @Override
            protected ApiResponse<ForumResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.editGroup(getCookies(), id, forumName, pageIndex, pageSize);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<ForumResult> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Sends a report through inform with id, xmlContent, posType and the clouds varargs, using a
     * cookie map whose UDBSESSIONID entry is taken from sessionId rather than from storage. A null
     * response becomes the 502 failure.
     */
    @Override
    public void submitPostReport(
            final long id, final String sessionId, final String xmlContent, final String posType, final ResultCallback<ApiResponse> callback, final long... clouds) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    // 用传入的会话 ID 替换 cookie 中的 UDBSESSIONID
                    Map<String, String> cookies = getCookies();
                    // Only the UDBSESSIONID entry changes; every other stored cookie goes to
                    // inform as read. Example: stored entries UDBSESSIONID=old and x=1 with
                    // sessionId new give UDBSESSIONID=new and x=1.
                    cookies.remove("UDBSESSIONID");
                    cookies.put("UDBSESSIONID", sessionId);
                    return api.inform(cookies, id, xmlContent, posType, clouds);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls getForumIndex with no arguments and no cookies. On success the callback receives the
     * whole ApiResponse; a null response produces no callback.
     */
    @Override
    public void fetchStatus(final ResultCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.getForumIndex();
                }
            }

            @Override
            protected void onPostExecute(ApiResponse result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Passes all ten post fields, in parameter order, to editPost after the cookies: title,
     * forumId, userId, source, content, description, images, videos, tids and models. On success
     * the callback receives the whole ApiResponse; a null response becomes the 502 failure.
     */
    @Override
    public void publishPost(
            final String pTitle, final long forumId, final long userId, final int source, final String pContent, final String pDesc, final List<ContributeImageItem> pImages, final List<McResources> pVideos, final List<Integer> tids, final List<McResources> models, final ResultCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.editPost(getCookies(), pTitle, forumId, userId, source, pContent, pDesc, pImages, pVideos, tids, models);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls commentsTopest with forumName and the cookies as the last argument. Any non-null
     * BaseRespone is delivered as success, with no isSuccess check; a null response becomes the
     * 502 failure.
     */
    @Override
    public void validateName(final String forumName, final ResultCallback<BaseRespone> callback) {
        AsyncTask<Void, Void, BaseRespone> task = new AsyncTask<Void, Void, BaseRespone>() {
            @Override
            protected BaseRespone doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.commentsTopest(forumName, getCookies());
                }
            }

            @Override
            protected void onPostExecute(BaseRespone result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null) {
                        if (result != null) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(502, "连接服务器失败");
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Sends a post through addPost with title, isLicense, forumId, source, content, description,
     * images and videos. The reply's result is a Map<String, Long>, and the callback receives the
     * whole response. A null response becomes the 502 failure.
     */
    @Override
    public void savePost(
            final String pTitle, final boolean isLicense, final long forumId, final int source, final String pContent, final String pDesc, final List<ContributeImageItem> pImages, final List<McResources> pVideos, final ResultCallback<ApiResponse<Map<String, Long>>> callback) {
        AsyncTask<Void, Void, ApiResponse<Map<String, Long>>> task = new AsyncTask<Void, Void, ApiResponse<Map<String, Long>>>() {
            @Override
            protected ApiResponse<Map<String, Long>> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.addPost(getCookies(), pTitle, isLicense, forumId, source, pContent, pDesc, pImages, pVideos);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<Map<String, Long>> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls postListForBest with pgIndex, pgSize, listType and topId, and delivers the unwrapped
     * PostList. A null response produces no callback. getPostListBySort has the same parameters
     * but calls a different API method.
     */
    @Override
    public void getPostListByType(final int pgIndex, final int pgSize, final long listType, final int topId, final ResultCallback<PostList> callback) {
        AsyncTask<Void, Void, ApiResponse<PostList>> task = new AsyncTask<Void, Void, ApiResponse<PostList>>() {
            @Override
            protected ApiResponse<PostList> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.postListForBest(getCookies(), pgIndex, pgSize, listType, topId);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<PostList> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * 获取会员作品列表
     *
     * @param pgIndex  页码
     * @param pageSize 每页显示
     * @param userId   会员id
     */
    @Override
    public void getVfansWorks(final int pgIndex, final int pageSize, final long userId, final ResultCallback<ApiResponse<VfansWorkResult>> callback) {
        // Calls getGroupWorks with pgIndex, pageSize and userId, in the same order as this
        // method's parameters. On success the callback receives the whole
        // ApiResponse<VfansWorkResult>; a null response is not reported.
        AsyncTask<Void, Void, ApiResponse<VfansWorkResult>> task = new AsyncTask<Void, Void, ApiResponse<VfansWorkResult>>() {
            @Override
            protected ApiResponse<VfansWorkResult> doInBackground(Void... voids) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.getGroupWorks(getCookies(), pgIndex, pageSize, userId);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<VfansWorkResult> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Loads a page through postListForAttention with pgIndex and pageSize only, and delivers the
     * unwrapped PostList. A null response produces no callback.
     */
    @Override
    public void getHotPosts(final int pgIndex, final int pageSize, final ResultCallback<PostList> callback) {
        AsyncTask<Void, Void, ApiResponse<PostList>> task = new AsyncTask<Void, Void, ApiResponse<PostList>>() {
            @Override
            protected ApiResponse<PostList> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.postListForAttention(getCookies(), pgIndex, pageSize);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<PostList> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Searches through searchMTopic with page, type, keyword and userId, the same arguments as
     * searchPosts. On success the callback receives the whole ApiResponse<MTopicResult>; a null
     * response is not reported.
     */
    @Override
    public void searchTopics(final int page, final int type, final String keyword, final long userId, final ResultCallback<ApiResponse<MTopicResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<MTopicResult>> task = new AsyncTask<Void, Void, ApiResponse<MTopicResult>>() {
            @Override
            protected ApiResponse<MTopicResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.searchMTopic(getCookies(), page, type, keyword, userId);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<MTopicResult> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls getGroupBlackList with passportId, pgIndex and pgSize, and delivers the unwrapped
     * UserInfoItems. A null response produces no callback.
     */
    @Override
    public void getUserInfoList(final long passportId, final int pgIndex, final int pgSize, final ResultCallback<UserInfoItems> callback) {
        AsyncTask<Void, Void, ApiResponse<UserInfoItems>> task = new AsyncTask<Void, Void, ApiResponse<UserInfoItems>>() {
            @Override
            protected ApiResponse<UserInfoItems> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.getGroupBlackList(getCookies(), passportId, pgIndex, pgSize);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<UserInfoItems> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls getMyReplyList with postId, lastCommentId and listType, and delivers the unwrapped
     * PostReplyList. lastCommentId is an int while postId is a long. A null response becomes the
     * 502 failure.
     */
    @Override
    public void getPostReplies(final long postId, final int lastCommentId, final long listType, final ResultCallback<PostReplyList> callback) {
        AsyncTask<Void, Void, ApiResponse<PostReplyList>> task = new AsyncTask<Void, Void, ApiResponse<PostReplyList>>() {
            @Override
            protected ApiResponse<PostReplyList> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.getMyReplyList(getCookies(), postId, lastCommentId, listType);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<PostReplyList> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls canEditGroup with topicId and topicType, and delivers the unwrapped PostCanComment.
     * Unlike checkPostCanComment, which passes the whole response, this method unwraps it. A null
     * response becomes the 502 failure.
     */
    @Override
    public void checkReplyPermission(final long topicId, final int topicType, final ResultCallback<PostCanComment> callback) {
        AsyncTask<Void, Void, ApiResponse<PostCanComment>> task = new AsyncTask<Void, Void, ApiResponse<PostCanComment>>() {
            @Override
            protected ApiResponse<PostCanComment> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.canEditGroup(getCookies(), topicId, topicType);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<PostCanComment> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls canSubmitPost with commentId and userId, and delivers the unwrapped PostCanComment. A
     * null response becomes the 502 failure.
     */
    @Override
    public void checkCommentPermission(final long commentId, final long userId, final ResultCallback<PostCanComment> callback) {
        AsyncTask<Void, Void, ApiResponse<PostCanComment>> task = new AsyncTask<Void, Void, ApiResponse<PostCanComment>>() {
            @Override
            protected ApiResponse<PostCanComment> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.canSubmitPost(getCookies(), commentId, userId);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<PostCanComment> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls the API method collect with the post id. On success the callback receives the whole
     * untyped ApiResponse; a null response becomes the 502 failure.
     */
    @Override
    public void likePost(final long id, final ResultCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.collect(getCookies(), id);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls getMAttentionInfo with the cookies alone, and delivers the whole
     * ApiResponse<MessageGlobalCounts>. A null response produces no callback.
     */
    @Override
    public void getMessageCounts(final ResultCallback<ApiResponse<MessageGlobalCounts>> callback) {
        AsyncTask<Void, Void, ApiResponse<MessageGlobalCounts>> task = new AsyncTask<Void, Void, ApiResponse<MessageGlobalCounts>>() {
            @Override
            protected ApiResponse<MessageGlobalCounts> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.getMAttentionInfo(getCookies());
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<MessageGlobalCounts> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Passes the html text to commentsBest, with the cookies second. Any non-null BaseRespone is
     * delivered as success, with no isSuccess check; a null response becomes the 502 failure.
     */
    @Override
    public void validatePostContent(final String html, final ResultCallback<BaseRespone> callback) {
        AsyncTask<Void, Void, BaseRespone> task = new AsyncTask<Void, Void, BaseRespone>() {
            @Override
            protected BaseRespone doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.commentsBest(html, getCookies());
                }
            }

            @Override
            protected void onPostExecute(BaseRespone result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null) {
                        if (result != null) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(502, "连接服务器失败");
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Loads a page through postListForRecommend with pgIndex, pageSize, listType and topId, and
     * also records two analytics values: an event each time a task is started on API level 11 and
     * above, and the time from the start of the request to delivery.
     */
    @Override
    public void getPostListBySort(final int pgIndex, final int pageSize, final long listType, final int topId, final ResultCallback<PostList> callback) {
        AsyncTask<Void, Void, ApiResponse<PostList>> task = new AsyncTask<Void, Void, ApiResponse<PostList>>() {
            // Written in doInBackground and read in onPostExecute. AsyncTask makes writes from the
            // background step visible in onPostExecute, so no extra synchronization is needed for
            // this field.
            long startTime;

            @Override
            protected ApiResponse<PostList> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    // Taken just before the request, so the recorded duration covers the API call
                    // plus the wait to reach the main thread. Example: a start of 10,000 ms and
                    // delivery at 10,350 ms record 350 under dev_community_hot_time_escape.
                    startTime = System.currentTimeMillis();
                    return api.postListForRecommend(getCookies(), pgIndex, pageSize, listType, topId);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<PostList> result) {
                if (callback == null || !callback.isCanceled()) {
                    // Recorded before the null check, so failed and empty responses are timed too.
                    // A canceled callback skips the timing along with delivery.
                    Analytics.recordDuration(context, "dev_community_hot_time_escape", System.currentTimeMillis() - startTime);
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            // The event is counted only on the executor branch, so tasks started with plain
            // execute() on older releases are not counted.
            Analytics.recordEvent(context, "dev_community_hot_thread_num");
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls getMTopicOfForum with page, type and userId. On success the callback receives the
     * whole ApiResponse<MTopicResult>; a null response produces no callback.
     */
    @Override
    public void getTopics(final int page, final int type, final long userId, final ResultCallback<ApiResponse<MTopicResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<MTopicResult>> task = new AsyncTask<Void, Void, ApiResponse<MTopicResult>>() {
            @Override
            protected ApiResponse<MTopicResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.getMTopicOfForum(getCookies(), page, type, userId);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<MTopicResult> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls getTopicList with pgIndex and pageSize, and sends no cookies. Any non-null response is
     * passed as success without an isSuccess check; a null response becomes the 502 failure.
     */
    @Override
    public void getTopicList(final int pgIndex, final int pageSize, final ResultCallback<ApiResponse<MTopicResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<MTopicResult>> task = new AsyncTask<Void, Void, ApiResponse<MTopicResult>>() {
            @Override
            protected ApiResponse<MTopicResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.getTopicList(pgIndex, pageSize);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<MTopicResult> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null) {
                        if (result != null) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(502, "连接服务器失败");
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }


    /**
     * Calls checkPostReply with commentId and userId, and delivers the unwrapped
     * CommentCheckEntity. A server error passes its code and message; a null response becomes the
     * 502 failure.
     */
    @Override
    public void checkCommentStatus(final long commentId, final long userId, final ResultCallback<CommentCheckEntity> callback) {
        AsyncTask<Void, Void, ApiResponse<CommentCheckEntity>> task = new AsyncTask<Void, Void, ApiResponse<CommentCheckEntity>>() {
            @Override
            protected ApiResponse<CommentCheckEntity> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.checkPostReply(getCookies(), commentId, userId);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<CommentCheckEntity> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls the API method uncollect with the post id, the counterpart of the collect call in
     * likePost. On success the callback receives the whole ApiResponse; a null response becomes
     * the 502 failure.
     */
    @Override
    public void unlikePost(final long id, final ResultCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.uncollect(getCookies(), id);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Reuses getPostListByType with fixed arguments instead of caller-supplied ones, and delivers
     * the unwrapped PostList. A null response produces no callback.
     */
    @Override
    public void getLatestPosts(final ResultCallback<PostList> callback) {
        AsyncTask<Void, Void, ApiResponse<PostList>> task = new AsyncTask<Void, Void, ApiResponse<PostList>>() {
            @Override
            protected ApiResponse<PostList> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    // An empty map replaces the stored cookies, so this request carries none. The
                    // fixed values 1, -1 and 20 fill the positions that getPostsByTag fills with
                    // tagType, tagId and page.
                    return api.getPostListByType(1, java.util.Collections.<String, String>emptyMap(), -1, 20);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<PostList> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Passes the title to recommendPost, with the cookies second. Any non-null BaseRespone is
     * delivered as success, with no isSuccess check; a null response becomes the 502 failure.
     */
    @Override
    public void validateTitle(final String title, final ResultCallback<BaseRespone> callback) {
        AsyncTask<Void, Void, BaseRespone> task = new AsyncTask<Void, Void, BaseRespone>() {
            @Override
            protected BaseRespone doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.recommendPost(title, getCookies());
                }
            }

            @Override
            protected void onPostExecute(BaseRespone result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null) {
                        if (result != null) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(502, "连接服务器失败");
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls the API method delPost with the id. On success the callback receives the whole
     * ApiResponse; a null response becomes the 502 failure.
     */
    @Override
    public void favoritePost(final long id, final ResultCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.delPost(getCookies(), id);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Passes the keyword to sendForumRequest, with the cookies second. Any non-null BaseRespone
     * counts as success; a null response becomes the 502 failure.
     */
    @Override
    public void validateText(final String keyword, final ResultCallback<BaseRespone> callback) {
        AsyncTask<Void, Void, BaseRespone> task = new AsyncTask<Void, Void, BaseRespone>() {
            @Override
            protected BaseRespone doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.sendForumRequest(keyword, getCookies());
                }
            }

            @Override
            protected void onPostExecute(BaseRespone result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null) {
                        if (result != null) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(502, "连接服务器失败");
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls the API method delPostReply with the id. On success the callback receives the whole
     * ApiResponse; a null response becomes the 502 failure.
     */
    @Override
    public void sharePost(final long id, final ResultCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.delPostReply(getCookies(), id);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls the API method delPostByModerator with the id. On success the callback receives the
     * whole ApiResponse; a null response becomes the 502 failure.
     */
    @Override
    public void updatePost(final long id, final ResultCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.delPostByModerator(getCookies(), id);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls the API method delPostReplyByModerator, passing userId as its only argument besides
     * the cookies. On success the callback receives the whole ApiResponse; a null response becomes
     * the 502 failure.
     */
    @Override
    public void markPost(final long userId, final ResultCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.delPostReplyByModerator(getCookies(), userId);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls getPostRefResources with the id, and delivers the unwrapped RefResourceList. A null
     * response produces no callback.
     */
    @Override
    public void getRefResources(final long id, final ResultCallback<RefResourceList> callback) {
        AsyncTask<Void, Void, ApiResponse<RefResourceList>> task = new AsyncTask<Void, Void, ApiResponse<RefResourceList>>() {
            @Override
            protected ApiResponse<RefResourceList> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.getPostRefResources(getCookies(), id);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<RefResourceList> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls getGroupMember with the id, and delivers the unwrapped GroupMember. A null response
     * produces no callback.
     */
    @Override
    public void getGroupMember(final long id, final ResultCallback<GroupMember> callback) {
        AsyncTask<Void, Void, ApiResponse<GroupMember>> task = new AsyncTask<Void, Void, ApiResponse<GroupMember>>() {
            @Override
            protected ApiResponse<GroupMember> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.getGroupMember(getCookies(), id);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<GroupMember> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls joinGroup with groupId. On success the callback receives the whole ApiResponse; a null
     * response is not reported, unlike the 502 fallback in likePost.
     */
    @Override
    public void joinForum(final long groupId, final ResultCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.joinGroup(getCookies(), groupId);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls exitGroup with groupId, the counterpart of joinForum, and follows the same delivery:
     * the whole response on success, the server's code and message on failure, and nothing for a
     * null response.
     */
    @Override
    public void leaveForum(final long groupId, final ResultCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.exitGroup(getCookies(), groupId);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls getGroupManagers with userId, and delivers the unwrapped UserInfoItems, the same
     * result type as getUserInfoList. A null response produces no callback.
     */
    @Override
    public void getUserInfo(final long userId, final ResultCallback<UserInfoItems> callback) {
        AsyncTask<Void, Void, ApiResponse<UserInfoItems>> task = new AsyncTask<Void, Void, ApiResponse<UserInfoItems>>() {
            @Override
            protected ApiResponse<UserInfoItems> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.getGroupManagers(getCookies(), userId);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<UserInfoItems> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result.getResult());
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }

    /**
     * Calls getGroupInfo with userId. On success the callback receives the whole
     * ApiResponse<VfansInfoResult>; a server error passes its code and message, and a null
     * response is not reported.
     */
    @Override
    public void getVfansInfo(final long userId, final ResultCallback<ApiResponse<VfansInfoResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<VfansInfoResult>> task = new AsyncTask<Void, Void, ApiResponse<VfansInfoResult>>() {
            @Override
            protected ApiResponse<VfansInfoResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                } else {
                    return api.getGroupInfo(getCookies(), userId);
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<VfansInfoResult> result) {
                if (callback == null || !callback.isCanceled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onApiSuccess(result);
                        } else {
                            callback.onApiFailure(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(sExecutor);
        } else {
            task.execute();
        }
    }
}
