/*
 * Declares the asynchronous community calls that fetch and change posts, topics, forums, groups,
 * members and user relations. Every method ends its normal arguments with a ResultCallback, except
 * the four whose trailing long varargs follow the callback. Results come back either as a bare
 * model such as PostList, ForumList or BaseRespone, or wrapped in ApiResponse when the caller gets
 * the envelope. The interface holds no state. Where paging applies, the page index or cursor and
 * the size are passed on each call.
 */
package com.selbezo.core.api;

import android.os.Handler;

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
import com.selbezo.netapi.response.ApiResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Consolidated API interface for the community module.
 * Covers posts, topics, forums, members, categories, VFans, user profiles, and messages.
 */
public interface CommunityApi {

    // --- Message ---
    void loadMessageCounts(ResultCallback<ApiResponse<MessageGlobalCounts>> cb);

    // --- Topic ---
    void loadTopic(int page, int size, long type, ResultCallback<ApiResponse<MTopicResult>> cb);
    /**
     * The last argument is a long named loadMore, while loadTopic takes a long type in that
     * position. Both return the same ApiResponse<MTopicResult>.
     */
    void searchTopics(int page, int size, String name, long loadMore, ResultCallback<ApiResponse<MTopicResult>> cb);
    /**
     * The argument named keyword is an int here. The topic call that takes a String is
     * searchTopics.
     */
    void loadTopicList(int index, int keyword, ResultCallback<ApiResponse<MTopicResult>> cb);
    /**
     * Cursor-style paging: an int lastPostId instead of a page index, with the page size passed as
     * a long.
     */
    void loadPostListByTopic(long topicId, int lastPostId, long pageSize, ResultCallback<PostList> cb);

    // --- Tag ---
    void loadPostListByTag(int pageIndex, int pageSize, long tagId, int tagType, ResultCallback<PostList> cb);

    // --- Group ---
    void loadGroupMember(long group_id, ResultCallback<GroupMember> cb);

    // --- V-Fans ---
    void loadVfansMembers(long userId, int vfansId, int pageSize, ResultCallback<ApiResponse<VfansMemberResult>> cb);
    /**
     * Both V-Fans info and works wrap their results in ApiResponse, while the group member call
     * returns a bare GroupMember.
     */
    void loadVfansInfo(long userId, ResultCallback<ApiResponse<VfansInfoResult>> cb);
    /**
     * The page index comes before the size here, and the user id comes last.
     */
    void loadVfansWorks(int pageIndex, int pageSize, long userId, ResultCallback<ApiResponse<VfansWorkResult>> cb);

    // --- Category ---
    void loadForum(int pageIndex, long pageSize, ResultCallback<Forum> cb);
    /**
     * Filters by an int category id. loadForumListPage below returns the same ForumList without a
     * category argument.
     */
    void loadForumList(int categoryId, int pageIndex, int pageSize, ResultCallback<ForumList> cb);
    void loadForumListPage(int pageIndex, int pageSize, ResultCallback<ForumList> cb);
    /**
     * The post-list loaders differ mostly in argument order, some putting the page index first and
     * others an owner id. An int widens silently to long, so a value placed in the wrong slot can
     * still compile. Check each signature when calling.
     */
    void loadPostListByCategory(int pageIndex, int pageSize, long categoryId, ResultCallback<PostList> cb);
    /**
     * Takes two extra int selectors, sortType and filterType, after the forum id.
     */
    void loadPostListByForum(int pageIndex, int pageSize, long forumId, int sortType, int filterType, ResultCallback<PostList> cb);
    /**
     * Here the category id sits between the page index and the page size, the reverse of
     * loadPostListByCategory.
     */
    void loadPostListPage(int pageIndex, long categoryId, int pageSize, ResultCallback<PostList> cb);
    /**
     * The only post-list loader with no owner, category, tag or topic argument.
     */
    void loadPostListFeatured(int pageIndex, int pageSize, ResultCallback<PostList> cb);
    void loadPostListByUser(int pageIndex, int pageSize, long userId, int type, ResultCallback<PostList> cb);
    /**
     * Takes no page size, only a user id and a page index.
     */
    void loadPostListByMember(long userId, int pageIndex, ResultCallback<PostList> cb);
    void loadPostListByGroup(int pageIndex, int pageSize, long groupId, int type, ResultCallback<PostList> cb);

    // --- Post Core ---
    void loadPostListSorted(int categoryId, int pageIndex, int pageSize, long tagId, int filterId, ResultCallback<PostList> cb);
    /**
     * Extra ids go in the trailing long varargs after the callback. When none are given, Java
     * supplies an empty array.
     */
    void loadPostDetailByFlag(long postId, int pageIndex, boolean flag, ResultCallback<ApiResponse<PostDetail>> cb, long... jsonData);
    /**
     * The shortest detail call, keyed by post id alone. loadPostDetail adds a page, a flag and an
     * author id.
     */
    void loadPostDetailById(long postId, ResultCallback<ApiResponse<PostDetail>> cb);
    void loadPostDetail(long postId, int pageIndex, boolean flag, long authorId, ResultCallback<ApiResponse<PostDetail>> cb);
    /**
     * The three permission checks differ in wrapping: this one yields ApiResponse<PostCanComment>,
     * while the next two yield a bare PostCanComment.
     */
    void checkPostCanComment(long postId, long userId, ResultCallback<ApiResponse<PostCanComment>> cb);
    void checkPostCanReply(long postId, int pageIndex, ResultCallback<PostCanComment> cb);
    void checkPostCanLike(long postId, long needAgree, ResultCallback<PostCanComment> cb);
    /**
     * Takes both the post id and the forum id, whereas CommentApi.checkComment takes only the post
     * id.
     */
    void checkCommentFlag(long postId, long forumId, ResultCallback<CommentCheckEntity> cb);

