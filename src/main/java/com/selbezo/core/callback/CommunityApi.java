package com.selbezo.core.callback;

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
import java.util.Map;

/**
 * Community API interface
 */
public interface CommunityApi {


    // ==================== Post List Operations ====================

    /**
     * Get forum posts
     * @param forumId Forum ID
     * @param page Page number
     * @param size Page size
     * @param userId User ID
     * @param type Sort type
     * @param callback Result callback
     */
    void getForumPosts(int forumId, int page, int size, long userId, int type, ResultCallback<PostList> callback);

    /**
     * Forum lists are paged by int page and size and delivered unwrapped as ForumList, the same
     * result type getForums uses.
     */
    void getForumList(int page, int size, int type, ResultCallback<ForumList> callback);

    /**
     * images must be a concrete ArrayList, not any List. The Handler is passed alongside the
     * callback as a separate argument.
     */
    void uploadPostImages(int page, int size, int type, ArrayList<String> images, android.os.Handler handler, ResultCallback<ContributeUploadImagesResult> callback);

    /**
     * Same paging and user arguments as getUserPostsByType, plus a type and a tab value. Both
     * deliver PostList.
     */
    void getUserPosts(int page, int size, long userId, int type, int tab,ResultCallback<PostList> callback);


    /**
     * Get hot posts
     * @param page Page number
     * @param size Page size
     * @param callback Result callback
     */
    void getHotPosts(int page, int size, ResultCallback<PostList> callback);

    /**
     * Get latest posts
     * @param callback Result callback
     */
    void getLatestPosts(ResultCallback<PostList> callback);

    /**
     * Get user's posts
     * @param page Page number
     * @param size Page size
     * @param userId User ID
     * @param flag Flag parameter
     * @param callback Result callback
     */
    void getUserPostsByType(int page, int size, long userId,int flag, ResultCallback<PostList> callback);

    /**
     * Get post list
     * @param page Page number
     * @param size Page size
     * @param id ID
     * @param type Type
     * @param callback Result callback
     */
    void getPostListByType(int page, int size, long id, int type, ResultCallback<PostList> callback);

    /**
     * Get post list
     * @param page Page number
     * @param size Page size
     * @param id ID
     * @param sort Sort type
     * @param callback Result callback
     */
    void getPostListBySort(int page, int size, long id, int sort, ResultCallback<PostList> callback);

    /**
     * Get topic/tag posts
     * @param page Page number
     * @param size Page size
     * @param topicId Topic ID
     * @param callback Result callback
     */
    void getTopicPosts(int page, int size, long topicId, ResultCallback<PostList> callback);

    /**
     * Get post list
     * @param id ID
     * @param page Page number
     * @param callback Result callback
     */
    void getPostList(long id, int page, ResultCallback<PostList> callback);

    /**
     * Get user's post list
     * @param userId User ID
     * @param page Page number
     * @param size Page size
     * @param type Type
     * @param callback Result callback
     */
    void getMPostList(long userId, int page, int size, int type, ResultCallback<ApiResponse<MPostResult>> callback);

    /**
     * Get post
     * @param uid Post ID
     * @param callback Result callback
     */
    void getPost(long uid, ResultCallback<ApiResponse<PostDetail>> callback);
    /**
     * Get all forums
     * @param callback Result callback
     */
    void getForums(int page, int size, ResultCallback<ForumList> callback);

    /**
     * Search forums
     * @param fid forum ID
     * @param keyword search keyword
     * @param page page number
     * @param type type
     * @param callback result callback
     */
    void searchForums(long fid, String keyword, int page, String type, ResultCallback<ApiResponse<ForumResult>> callback);

    /**
     * Search posts by keyword
     * @param page Page number
     * @param size Page size
     * @param keyword Search keyword
     * @param userId User ID
     * @param callback Result callback
     */
    void searchPosts(int page, int size, String keyword, long userId, ResultCallback<ApiResponse<PostList>> callback);

    /**
     * Search topics by keyword
     * @param page Page number
     * @param size Page size
     * @param keyword Search keyword
     * @param userId User ID
     * @param callback Result callback
     */
    void searchTopics(int page, int size, String keyword, long userId, ResultCallback<ApiResponse<MTopicResult>> callback);

