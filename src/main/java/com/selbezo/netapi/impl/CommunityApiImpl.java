/*
 * Wraps the community server's forum, group, post, comment and topic calls so that each Java
 * method becomes one HTTP request through a single HttpEngine. Each method follows the same steps.
 * It creates a Gson TypeToken for its reply type, builds a path or a parameter map from its
 * arguments, and resolves the path with HttpEngine.buildTiebaUrl. It then calls getJsonWithParams
 * or postJsonWithParams, passing the caller's encryptParams unchanged. Several methods choose
 * between a group path and a tie path from an int type argument, and negative ids usually become
 * empty path segments. On IOException, every method returning BaseRespone, plus getTopicList and
 * getMTopicDetail, returns null; the rest return an ApiResponse with code 502. The methods share
 * no state besides the client and need no particular call order.
 */
package com.selbezo.netapi.impl;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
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
import com.selbezo.model.enums.McResourceDeviceTypeEnums;
import com.selbezo.model.persistence.McResources;
import com.selbezo.netapi.CommunityApi;
import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.CryptoUtil;
import com.selbezo.util.KeyHolder;
import com.selbezo.util.StringUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Its only field is the HTTP client. Every request value is built in locals, and none of the
 * methods calls another, so the result of one call never depends on an earlier call on the same
 * object.
 */
public class CommunityApiImpl implements CommunityApi {
    /**
     * Every request in this class goes through this engine. It is taken from
     * HttpEngine.getInstance() when the object is constructed and is never reassigned here.
     */
    private HttpEngine client = HttpEngine.getInstance();

    // =======================================================
    // 社区部分
    // =======================================================

    @Override
    public BaseRespone sendPostRequest(long userId, long tieid, int dates, String reason,
                                       Map<String, String> encryptParams) {
        // Stays null when the POST throws IOException, so callers of this method receive null
        // rather than an error response on a network failure. Otherwise it holds what
        // postJsonWithParams returned for the doForbid endpoint.
        BaseRespone baseRespone = null;
        // The anonymous TypeToken subclass yields the Type object passed to the engine along with
        // the URL, telling it to read the reply as a BaseRespone.
        Type type = new TypeToken<BaseRespone>() {
        }.getType();
        try {
            // All four values are sent as strings. String.valueOf(Object) turns a null reason into
            // the text "null" rather than leaving the key out, so reason is never absent from the
            // form.
            Map<String, String> params = new HashMap<String, String>();
            params.put("tieId", String.valueOf(tieid));
            params.put("userId", String.valueOf(userId));
            params.put("dates", String.valueOf(dates));
            params.put("reason", String.valueOf(reason));
            baseRespone = this.client.postJsonWithParams(HttpEngine.buildTiebaUrl("/tieba/group/doForbid/"),
                    params, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "commentsForbid error: " + e);
        }
        return baseRespone;
    }