    // --- Post Operations ---
    void loadPostReplies(long postId, int pageIndex, long replyId, ResultCallback<PostReplyList> cb);
    /**
     * Like and favourite come as separate do and undo calls rather than one call with a boolean,
     * as do follow and block below. Each of them answers with a raw ApiResponse.
     */
    void likePost(long postId, ResultCallback<ApiResponse> cb);
    void unlikePost(long postId, ResultCallback<ApiResponse> cb);
    void favoritePost(long postId, ResultCallback<ApiResponse> cb);
    void unfavoritePost(long postId, ResultCallback<ApiResponse> cb);
    /**
     * As in loadPostDetailByFlag, extra ids go in the long varargs after the callback.
     */
    void deletePost(long postId, ResultCallback<ApiResponse> cb, long... jsonData);
    /**
     * Returns a ForumOperationList for the post and user. submitPostOperation then takes a single
     * int operationId plus a reason string.
     */
    void loadForumOperations(long postId, long userId, int bizType, ResultCallback<ApiResponse<ForumOperationList>> cb);
    void submitPostOperation(long postId, long userId, int operationId, String reason, ResultCallback<BaseRespone> cb);

    // --- Post Publishing ---
    void publishPost(int type, long forumId, String title, String content, List<ContributeImageItem> images, ResultCallback<ApiResponse<CommentId>> cb, long... tagIds);
    /**
     * Takes tag ids as List<Integer>, whereas publishPost takes them as long varargs. The two
     * resource lists are separate McResources lists.
     */
    void publishPostFull(String token, long forumId, long postId, int type, String title, String content, List<ContributeImageItem> images, List<McResources> resources, List<Integer> tagIds, List<McResources> refResources, ResultCallback<ApiResponse> cb);
    /**
     * Both content arguments are plain Strings, so swapping them still compiles. Only their
     * position tells them apart.
     */
    void updatePost(long postId, String content, String token, String content2, ResultCallback<ApiResponse> cb, long... jsonData);
    /**
     * The two list arguments carry ContributeImageItem and McResources values, the same element
     * types as the image and resource lists of publishPostFull.
     */
    void updatePostFull(String content, boolean validityDays, long subPostId, int userId, String topicId, String postCode, List<ContributeImageItem> tagType, List<McResources> styleId, ResultCallback<ApiResponse> cb);
    void loadUserCommunityState(ResultCallback<ApiResponse> cb);
    void loadCommunityToken(String contentUrl, ResultCallback<BaseRespone> cb);
    void loadForumResult(long forumId, String title, int contentType, String content, ResultCallback<ApiResponse<ForumResult>> cb);
    /**
     * imagePaths is an ArrayList of String paths, and the three int arguments come first. An
     * Android Handler is passed in addition to the callback, as in the ContributeApi upload calls.
     */
    void uploadPostImages(int pageSize, int pageIndex, int imageSize, ArrayList<String> imagePaths, Handler handler, ResultCallback<ContributeUploadImagesResult> cb);
    void loadRefResources(long resId, ResultCallback<RefResourceList> cb);

    // --- User Profile ---
    void loadUserInfo(long userId, int page, int size, ResultCallback<UserInfoItems> cb);
    /**
     * The argument named token is a long here, as in blockUser and unblockUser.
     */
    void loadUserProfile(long token, ResultCallback<UserInfoItems> cb);
    /**
     * Unlike the post-list loaders, search results come wrapped as ApiResponse<PostList>.
     */
    void searchPosts(int pageIndex, int pageSize, String keyword, long userId, ResultCallback<ApiResponse<PostList>> cb);
    void followUser(long id, ResultCallback<ApiResponse> cb);
    void unfollowUser(long id, ResultCallback<ApiResponse> cb);
    void blockUser(long token, ResultCallback<ApiResponse> cb);
    void unblockUser(long token, ResultCallback<ApiResponse> cb);
    void loadMPostResult(long user_id, int pageIndex, int pageSize, int tagId, ResultCallback<ApiResponse<MPostResult>> cb);

    // --- Community Config ---
    void loadCommunityConfig(String key, ResultCallback<BaseRespone> cb);
    /**
     * The config, prompt and notice loaders each take one String argument and yield a BaseRespone.
     */
    void loadCommunityPrompt(String type, ResultCallback<BaseRespone> cb);
    void loadCommunityNotice(String subpostcode, ResultCallback<BaseRespone> cb);
}