    /**
     * Get topics
     * @param page Page number
     * @param size Page size
     * @param id ID
     * @param callback Result callback
     */
    void getTopics(int page, int size, long id, ResultCallback<ApiResponse<MTopicResult>> callback);

    /**
     * Get topic list
     * @param page Page number
     * @param size Page size
     * @param callback Result callback
     */
    void getTopicList(int page, int size, ResultCallback<ApiResponse<MTopicResult>> callback);

    /**
     * Get posts
     * @param page Page number
     * @param uid User ID
     * @param size Page size
     * @param callback Result callback
     */
    void getPostsByTag(int page, long uid, int size, ResultCallback<PostList> callback);

    /**
     * Publish new post
     * @param callback Result callback
     */
    void publishPost(String tag, long content, long tid, int uid, String title, String message, List<ContributeImageItem> summary, List<McResources> price, List<Integer> heatId,List<McResources> messageType, ResultCallback<ApiResponse> callback);

    /**
     * Save post
     * @param callback Result callback
     */
    void savePost(String tag, boolean isEdit, long fid, int type, String title, String message, List<ContributeImageItem> images, List<McResources> resources, ResultCallback<ApiResponse<Map<String, Long>>> callback);

    /**
     * Delete post
     * @param uid Post ID
     * @param callback Result callback
     */
    void deletePost(long uid, ResultCallback<ApiResponse> callback,long... invalid);

    /**
     * Check post content
     * @param title Post title
     * @param callback Result callback
     */
    void validatePostContent(String title, ResultCallback<BaseRespone> callback);

    /**
     * Get post detail
     * @param fromuid User ID
     * @param mpage Page
     * @param replyfavor Flag parameter
     * @param uid Post ID
     * @param callback Result callback
     */
    void getPostDetail(long fromuid, int mpage, boolean replyfavor, long uid, ResultCallback<ApiResponse<PostDetail>> callback);

    /**
     * Load post detail
     * @param uid Post ID
     * @param fromuid User ID
     * @param needThirdKeys Flag parameter
     * @param callback Result callback
     * @param mpage Page
     */
    void loadPostDetail(long uid, int fromuid, boolean needThirdKeys, ResultCallback<ApiResponse<PostDetail>> callback, long... mpage);

    /**
     * Check if user can comment on post
     * @param tid Post ID
     * @param fromuid User ID
     * @param callback Result callback
     */
    void checkPostCanComment(long tid, long fromuid, ResultCallback<ApiResponse<PostCanComment>> callback);

    /**
     * Submit post report
     * @param uid Post ID
     * @param content Report content
     * @param message Message
     * @param reason Report reason
     * @param callback Result callback
     */
    void submitPostReport(long uid, String content, String message, String reason, ResultCallback<ApiResponse> callback,long... invalid);

    /**
     * Validate post title
     * @param tag Post title
     * @param callback Result callback
     */
    void validateTitle(String tag, ResultCallback<BaseRespone> callback);

    /**
     * Shares the BaseRespone result type with validateTitle and validatePostContent, so one
     * handler shape serves all text checks.
     */
    void validateText(String text, ResultCallback<BaseRespone> callback);

    /**
     * Takes a single String and reports through BaseRespone, like validateText.
     */
    void validateName(String name, ResultCallback<BaseRespone> callback);

    /**
     * Get forum info
     * @param uid User ID
     * @param fid Forum ID
     * @param callback Result callback
     */
    void getForumInfo(int uid, long fid, ResultCallback<Forum> callback);

    /**
     * Get forum operations
     * @param forumId Forum ID
     * @param userId User ID
     * @param page Page number
     * @param callback Result callback
     */
    void getForumOperations(long forumId, long userId, int page, ResultCallback<ApiResponse<ForumOperationList>> callback);

    /**
     * Operate on post
     * @param forumId Forum ID
     * @param tid Post ID
     * @param type Operation type
     * @param content Content
     * @param callback Result callback
     */
    void operatePost(long forumId, long tid, int type, String content, ResultCallback<BaseRespone> callback);

    /**
     * No arguments, and the callback takes a raw ApiResponse, so the payload is untyped and
     * callers must cast what they read.
     */
    void fetchStatus(ResultCallback<ApiResponse> callback);

    /**
     * Same result type as MessageApi.getUnreadCounts: MessageGlobalCounts wrapped in ApiResponse.
     */
    void getMessageCounts(ResultCallback<ApiResponse<MessageGlobalCounts>> callback);