    /**
     * Appends tieid to the doLock path exactly as passed, so "15" gives /tieba/group/doLock/15.
     * The GET carries no parameters of its own beyond encryptParams, and an IOException is logged
     * and yields null.
     */
    @Override
    public BaseRespone sendForumRequest(String tieid, Map<String, String> encryptParams) {
        BaseRespone baseRespone = null;
        Type type = new TypeToken<BaseRespone>() {
        }.getType();
        try {
            baseRespone = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl("/tieba/group/doLock/" + tieid), null,
                    type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "commentsLock error: " + e);
        }
        return baseRespone;
    }

    /**
     * Unlike the BaseRespone calls, a failed fetch here returns a new ApiResponse with code 502
     * and a fixed message, so the catch branch never yields null. This uses the three-argument
     * getJsonWithParams and sends no encryptParams.
     */
    @Override
    public ApiResponse getForumIndex() {
        ApiResponse<Object> apiResponse;
        try {
            // TypeToken keeps the full parameterized ApiResponse<Object> type at runtime, which a
            // class literal cannot express because Java erases generic arguments. Every
            // ApiResponse method below repeats this pattern with its own payload type.
            Type type = new TypeToken<ApiResponse<Object>>() {
            }.getType();
            apiResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl("/tieba/group/forbid/reason_cache.html"), null, type);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "commentsForbid error: " + e);
            apiResponse = new ApiResponse<>(502, "连接服务器失败");
        }
        return apiResponse;
    }

    /**
     * Fills the path with the android code from McResourceDeviceTypeEnums, then the page number
     * and page count. It passes that relative path straight to getJson, without buildTiebaUrl or
     * encryptParams. For example, page_num 1 and page_count 20 give
     * /tieba/topic/list-<code>-1-20.html, and an IOException leaves the result null.
     */
    @Override
    public ApiResponse<MTopicResult> getTopicList(int page_num, int page_count) {
        ApiResponse<MTopicResult> topicListResult = null;
        Type type = new TypeToken<ApiResponse<MTopicResult>>() {
        }.getType();
        try {
            topicListResult = this.client.getJson(String.format("/tieba/topic/list-%1$s-%2$s-%3$s.html", McResourceDeviceTypeEnums.android.getCode(), page_num, page_count), null, type);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "getMTopicList error: " + e);
        }
        return topicListResult;
    }

    /**
     * A deviceType of 2 selects the group endpoint and any other value the tie endpoint. A
     * negative page_num or page_count becomes an empty segment instead of a number. For example,
     * page_num -1 with page_count 20 gives /tieba/group/topest--20_cache.html for type 2, or
     * /tieba/tie/topest--20.html otherwise.
     */
    @Override
    public ApiResponse<PostList> getPostListByType(int deviceType, Map<String, String> encryptParams, long page_num, int page_count) {
        ApiResponse<PostList> postListResponse = null;
        Type type = new TypeToken<ApiResponse<PostList>>() {
        }.getType();

        String url = null;
        if (deviceType == 2) {
            url = String.format("/tieba/group/topest-%s-%s_cache.html", page_num >= 0 ? (page_num + "") : "", page_count >= 0 ? (page_count + "") : "");
        } else {
            url = String.format("/tieba/tie/topest-%s-%s.html", page_num >= 0 ? (page_num + "") : "", page_count >= 0 ? (page_count + "") : "");
        }

        try {
            postListResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url),
                    null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "postListForTopest error: " + e);
            // The fallback response is built here, so on a connection failure this method returns
            // a 502 ApiResponse, never null.
            postListResponse = new ApiResponse<PostList>(502, "连接服务器失败");
        }
        return postListResponse;
    }

    /**
     * Builds a form holding the post id plus optional content, token, replied-to comment id and
     * image fields. It then POSTs the form to the group endpoint when forumType is 2, or to the
     * tie endpoint otherwise. Null or empty content is left out rather than sent blank.
     */
    @Override
    public ApiResponse<CommentId> addTieComment(int forumType, Map<String, String> encryptParams, long tieId, String content,
                                                String token, List<ContributeImageItem> images, long... beCommentId) {
        ApiResponse<CommentId> commentResponse;
        Type type = new TypeToken<ApiResponse<CommentId>>() {
        }.getType();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("tieId", String.valueOf(tieId));
            if (!StringUtils.isEmpty(content)) {
                params.put("content", content);
            }
            if (!StringUtils.isEmpty(token)) {
                // Only this method encrypts the token with KeyHolder's key before sending it.
                // editGroup, editPost and addPost put selbezoToken in exactly as passed. A null or
                // empty token leaves selbezoToken out entirely.
                params.put("selbezoToken", CryptoUtil.encrypt(token, KeyHolder.getKey()));
            }
            // Reads only the first vararg, and only when it is positive. Passing no ids, 0 or a
            // negative id sends no beCmtId, and any ids after the first are ignored.
            if (beCommentId.length > 0 && beCommentId[0] > 0) {
                params.put("beCmtId", String.valueOf(beCommentId[0]));
            }
            // Each image adds four keys indexed by its list position. Two images therefore produce
            // eight entries, from imageList[0].title through imageList[1].height. Width and height
            // go through String.valueOf, and a null or empty list adds nothing.
            if (images != null && images.size() > 0) {
                for (int index = 0; index < images.size(); index++) {
                    params.put(String.format("imageList[%d].title", index), images.get(index).getImageTitle());
                    params.put(String.format("imageList[%d].bigImageUrl", index), images.get(index).getBigImageUrl());
                    params.put(String.format("imageList[%d].width", index), String.valueOf(images.get(index).getImageWidth()));
                    params.put(String.format("imageList[%d].height", index), String.valueOf(images.get(index).getImageHeight()));
                }
            }
            // Any forumType other than 2, including 0 and 1, falls through to the tie endpoint.
            if (forumType == 2) {
                commentResponse = this.client.postJsonWithParams(HttpEngine.buildTiebaUrl("/tieba/group/addTieComment"),
                        params, type, encryptParams);
            } else {
                commentResponse = this.client.postJsonWithParams(HttpEngine.buildTiebaUrl("/tieba/tie/addTieComment"),
                        params, type, encryptParams);
            }
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "addTieComment error: " + e);
            commentResponse = new ApiResponse<CommentId>(502, "连接服务器失败");
        }
        return commentResponse;
    }

    /**
     * Puts deviceType ahead of topicId in the path, the reverse of the argument order. For
     * example, topicId 42, deviceType 2, pageIndex 1 and pageSize 10 give
     * /tieba/topic/detail-2-42-1-10.html. Like getTopicList, it calls getJson without
     * buildTiebaUrl or encryptParams and returns null on IOException.
     */
    @Override
    public ApiResponse<MPostResult> getMTopicDetail(long topicId, int deviceType, int pageIndex, int pageSize) {
        ApiResponse<MPostResult> postResult = null;
        Type type = new TypeToken<ApiResponse<MPostResult>>() {
        }.getType();
        try {
            postResult = this.client.getJson(String.format("/tieba/topic/detail-%1$s-%2$s-%3$s-%4$s.html", deviceType, topicId, pageIndex, pageSize), null, type);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "getMTopicList error: " + e);
        }
        return postResult;
    }

    /**
     * Reads the counts from /msg/msgTieAttend with no parameters of its own, so the caller's
     * encryptParams are all the request carries. A connection failure yields the 502 response.
     */
    @Override
    public ApiResponse<MessageGlobalCounts> getMAttentionInfo(Map<String, String> encryptParams) {
        ApiResponse<MessageGlobalCounts> countsResponse;
        Type type = new TypeToken<ApiResponse<MessageGlobalCounts>>() {
        }.getType();
        try {
            countsResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl("/msg/msgTieAttend"), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "getMAttentionInfo error: " + e);
            countsResponse = new ApiResponse<MessageGlobalCounts>(502, "连接服务器失败");
        }
        return countsResponse;
    }

    /**
     * Formats both page values with %d, so a negative index appears in the path as it is, unlike
     * the list calls that test for negatives. For example, -1 and 20 give /tieba/list--1-20.html.
     */
    @Override
    public ApiResponse<ForumList> forumList(Map<String, String> encryptParams, int pageIndex, int pageSize) {
        ApiResponse<ForumList> forumListResponse;
        Type type = new TypeToken<ApiResponse<ForumList>>() {
        }.getType();
        String url = String.format("/tieba/list-%d-%d.html", pageIndex, pageSize);
        try {
            forumListResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "forumList error: " + e);
            forumListResponse = new ApiResponse<ForumList>(502, "连接服务器失败");
        }
        return forumListResponse;
    }

    /**
     * listType comes first, ahead of the paging values. For example, listType 1, pageIndex 2 and
     * pageSize 20 give /tieba/group/list-1-2-20.html.
     */
    @Override
    public ApiResponse<ForumList> vFansForumList(Map<String, String> encryptParams, int listType, int pageIndex, int pageSize) {
        ApiResponse<ForumList> forumListResponse;
        Type type = new TypeToken<ApiResponse<ForumList>>() {
        }.getType();
        String url = String.format("/tieba/group/list-%d-%d-%d.html", listType, pageIndex, pageSize);
        try {
            forumListResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "vFansForumList error: " + e);
            forumListResponse = new ApiResponse<ForumList>(502, "连接服务器失败");
        }
        return forumListResponse;
    }

    /**
     * A forumType of 2 picks the group listing and any other value the tie listing. tiebaId and
     * tieTypeId become empty segments when negative. For example, pageIndex 1, pageSize 20,
     * tiebaId -1 and tieTypeId 3 give /tieba/tie/listWithPublishTime-1-20--3.html for a non-group
     * forum.
     */
    @Override
    public ApiResponse<PostList> postListForNewestPublish(Map<String, String> encryptParams, int forumType, int pageIndex,
                                                          int pageSize, long tiebaId, int tieTypeId) {
        ApiResponse<PostList> postListResponse;
        Type type = new TypeToken<ApiResponse<PostList>>() {
        }.getType();
        String url;
        if (forumType == 2) {
            url = String.format("/tieba/group/listWithPublishTime-%d-%d-%s-%s.html", pageIndex, pageSize,
                    tiebaId >= 0 ? (tiebaId + "") : "", tieTypeId >= 0 ? (tieTypeId + "") : "");
        } else {
            url = String.format("/tieba/tie/listWithPublishTime-%d-%d-%s-%s.html", pageIndex, pageSize,
                    tiebaId >= 0 ? (tiebaId + "") : "", tieTypeId >= 0 ? (tieTypeId + "") : "");
        }
        try {
            postListResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "postListForNewestPublish error: " + e);
            postListResponse = new ApiResponse<PostList>(502, "连接服务器失败");
        }
        return postListResponse;
    }

    /**
     * The path always ends with an empty segment before .html, and a negative tiebaId empties its
     * own segment too. For example, pageIndex 1, pageSize 20 and tiebaId 8 give
     * /tieba/group/members/listWithPublishTime-1-20-8-.html.
     */
    @Override
    public ApiResponse<PostList> getGroupOwnerPostList(Map<String, String> encryptParams, int pageIndex, int pageSize, long tiebaId) {
        ApiResponse<PostList> postListResponse;
        Type type = new TypeToken<ApiResponse<PostList>>() {
        }.getType();
        String url = String.format("/tieba/group/members/listWithPublishTime-%d-%d-%s-.html", pageIndex, pageSize,
                tiebaId >= 0 ? (tiebaId + "") : "");
        try {
            postListResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "getGroupOwnerPostList error: " + e);
            postListResponse = new ApiResponse<PostList>(502, "连接服务器失败");
        }
        return postListResponse;
    }

    /**
     * Takes no forumType and always uses the tie path. Negative tiebaId or tieTypeId become empty
     * segments, as in the publish-time list. For example, 1, 20, 8, -1 give
     * /tieba/tie/listWithReplyTime-1-20-8-.html.
     */
    @Override
    public ApiResponse<PostList> postListForNewestReply(Map<String, String> encryptParams, int pageIndex, int pageSize,
                                                        long tiebaId, int tieTypeId) {
        ApiResponse<PostList> postListResponse;
        Type type = new TypeToken<ApiResponse<PostList>>() {
        }.getType();
        String url = String.format("/tieba/tie/listWithReplyTime-%d-%d-%s-%s.html", pageIndex, pageSize,
                tiebaId >= 0 ? (tiebaId + "") : "", tieTypeId >= 0 ? (tieTypeId + "") : "");
        try {
            postListResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "postListForNewestReply error: " + e);
            postListResponse = new ApiResponse<PostList>(502, "连接服务器失败");
        }
        return postListResponse;
    }

    /**
     * hotType is formatted with %d and always fills the last segment, while tiebaId and tieTypeId
     * drop to empty text when negative. For example, 1, 20, -1, -1, 2 give
     * /tieba/tie/hotStatusV2-1-20---2.html.
     */
    @Override
    public ApiResponse<PostList> postListForHot(Map<String, String> encryptParams, int pageIndex, int pageSize,
                                                long tiebaId, int tieTypeId, int hotType) {
        ApiResponse<PostList> postListResponse;
        Type type = new TypeToken<ApiResponse<PostList>>() {
        }.getType();
        String url = String.format("/tieba/tie/hotStatusV2-%d-%d-%s-%s-%d.html", pageIndex, pageSize,
                tiebaId >= 0 ? (tiebaId + "") : "", tieTypeId >= 0 ? (tieTypeId + "") : "", hotType);
        try {
            postListResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "postListForHot error: " + e);
            postListResponse = new ApiResponse<PostList>(502, "连接服务器失败");
        }
        return postListResponse;
    }

    /**
     * Puts the search values in the query string rather than in path segments. searchKey first
     * passes through StringUtils.encodeUrl, and a negative tiebaId leaves "tiebaId=" with no
     * value. For example, tiebaId -1, page 1 and size 20 end the URL with
     * &tiebaId=&pageIndex=1&pageSize=20.
     */
    @Override
    public ApiResponse<PostList> searchPost(Map<String, String> encryptParams, int pageIndex, int pageSize, String searchKey, long tiebaId) {
        ApiResponse<PostList> postListResponse;
        Type type = new TypeToken<ApiResponse<PostList>>() {
        }.getType();
        String url = String.format("/tieba/tie/search?searchKey=%s&tiebaId=%s&pageIndex=%d&pageSize=%d",
                StringUtils.encodeUrl(searchKey), tiebaId >= 0 ? (tiebaId + "") : "", pageIndex, pageSize);
        try {
            postListResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "searchPost error: " + e);
            postListResponse = new ApiResponse<PostList>(502, "连接服务器失败");
        }
        return postListResponse;
    }

    /**
     * A forumType of 2 reads the group info path and any other value the plain forum info path.
     * For example, tiebaId 5 gives /tieba/group/info-5.html or /tieba/info-5.html. getGroupInfo
     * uses the same group path but parses the reply as VfansInfoResult instead of Forum.
     */
    @Override
    public ApiResponse<Forum> forumInfo(Map<String, String> encryptParams, int forumType, long tiebaId) {
        ApiResponse<Forum> forumResponse;
        Type type = new TypeToken<ApiResponse<Forum>>() {
        }.getType();
        String url;
        if (forumType == 2) {
            url = String.format("/tieba/group/info-%d.html", tiebaId);
        } else {
            url = String.format("/tieba/info-%d.html", tiebaId);
        }
        try {
            forumResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "forumInfo error: " + e);
            forumResponse = new ApiResponse<Forum>(502, "连接服务器失败");
        }
        return forumResponse;
    }

    /**
     * Loads one post by id with no page or sort values, parsed as PostDetail. postDetail and
     * postDetailByUser reach the paged view through other paths.
     */
    @Override
    public ApiResponse<PostDetail> postInfo(Map<String, String> encryptParams, long tieId) {
        ApiResponse<PostDetail> postDetailResponse;
        Type type = new TypeToken<ApiResponse<PostDetail>>() {
        }.getType();
        try {
            String url = String.format("/tieba/tie/viewTie-%d.html", tieId);
            postDetailResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "postInfo error: " + e);
            postDetailResponse = new ApiResponse<PostDetail>(502, "连接服务器失败");
        }
        return postDetailResponse;
    }

    /**
     * The page size is fixed at 20 in the path and cannot be set by the caller. For example,
     * userId 7 and pageIndex 2 give /tieba/tie/list/store/7-2-20.html.
     */
    @Override
    public ApiResponse<PostList> getMyFavoritePostList(Map<String, String> encryptParams, long userId, int pageIndex) {
        ApiResponse<PostList> postListResponse;
        Type type = new TypeToken<ApiResponse<PostList>>() {
        }.getType();
        try {
            postListResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(String.format("/tieba/tie/list/store/%d-%d-20.html",
                    userId, pageIndex)), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "getMyFavoritePostList error: " + e);
            postListResponse = new ApiResponse<PostList>(502, "连接服务器失败");
        }
        return postListResponse;
    }

    /**
     * All three values are %d segments, in the order tiebaId, pageIndex, pageSize. For example, 5,
     * 1, 20 give /tieba/group/members/activity-5-1-20.html.
     */
    @Override
    public ApiResponse<VfansMemberResult> getGroupActivityMember(Map<String, String> encryptParams, long tiebaId, int pageIndex, int pageSize) {
        ApiResponse<VfansMemberResult> memberResponse;
        Type type = new TypeToken<ApiResponse<VfansMemberResult>>() {
        }.getType();
        String url = String.format("/tieba/group/members/activity-%d-%d-%d.html", tiebaId, pageIndex, pageSize);
        try {
            memberResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "getGroupActivityMember error: " + e);
            memberResponse = new ApiResponse<VfansMemberResult>(502, "连接服务器失败");
        }
        return memberResponse;
    }

    @Override
    public ApiResponse<PostList> getMyPostList(Map<String, String> encryptParams, long userId, int pageIndex, long tiebaId) {
        ApiResponse<PostList> postListResponse;
        Type type = new TypeToken<ApiResponse<PostList>>() {
        }.getType();
        try {
            // A tiebaId of zero or below leaves the last segment empty, and any other value fills
            // it. The page size is fixed at 20. For example, userId 7 and pageIndex 1 give
            // /tieba/tie/list/publish/7-1-20-.html, or .../7-1-20-3.html with tiebaId 3.
            if (tiebaId <= 0) {
                postListResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(String.format("/tieba/tie/list/publish/%d-%d-20-.html",
                        userId, pageIndex)), null, type, encryptParams);
            } else {
                postListResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(String.format("/tieba/tie/list/publish/%d-%d-20-%d.html",
                        userId, pageIndex, tiebaId)), null, type, encryptParams);
            }
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "getMyPostList error: " + e);
            postListResponse = new ApiResponse<PostList>(502, "连接服务器失败");
        }
        return postListResponse;
    }

    @Override
    public ApiResponse<PostDetail> postDetail(Map<String, String> encryptParams, long tieId, int pageIndex, boolean sortAsc, long... commentId) {
        // sort defaults to 1 and becomes 0 only when sortAsc is true. It is placed after an empty
        // segment in the path.
        int sort = 1;
        ApiResponse<PostDetail> postDetailResponse;
        Type type = new TypeToken<ApiResponse<PostDetail>>() {
        }.getType();
        try {
            if (sortAsc) {
                sort = 0;
            }
            String url;
            // Only a positive first commentId adds a trailing segment. For example, tieId 5,
            // pageIndex 2, sortAsc false and commentId 9 give /tieba/tie/view-5-2-20--1-9.html.
            // Without a comment id the path is /tieba/tie/view-5-2-20--1.html.
            if (commentId.length > 0 && commentId[0] > 0) {
                url = String.format("/tieba/tie/view-%d-%d-20--%d-%d.html", tieId, pageIndex, sort, commentId[0]);
            } else {
                url = String.format("/tieba/tie/view-%d-%d-20--%d.html", tieId, pageIndex, sort);
            }
            postDetailResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "postDetail error: " + e);
            postDetailResponse = new ApiResponse<PostDetail>(502, "连接服务器失败");
        }
        return postDetailResponse;
    }

    /**
     * Sends the post id and owner id as request parameters through getJsonWithParams, rather than
     * as path segments like the list calls. A connection failure yields the 502 response.
     */
    @Override
    public ApiResponse<PostCanComment> postCanComment(Map<String, String> encryptParams, long tieId, long ownerId) {
        ApiResponse<PostCanComment> canCommentResponse;
        Type type = new TypeToken<ApiResponse<PostCanComment>>() {
        }.getType();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("tieId", String.valueOf(tieId));
            params.put("ownerId", String.valueOf(ownerId));
            canCommentResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl("/tieba/tie/tieCommentEdit"),
                    params, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "postCanComment error: " + e);
            canCommentResponse = new ApiResponse<PostCanComment>(502, "连接服务器失败");
        }
        return canCommentResponse;
    }

    @Override
    public ApiResponse<ForumOperationList> getManagerUserRole(Map<String, String> encryptParams, long tiebaId, long userId, int forumType) {
        ApiResponse<ForumOperationList> operationResponse;
        Type type = new TypeToken<ApiResponse<ForumOperationList>>() {
        }.getType();
        try {
            // Here forumType 1 selects the tie path and every other value the group path. This is
            // the reverse of the methods that test for 2, so forumType 0 reaches the group
            // endpoint. For example, tiebaId 5 and userId 7 give /tieba/tie/userPrivilege-5-7.html
            // for type 1.
            if (forumType == 1) {
                operationResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(String.format("/tieba/tie/userPrivilege-%d-%d.html",
                        tiebaId, userId)), null, type, encryptParams);
            } else {
                operationResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(String.format("/tieba/group/userPrivilege-%d-%d_cache.html",
                        tiebaId, userId)), null, type, encryptParams);
            }
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "getManagerUserRole error: " + e);
            operationResponse = new ApiResponse<ForumOperationList>(502, "连接服务器失败");
        }
        return operationResponse;
    }

    /**
     * Sort goes in a query parameter here rather than a path segment: sort=1 unless sortAsc is
     * true, then sort=0. For example, tieId 5, userId 7, pageIndex 1 and sortAsc false give
     * /tieba/tie/viewByUser-5-7-1-20.html?sort=1, with the page size again fixed at 20.
     */
    @Override
    public ApiResponse<PostDetail> postDetailByUser(Map<String, String> encryptParams, long tieId, long userId, int pageIndex, boolean sortAsc) {
        ApiResponse<PostDetail> postDetailResponse;
        Type type = new TypeToken<ApiResponse<PostDetail>>() {
        }.getType();
        try {
            String url = String.format("/tieba/tie/viewByUser-%d-%d-%d-20.html?sort=%d", tieId, userId, pageIndex,
                    !sortAsc ? 1 : 0);
            postDetailResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "postDetail error: " + e);
            postDetailResponse = new ApiResponse<PostDetail>(502, "连接服务器失败");
        }
        return postDetailResponse;
    }

    /**
     * Maps editType 1 to 6 onto one form field each: iconUrl, name, borderImage, memberName,
     * subjectName and brief. It posts that field with selbezoToken to the group update path for
     * tiebaId. The token goes in as passed, even when null.
     */
    @Override
    public ApiResponse<ForumResult> editGroup(Map<String, String> encryptParams, long tiebaId, String token, int editType, String value) {
        ApiResponse<ForumResult> forumResponse;
        Type type = new TypeToken<ApiResponse<ForumResult>>() {
        }.getType();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("selbezoToken", token);
            if (editType == 1) {
                params.put("iconUrl", value);
            } else if (editType == 2) {
                params.put("name", value);
            } else if (editType == 3) {
                params.put("borderImage", value);
            } else if (editType == 4) {
                params.put("memberName", value);
            } else if (editType == 5) {
                params.put("subjectName", value);
            } else {
                // Any editType outside 1 to 6 returns a 400 response at once, before any request
                // is sent. The only exception path, IOException, is handled by the catch.
                if (editType != 6) {
                    return new ApiResponse<ForumResult>(400, "参数错误");
                }
                params.put("brief", value);
            }
            forumResponse = this.client.postJsonWithParams(HttpEngine.buildTiebaUrl("/tieba/group/update/" + tiebaId),
                    params, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "editGroup error: " + e);
            forumResponse = new ApiResponse<ForumResult>(502, "连接服务器失败");
        }
        return forumResponse;
    }

    /**
     * Sends the post id, informTypes and validateCode as given, so a null string is stored as a
     * null map value rather than omitted. A positive first commentId adds commentId; zero,
     * negative or absent ids leave it out.
     */
    @Override
    public ApiResponse inform(Map<String, String> encryptParams, long tieId, String informTypes, String validateCode, long... commentId) {
        ApiResponse<Object> apiResponse;
        Type type = new TypeToken<ApiResponse<Object>>() {
        }.getType();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("tieId", String.valueOf(tieId));
            params.put("informTypes", informTypes);
            params.put("validateCode", validateCode);
            if (commentId.length > 0 && commentId[0] > 0) {
                params.put("commentId", String.valueOf(commentId[0]));
            }
            apiResponse = this.client.postJsonWithParams(HttpEngine.buildTiebaUrl("/tieba/tie/inform"),
                    params, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "inform error: " + e);
            apiResponse = new ApiResponse<>(502, "连接服务器失败");
        }
        return apiResponse;
    }

    /**
     * Posts the post id to the light endpoint. It adds commentId only when the first vararg is
     * positive, the same optional-comment rule as inform.
     */
    @Override
    public ApiResponse light(Map<String, String> encryptParams, long tieId, long... commentId) {
        ApiResponse<Object> apiResponse;
        Type type = new TypeToken<ApiResponse<Object>>() {
        }.getType();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("tieId", String.valueOf(tieId));
            if (commentId.length > 0 && commentId[0] > 0) {
                params.put("commentId", String.valueOf(commentId[0]));
            }
            apiResponse = this.client.postJsonWithParams(HttpEngine.buildTiebaUrl("/tieba/tie/light"),
                    params, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "light error: " + e);
            apiResponse = new ApiResponse<>(502, "连接服务器失败");
        }
        return apiResponse;
    }

    /**
     * Builds one form holding the post's id, forum, type, title and content, the images and
     * resources to attach, and the image ids and resources to delete. It posts this form to
     * updateTie. tieTypeSupport is always sent as "1", while tieTypeId is sent only when zero or
     * above.
     */
    @Override
    public ApiResponse editPost(Map<String, String> encryptParams, String token, long tiebaId, long tieId, int tieTypeId,
                                String title, String content, List<ContributeImageItem> images, List<McResources> resources,
                                List<Integer> delImageIds, List<McResources> delResources) {
        ApiResponse<Object> apiResponse;
        Type type = new TypeToken<ApiResponse<Object>>() {
        }.getType();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("selbezoToken", token);
            params.put("id", String.valueOf(tieId));
            params.put("tiebaId", String.valueOf(tiebaId));
            if (tieTypeId >= 0) {
                params.put("tieTypeId", String.valueOf(tieTypeId));
            }
            params.put("tieTypeSupport", "1");
            params.put("title", title);
            params.put("content", content);
            if (images != null && images.size() > 0) {
                for (int index = 0; index < images.size(); index++) {
                    params.put(String.format("imageList[%d].title", index), images.get(index).getImageTitle());
                    params.put(String.format("imageList[%d].bigImageUrl", index), images.get(index).getBigImageUrl());
                    params.put(String.format("imageList[%d].width", index), String.valueOf(images.get(index).getImageWidth()));
                    params.put(String.format("imageList[%d].height", index), String.valueOf(images.get(index).getImageHeight()));
                }
            }
            // Each resource becomes one indexed entry of the text 100-baseTypeId-id. For example,
            // a resource with base type 4 and id 12 gives resourceTypeAndIdList[0] = 100-4-12.
            if (resources != null && resources.size() > 0) {
                for (int index = 0; index < resources.size(); index++) {
                    McResources resource = resources.get(index);
                    params.put(String.format("resourceTypeAndIdList[%d]", index),
                            String.format("100-%d-%d", resource.getBaseTypeId(), resource.getId()));
                }
            }
            // Null ids are skipped and the index advances only for kept ones, so the indices stay
            // contiguous. For example, [3, null, 8] sends delTieImageIdList[0] = 3 and
            // delTieImageIdList[1] = 8.
            if (delImageIds != null && delImageIds.size() > 0) {
                int index = 0;
                for (Integer imageId : delImageIds) {
                    if (imageId != null) {
                        params.put(String.format("delTieImageIdList[%d]", index), String.valueOf(imageId));
                        index++;
                    }
                }
            }
            // Entries must be non-null, because each is dereferenced without a check. The index
            // here follows the list position directly, using the same 100-baseTypeId-id text as
            // added resources.
            if (delResources != null && delResources.size() > 0) {
                for (int index = 0; index < delResources.size(); index++) {
                    McResources resource = delResources.get(index);
                    params.put(String.format("delTieRelList[%d]", index),
                            String.format("100-%d-%d", resource.getBaseTypeId(), resource.getId()));
                }
            }
            apiResponse = this.client.postJsonWithParams(HttpEngine.buildTiebaUrl("/tieba/tie/updateTie"),
                    params, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "editPost error: " + e);
            apiResponse = new ApiResponse<>(502, "连接服务器失败");
        }
        return apiResponse;
    }

    /**
     * isGroup chooses between the group and tie addTie endpoints. The form matches editPost's,
     * without the post id or the deletion lists. Title, content and token are put in as given,
     * even when null or empty.
     */
    @Override
    public ApiResponse addPost(Map<String, String> encryptParams, String token, boolean isGroup, long tiebaId, int tieTypeId,
                               String title, String content, List<ContributeImageItem> images, List<McResources> resources) {
        ApiResponse<Object> apiResponse;
        Type type = new TypeToken<ApiResponse<Object>>() {
        }.getType();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("selbezoToken", token);
            params.put("tiebaId", String.valueOf(tiebaId));
            if (tieTypeId >= 0) {
                params.put("tieTypeId", String.valueOf(tieTypeId));
            }
            params.put("tieTypeSupport", "1");
            params.put("title", title);
            params.put("content", content);
            if (images != null && images.size() > 0) {
                for (int index = 0; index < images.size(); index++) {
                    params.put(String.format("imageList[%d].title", index), images.get(index).getImageTitle());
                    params.put(String.format("imageList[%d].bigImageUrl", index), images.get(index).getBigImageUrl());
                    params.put(String.format("imageList[%d].width", index), String.valueOf(images.get(index).getImageWidth()));
                    params.put(String.format("imageList[%d].height", index), String.valueOf(images.get(index).getImageHeight()));
                }
            }
            if (resources != null && resources.size() > 0) {
                for (int index = 0; index < resources.size(); index++) {
                    McResources resource = resources.get(index);
                    params.put(String.format("resourceTypeAndIdList[%d]", index),
                            String.format("100-%d-%d", resource.getBaseTypeId(), resource.getId()));
                }
            }
            if (isGroup) {
                apiResponse = this.client.postJsonWithParams(HttpEngine.buildTiebaUrl("/tieba/group/addTie"),
                        params, type, encryptParams);
            } else {
                apiResponse = this.client.postJsonWithParams(HttpEngine.buildTiebaUrl("/tieba/tie/addTie"),
                        params, type, encryptParams);
            }
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "addPost error: " + e);
            apiResponse = new ApiResponse<>(502, "连接服务器失败");
        }
        return apiResponse;
    }

    /**
     * Appends tieid to the doTopest path and sends a GET with only encryptParams. Like the other
     * BaseRespone calls, it returns null on IOException.
     */
    @Override
    public BaseRespone commentsTopest(String tieid, Map<String, String> encryptParams) {
        BaseRespone baseRespone = null;
        Type type = new TypeToken<BaseRespone>() {
        }.getType();
        try {
            baseRespone = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl("/tieba/group/doTopest/" + tieid), null,
                    type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "commentsTopest error: " + e);
        }
        return baseRespone;
    }

    /**
     * Pages only by index and size, both as %d values. For example, 1 and 20 give
     * /tieba/tie/attend/list/1-20.html; no forum or type filter is taken.
     */
    @Override
    public ApiResponse<PostList> postListForAttention(Map<String, String> encryptParams, int pageIndex, int pageSize) {
        ApiResponse<PostList> postListResponse;
        Type type = new TypeToken<ApiResponse<PostList>>() {
        }.getType();
        String url = String.format("/tieba/tie/attend/list/%d-%d.html", pageIndex, pageSize);
        try {
            postListResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "postListForAttention error: " + e);
            postListResponse = new ApiResponse<PostList>(502, "连接服务器失败");
        }
        return postListResponse;
    }

    /**
     * The path holds an empty segment between tiebaId and the paging values. tiebaId comes last in
     * the signature but first in the path. For example, tiebaId 3, pageIndex 1 and pageSize 10
     * give /tieba/group/members/works-3--1-10_cache.html.
     */
    @Override
    public ApiResponse<VfansWorkResult> getGroupWorks(Map<String, String> encryptParams, int pageIndex, int pageSize, long tiebaId) {
        ApiResponse<VfansWorkResult> workResponse;
        Type type = new TypeToken<ApiResponse<VfansWorkResult>>() {
        }.getType();
        String url = String.format("/tieba/group/members/works-%d--%d-%d_cache.html", tiebaId, pageIndex, pageSize);
        try {
            workResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "getGroupWorks error: " + e);
            workResponse = new ApiResponse<VfansWorkResult>(502, "连接服务器失败");
        }
        return workResponse;
    }

    /**
     * Uses the same segment rules as the recommend and reply-time lists, where negative tiebaId or
     * tieTypeId become empty text. For example, 2, 20, 8, 4 give /tieba/tie/best-2-20-8-4.html.
     */
    @Override
    public ApiResponse<PostList> postListForBest(Map<String, String> encryptParams, int pageIndex, int pageSize,
                                                 long tiebaId, int tieTypeId) {
        ApiResponse<PostList> postListResponse;
        Type type = new TypeToken<ApiResponse<PostList>>() {
        }.getType();
        String url = String.format("/tieba/tie/best-%d-%d-%s-%s.html", pageIndex, pageSize,
                tiebaId >= 0 ? (tiebaId + "") : "", tieTypeId >= 0 ? (tieTypeId + "") : "");
        try {
            postListResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "postListForBest error: " + e);
            postListResponse = new ApiResponse<PostList>(502, "连接服务器失败");
        }
        return postListResponse;
    }

    /**
     * The encoded search key is a path segment here, not a query value. It is followed by the
     * forum id, which is empty when negative, and then the paging values. For example, tiebaId -1,
     * pageIndex 1 and pageSize 20 end the path with --1-20.html.
     */
    @Override
    public ApiResponse<MTopicResult> searchMTopic(Map<String, String> encryptParams, int pageIndex, int pageSize, String searchKey, long tiebaId) {
        ApiResponse<MTopicResult> topicResponse;
        Type type = new TypeToken<ApiResponse<MTopicResult>>() {
        }.getType();
        String url = String.format("/tieba/topic/tieba/querytopics-%s-%s-%d-%d.html", StringUtils.encodeUrl(searchKey),
                tiebaId >= 0 ? (tiebaId + "") : "", pageIndex, pageSize);
        try {
            topicResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "searchMTopic error: " + e);
            topicResponse = new ApiResponse<MTopicResult>(502, "连接服务器失败");
        }
        return topicResponse;
    }

    /**
     * Posts only the post id to the store endpoint. uncollect sends the same one-field form to
     * unStore.
     */
    @Override
    public ApiResponse collect(Map<String, String> encryptParams, long tieId) {
        ApiResponse<Object> apiResponse;
        Type type = new TypeToken<ApiResponse<Object>>() {
        }.getType();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("tieId", String.valueOf(tieId));
            apiResponse = this.client.postJsonWithParams(HttpEngine.buildTiebaUrl("/tieba/tie/store"),
                    params, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "collect error: " + e);
            apiResponse = new ApiResponse<>(502, "连接服务器失败");
        }
        return apiResponse;
    }

    /**
     * Uses editGroup's editType numbering to pick a field name for the path, and sends params as
     * null. An editType outside 1 to 6 leaves field empty, so the path ends with a slash. For
     * example, tiebaId 5 and editType 9 give /tieba/group/edit/5/.
     */
    @Override
    public ApiResponse<PostCanComment> canEditGroup(Map<String, String> encryptParams, long tiebaId, int editType) {
        ApiResponse<PostCanComment> canEditResponse;
        Type type = new TypeToken<ApiResponse<PostCanComment>>() {
        }.getType();
        try {
            String field = "";
            if (editType == 1) {
                field = "iconUrl";
            } else if (editType == 2) {
                field = "name";
            } else if (editType == 3) {
                field = "borderImage";
            } else if (editType == 4) {
                field = "memberName";
            } else if (editType == 5) {
                field = "subjectName";
            } else if (editType == 6) {
                field = "brief";
            }
            canEditResponse = this.client.postJsonWithParams(HttpEngine.buildTiebaUrl(String.format("/tieba/group/edit/%d/%s", tiebaId, field)),
                    null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "canEditGroup error: " + e);
            canEditResponse = new ApiResponse<PostCanComment>(502, "连接服务器失败");
        }
        return canEditResponse;
    }

    /**
     * tiebaId, pageIndex and pageSize fill one dash-joined final path part. For example, 5, 1, 20
     * give /tieba/group/members/blackMembers/5-1-20.html.
     */
    @Override
    public ApiResponse<UserInfoItems> getGroupBlackList(Map<String, String> encryptParams, long tiebaId, int pageIndex, int pageSize) {
        ApiResponse<UserInfoItems> userResponse;
        Type type = new TypeToken<ApiResponse<UserInfoItems>>() {
        }.getType();
        String url = String.format("/tieba/group/members/blackMembers/%d-%d-%d.html", tiebaId, pageIndex, pageSize);
        try {
            userResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "getGroupBlackList error: " + e);
            userResponse = new ApiResponse<UserInfoItems>(502, "连接服务器失败");
        }
        return userResponse;
    }

    @Override
    public ApiResponse<PostReplyList> getMyReplyList(Map<String, String> encryptParams, long userId, int pageIndex, long tiebaId) {
        ApiResponse<PostReplyList> replyListResponse;
        Type type = new TypeToken<ApiResponse<PostReplyList>>() {
        }.getType();
        try {
            // Mirrors getMyPostList on the publishCmt path, with page size fixed at 20 and an
            // empty last segment when tiebaId is zero or below. The reply is parsed as
            // PostReplyList. For example, userId 7 and page 1 give
            // /tieba/tie/list/publishCmt/7-1-20-.html.
            if (tiebaId <= 0) {
                replyListResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(String.format("/tieba/tie/list/publishCmt/%d-%d-20-.html",
                        userId, pageIndex)), null, type, encryptParams);
            } else {
                replyListResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(String.format("/tieba/tie/list/publishCmt/%d-%d-20-%d.html",
                        userId, pageIndex, tiebaId)), null, type, encryptParams);
            }
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "getMyReplyList error: " + e);
            replyListResponse = new ApiResponse<PostReplyList>(502, "连接服务器失败");
        }
        return replyListResponse;
    }

    /**
     * tiebaId always goes into the query string of the path. When tieId is zero or below, params
     * stays null and postJsonWithParams receives null.
     */
    @Override
    public ApiResponse<PostCanComment> canSubmitPost(Map<String, String> encryptParams, long tiebaId, long tieId) {
        ApiResponse<PostCanComment> canSubmitResponse;
        Type type = new TypeToken<ApiResponse<PostCanComment>>() {
        }.getType();
        Map<String, String> params = null;
        try {
            // Only editing an existing post sends its id
            if (tieId > 0) {
                params = new HashMap<String, String>();
                params.put("tieId", String.valueOf(tieId));
            }
            canSubmitResponse = this.client.postJsonWithParams(HttpEngine.buildTiebaUrl(String.format("/tieba/tie/tieEdit?tiebaId=%d", tiebaId)),
                    params, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "canSubmitPost error: " + e);
            canSubmitResponse = new ApiResponse<PostCanComment>(502, "连接服务器失败");
        }
        return canSubmitResponse;
    }

    /**
     * Same shape as commentsTopest but on the doBest path: tieid is appended as given, and null is
     * returned when the request throws.
     */
    @Override
    public BaseRespone commentsBest(String tieid, Map<String, String> encryptParams) {
        BaseRespone baseRespone = null;
        Type type = new TypeToken<BaseRespone>() {
        }.getType();
        try {
            baseRespone = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl("/tieba/group/doBest/" + tieid), null,
                    type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "commentsBest error: " + e);
        }
        return baseRespone;
    }

    /**
     * A negative tiebaId empties the first segment. For example, tiebaId -1, pageIndex 1 and
     * pageSize 20 give /tieba/topic/tieba/topics--1-20.html.
     */
    @Override
    public ApiResponse<MTopicResult> getMTopicOfForum(Map<String, String> encryptParams, int pageIndex, int pageSize, long tiebaId) {
        ApiResponse<MTopicResult> topicResponse;
        Type type = new TypeToken<ApiResponse<MTopicResult>>() {
        }.getType();
        String url = String.format("/tieba/topic/tieba/topics-%s-%d-%d.html", tiebaId >= 0 ? (tiebaId + "") : "",
                pageIndex, pageSize);
        try {
            topicResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "getMTopicOfForum error: " + e);
            topicResponse = new ApiResponse<MTopicResult>(502, "连接服务器失败");
        }
        return topicResponse;
    }

    /**
     * A negative tieTypeId leaves its segment empty. For example, pageIndex 1, pageSize 20,
     * tiebaId 8 and tieTypeId -1 give /tieba/tie/recommend-1-20-8-.html.
     */
    @Override
    public ApiResponse<PostList> postListForRecommend(Map<String, String> encryptParams, int pageIndex, int pageSize,
                                                      long tiebaId, int tieTypeId) {
        ApiResponse<PostList> postListResponse;
        Type type = new TypeToken<ApiResponse<PostList>>() {
        }.getType();
        String url = String.format("/tieba/tie/recommend-%d-%d-%s-%s.html", pageIndex, pageSize,
                tiebaId >= 0 ? (tiebaId + "") : "", tieTypeId >= 0 ? (tieTypeId + "") : "");
        try {
            postListResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "postListForRecommend error: " + e);
            postListResponse = new ApiResponse<PostList>(502, "连接服务器失败");
        }
        return postListResponse;
    }

    /**
     * The counterpart of collect: it posts the same tieId form to unStore and falls back to the
     * 502 response on IOException.
     */
    @Override
    public ApiResponse uncollect(Map<String, String> encryptParams, long tieId) {
        ApiResponse<Object> apiResponse;
        Type type = new TypeToken<ApiResponse<Object>>() {
        }.getType();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("tieId", String.valueOf(tieId));
            apiResponse = this.client.postJsonWithParams(HttpEngine.buildTiebaUrl("/tieba/tie/unStore"),
                    params, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "uncollect error: " + e);
            apiResponse = new ApiResponse<>(502, "连接服务器失败");
        }
        return apiResponse;
    }

    /**
     * Sends both the post id and the comment id as parameters through getJsonWithParams, and reads
     * the reply as CommentCheckEntity.
     */
    @Override
    public ApiResponse<CommentCheckEntity> checkPostReply(Map<String, String> encryptParams, long tieId, long tieCmtId) {
        ApiResponse<CommentCheckEntity> checkResponse;
        Type type = new TypeToken<ApiResponse<CommentCheckEntity>>() {
        }.getType();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("tieId", String.valueOf(tieId));
            params.put("tieCmtId", String.valueOf(tieCmtId));
            checkResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl("/tieba/tie/check"),
                    params, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "checkPostReply error: " + e);
            checkResponse = new ApiResponse<CommentCheckEntity>(502, "连接服务器失败");
        }
        return checkResponse;
    }

    /**
     * Appends tieid to the doRecommend path as given and returns null when the request throws,
     * like the other BaseRespone methods.
     */
    @Override
    public BaseRespone recommendPost(String tieid, Map<String, String> encryptParams) {
        BaseRespone baseRespone = null;
        Type type = new TypeToken<BaseRespone>() {
        }.getType();
        try {
            baseRespone = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl("/tieba/group/doRecommend/" + tieid), null,
                    type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "recommendPost error: " + e);
        }
        return baseRespone;
    }

    /**
     * Posts tieId alone to deleteTie. delPostByModerator sends the identical form to
     * deleteTieByModerator, so only the path differs between the two.
     */
    @Override
    public ApiResponse delPost(Map<String, String> encryptParams, long tieId) {
        ApiResponse<Object> apiResponse;
        Type type = new TypeToken<ApiResponse<Object>>() {
        }.getType();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("tieId", String.valueOf(tieId));
            apiResponse = this.client.postJsonWithParams(HttpEngine.buildTiebaUrl("/tieba/tie/deleteTie"),
                    params, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "delPost error: " + e);
            apiResponse = new ApiResponse<>(502, "连接服务器失败");
        }
        return apiResponse;
    }

    /**
     * Identifies the comment by tieCmtId alone, with no post id. delPostReplyByModerator sends the
     * same form to a separate moderator path.
     */
    @Override
    public ApiResponse delPostReply(Map<String, String> encryptParams, long tieCmtId) {
        ApiResponse<Object> apiResponse;
        Type type = new TypeToken<ApiResponse<Object>>() {
        }.getType();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("tieCmtId", String.valueOf(tieCmtId));
            apiResponse = this.client.postJsonWithParams(HttpEngine.buildTiebaUrl("/tieba/tie/deleteTieCmt"),
                    params, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "delPostReply error: " + e);
            apiResponse = new ApiResponse<>(502, "连接服务器失败");
        }
        return apiResponse;
    }

    /**
     * Same one-field tieId form as delPost, sent to the moderator deletion path.
     */
    @Override
    public ApiResponse delPostByModerator(Map<String, String> encryptParams, long tieId) {
        ApiResponse<Object> apiResponse;
        Type type = new TypeToken<ApiResponse<Object>>() {
        }.getType();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("tieId", String.valueOf(tieId));
            apiResponse = this.client.postJsonWithParams(HttpEngine.buildTiebaUrl("/tieba/tie/deleteTieByModerator"),
                    params, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "delPost error: " + e);
            apiResponse = new ApiResponse<>(502, "连接服务器失败");
        }
        return apiResponse;
    }

    /**
     * Same one-field tieCmtId form as delPostReply, sent to the moderator comment deletion path.
     */
    @Override
    public ApiResponse delPostReplyByModerator(Map<String, String> encryptParams, long tieCmtId) {
        ApiResponse<Object> apiResponse;
        Type type = new TypeToken<ApiResponse<Object>>() {
        }.getType();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("tieCmtId", String.valueOf(tieCmtId));
            apiResponse = this.client.postJsonWithParams(HttpEngine.buildTiebaUrl("/tieba/tie/deleteTieCmtByModerator"),
                    params, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "delPostReply error: " + e);
            apiResponse = new ApiResponse<>(502, "连接服务器失败");
        }
        return apiResponse;
    }

    /**
     * Puts tieId in a cache-suffixed path. For example, tieId 5 gives
     * /tieba/tie/refeResource-5_cache.html.
     */
    @Override
    public ApiResponse<RefResourceList> getPostRefResources(Map<String, String> encryptParams, long tieId) {
        ApiResponse<RefResourceList> resourceResponse;
        Type type = new TypeToken<ApiResponse<RefResourceList>>() {
        }.getType();
        String url = String.format("/tieba/tie/refeResource-%d_cache.html", tieId);
        try {
            resourceResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "getPostRefResources error: " + e);
            resourceResponse = new ApiResponse<RefResourceList>(502, "连接服务器失败");
        }
        return resourceResponse;
    }

    /**
     * Fetches the members of tiebaId in one call with no paging values, for example
     * /tieba/group/members/all-5.html for id 5.
     */
    @Override
    public ApiResponse<GroupMember> getGroupMember(Map<String, String> encryptParams, long tiebaId) {
        ApiResponse<GroupMember> memberResponse;
        Type type = new TypeToken<ApiResponse<GroupMember>>() {
        }.getType();
        String url = String.format("/tieba/group/members/all-%d.html", tiebaId);
        try {
            memberResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "getGroupMember error: " + e);
            memberResponse = new ApiResponse<GroupMember>(502, "连接服务器失败");
        }
        return memberResponse;
    }

    @Override
    public ApiResponse joinGroup(Map<String, String> encryptParams, long tiebaId) {
        ApiResponse<Object> apiResponse;
        Type type = new TypeToken<ApiResponse<Object>>() {
        }.getType();
        // The path is the same for every group, and tiebaId reaches the server only as the form
        // parameter. The map is filled before the try block because nothing in it can throw
        // IOException.
        String url = String.format("/tieba/group/members/join", tiebaId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("tiebaId", String.valueOf(tiebaId));
        try {
            apiResponse = this.client.postJsonWithParams(HttpEngine.buildTiebaUrl(url), params, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "joinGroup error: " + e);
            apiResponse = new ApiResponse<>(502, "连接服务器失败");
        }
        return apiResponse;
    }

    /**
     * Reads the manager list for tiebaId as UserInfoItems, with no paging values. For example, id
     * 5 gives /tieba/group/members/manager-5.html.
     */
    @Override
    public ApiResponse<UserInfoItems> getGroupManagers(Map<String, String> encryptParams, long tiebaId) {
        ApiResponse<UserInfoItems> userResponse;
        Type type = new TypeToken<ApiResponse<UserInfoItems>>() {
        }.getType();
        String url = String.format("/tieba/group/members/manager-%d.html", tiebaId);
        try {
            userResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(url), null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "getGroupManagers error: " + e);
            userResponse = new ApiResponse<UserInfoItems>(502, "连接服务器失败");
        }
        return userResponse;
    }

    /**
     * Shares the group info path with forumInfo's type-2 branch but parses the reply as
     * VfansInfoResult.
     */
    @Override
    public ApiResponse<VfansInfoResult> getGroupInfo(Map<String, String> encryptParams, long tiebaId) {
        ApiResponse<VfansInfoResult> infoResponse;
        Type type = new TypeToken<ApiResponse<VfansInfoResult>>() {
        }.getType();
        try {
            infoResponse = this.client.getJsonWithParams(HttpEngine.buildTiebaUrl(String.format("/tieba/group/info-%d.html", tiebaId)),
                    null, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "getGroupInfo error: " + e);
            infoResponse = new ApiResponse<VfansInfoResult>(502, "连接服务器失败");
        }
        return infoResponse;
    }

    @Override
    public ApiResponse exitGroup(Map<String, String> encryptParams, long tiebaId) {
        ApiResponse<Object> apiResponse;
        Type type = new TypeToken<ApiResponse<Object>>() {
        }.getType();
        // Like joinGroup, the path is constant and tiebaId travels only in the form, here sent to
        // the remove endpoint.
        String url = String.format("/tieba/group/members/remove", tiebaId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("tiebaId", String.valueOf(tiebaId));
        try {
            apiResponse = this.client.postJsonWithParams(HttpEngine.buildTiebaUrl(url), params, type, encryptParams);
        } catch (IOException e) {
            Log.e("CommunityApiImpl", "existGroup error: " + e);
            apiResponse = new ApiResponse<>(502, "连接服务器失败");
        }
        return apiResponse;
    }
}