    // ==================== Post Interactions ====================

    /**
     * Like post
     * @param tid Post ID
     * @param callback Result callback
     */
    void likePost(long tid, ResultCallback<ApiResponse> callback);

    /**
     * Unlike post
     * @param tid Post ID
     * @param callback Result callback
     */
    void unlikePost(long tid, ResultCallback<ApiResponse> callback);

    /**
     * Collect/Favorite post
     * @param tid Post ID
     * @param callback Result callback
     */
    void favoritePost(long tid, ResultCallback<ApiResponse> callback);

    /**
     * Share post
     * @param tid Post ID
     * @param callback Result callback
     */
    void sharePost(long tid, ResultCallback<ApiResponse> callback);

    /**
     * Takes only the post id, like likePost. The raw ApiResponse carries no typed payload.
     */
    void updatePost(long tid, ResultCallback<ApiResponse> callback);

    /**
     * Same post-id-only signature and raw ApiResponse result as updatePost.
     */
    void markPost(long tid, ResultCallback<ApiResponse> callback);

    /**
     * The id is a long here, while getForumPosts and getForumList use int. An int cannot hold ids
     * above 2147483647, so such forums can be joined but not listed by those calls.
     */
    void joinForum(long id, ResultCallback<ApiResponse> callback);

    /**
     * Mirror of joinForum with the same long id and raw ApiResponse result.
     */
    void leaveForum(long id, ResultCallback<ApiResponse> callback);

    /**
     * Get resources referenced by post
     * @param tid Post ID
     * @param callback Result callback
     */
    void getRefResources(long tid, ResultCallback<RefResourceList> callback);

    // ==================== Post Comments ====================

    /**
     * Get post replies/comments
     * @param tid Post ID
     * @param page Page number
     * @param uid User ID
     * @param callback Result callback
     */
    void getPostReplies(long tid, int page, long uid, ResultCallback<PostReplyList> callback);

    /**
     * Create post comment/reply
     * @param type Comment type
     * @param tid Post ID
     * @param message Comment message
     * @param ip IP address
     * @param images Images
     * @param callback Result callback
     */
    void createPostComment(int type, long tid, String message, String ip, List<ContributeImageItem> images, ResultCallback<ApiResponse<CommentId>> callback,long... like);


    /**
     * Check if user can reply to post
     * @param forumId Forum ID
     * @param type Type
     * @param callback Result callback
     */
    void checkReplyPermission(long forumId, int type, ResultCallback<PostCanComment> callback);

    /**
     * Check if user can comment on post (alternative method)
     * @param forumId Forum ID
     * @param tid Post ID
     * @param callback Result callback
     */
    void checkCommentPermission(long forumId, long tid, ResultCallback<PostCanComment> callback);

    /**
     * Check comment status
     * @param forumId Forum ID
     * @param tid Post ID
     * @param callback Result callback
     */
    void checkCommentStatus(long forumId, long tid, ResultCallback<CommentCheckEntity> callback);

    // ==================== Users ====================

    void getUserInfoList(long id, int page, int size, ResultCallback<UserInfoItems> callback);

    /**
     * Single-user lookup by uid. getUserInfoList returns the same UserInfoItems type but is paged
     * by page and size.
     */
    void getUserInfo(long uid, ResultCallback<UserInfoItems> callback);

    // ==================== VFans ====================

    /**
     * Get VFans works
     * @param callback Result callback
     */
    void getVfansWorks(int fid, int sortType, long reported, ResultCallback<ApiResponse<VfansWorkResult>> callback);

    /**
     * Get VFans info
     * @param callback Result callback
     */
    void getVfansInfo(long reported, ResultCallback<ApiResponse<VfansInfoResult>> callback);



    /**
     * Get VFans members
     * @param callback Result callback
     */
    void getVfansMembers(long reported, int fid, int sortType, ResultCallback<ApiResponse<VfansMemberResult>> callback);


    // ==================== Group (圈) ====================

    /**
     * Get group posts
     * @param callback Result callback
     */
    void getGroupPosts(long sortType, int fid, long reported, ResultCallback<PostList> callback);

    /**
     * GroupMember arrives unwrapped, with no ApiResponse metadata.
     */
    void getGroupMember(long id, ResultCallback<GroupMember> callback);
}
