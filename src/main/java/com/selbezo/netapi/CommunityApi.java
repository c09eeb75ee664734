package com.selbezo.netapi;

import com.selbezo.model.entity.CommentCheckEntity;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.entity.MessageGlobalCounts;
import com.selbezo.model.entity.UserInfoItems;
import com.selbezo.model.entity.cloud.BaseRespone;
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
import com.selbezo.netapi.response.ApiResponse;

import java.util.List;
import java.util.Map;

/**
 * Paging varies by method. Some take start and end, others page or size, and getPostReplies takes
 * lastCid. Check which form a method uses before paging.
 */
public interface CommunityApi {
    /**
     * Returns a bare BaseRespone. postId and type travel with a free-form action string and params
     * map.
     */
    BaseRespone sendPostRequest(final long userId , final long postId , final int type , final String action , final Map<String, String> params);
    BaseRespone sendForumRequest(final String action,final Map<String, String> params);

    /**
     * Raw ApiResponse: the payload type is unchecked, so callers cast it themselves. The same
     * holds for every other raw ApiResponse in this interface.
     */
    ApiResponse getForumIndex();
    /**
     * 获取话题列表
     */
    ApiResponse<MTopicResult> getTopicList(int page,int size);
    /**
     * 获取url对应的帖子
     */
    ApiResponse<PostList> getPostListByType(int type, Map<String, String> action,
                                            long userId, int hasHost);
    /**
     * 发帖
     */
    ApiResponse addTieComment(final int userId , final Map<String, String> map,
                                final long forum_id,
                                final String title,
                                final String content,
                                final List<ContributeImageItem> images,
                                long...topicIds);
    //获取帖子详情
    public ApiResponse<MPostResult> getMTopicDetail(long postId, int userId, int start,int end);
    /**
     * 获取消息数量
     */
    ApiResponse<MessageGlobalCounts> getMAttentionInfo(Map<String,String> action);
    ApiResponse<ForumList> forumList(Map<String,String> action,int start,int end);
    ApiResponse<ForumList> vFansForumList(Map<String,String> action,int start,int end
            ,int category);
    ApiResponse<PostList> postListForNewestPublish(Map<String,String> action,int start,int end
            ,int type,long forumId,int userId);
    ApiResponse<PostList> getGroupOwnerPostList(Map<String,String> action,int start,int end,long userId);
    /**
     * memberId is an int while userId is a long.
     */
    ApiResponse<PostList> postListForNewestReply(Map<String,String> action,int start,int end,long userId,int memberId);
    ApiResponse<PostList> postListForHot(Map<String,String> action,int start,int end,long userId,int memberId,int type);
    ApiResponse<PostList> searchPost(Map<String,String> action,int start,int end,String content,long userId);
    /**
     * userId is an int and vid a long here. getPostsOfForum and getVfansMembers take vid as an
     * int, so ids outside int range only fit this call.
     */
    ApiResponse<Forum> forumInfo(Map<String,String> action,int userId,long vid);
    ApiResponse<PostDetail> postInfo(Map<String,String> action,long postId);
    ApiResponse<PostList> getMyFavoritePostList(Map<String,String> action, long userId, int vid);
    ApiResponse<VfansMemberResult> getGroupActivityMember(Map<String,String> action, long userId, int vid, int page);
    ApiResponse<PostList> getMyPostList(Map<String, String> action, long userId, int topicId,long vid);
    /**
     * ids is varargs: calling with none passes an empty array, not null.
     */
    ApiResponse<PostDetail> postDetail(Map<String, String> action, long postId, int authorId,
                                                     boolean needSort, long... ids);
    /**
     * Raw ApiResponse; cast the payload.
     */
    ApiResponse postCanComment(Map<String, String> action, long userId, long vid);
    ApiResponse<ForumOperationList> getManagerUserRole(Map<String, String> action, long direction, long userId, int vid);
    ApiResponse<PostDetail> postDetailByUser(Map<String, String> action, long postId, long authorId, int since,
                                              boolean needSort);
    ApiResponse<ForumResult> editGroup(Map<String, String> action, long userId, String iconName, int vfType, String vfDesc);
    /**
     * iconId is varargs, so calling with no ids passes an empty array.
     */
    ApiResponse inform(Map<String, String> action, long userId, String name, String desc, long...iconId);
    /**
     * userIds is varargs; calling with none passes an empty array, so the removal list can be
     * empty.
     */
    ApiResponse light(Map<String, String> action, long vid,long...userIds);
    /**
     * at is a List<Integer>, while refs and topics are both List<McResources>. Keep these argument
     * positions in order, since the two McResources lists share a type and swap silently.
     */
    ApiResponse editPost(Map<String, String> action , String actionString,
                                long forumId,
                                long userId,
                                int followStatus,
                                String title,
                                String content,
                                List<ContributeImageItem> imgs,
                                List<McResources> refs,
                                List<Integer> at,
                                List<McResources> topics);
    /**
     * parentPostId is an int while postID is a long. imgs and resource use the same list types as
     * submitForumPost.
     */
    ApiResponse addPost(Map<String, String> action , String extraParam,
                                 boolean uploadBean,
                                 long postID,
                                 int parentPostId,
                                 String splitTag,
                                 String content,
                                 List<ContributeImageItem> imgs,
                                 List<McResources> resource);
    /**
     * Returns a bare BaseRespone, chosen by the action string.
     */
    BaseRespone commentsTopest(final String action,final Map<String, String> param);
    /**
     * 获取推荐帖子列表
     */
    ApiResponse<PostList> postListForAttention(Map<String,String> action, int start, int size);
    ApiResponse<VfansWorkResult> getGroupWorks(Map<String,String> action,int start,int pageSize,long userId);
    ApiResponse<PostList> postListForBest(Map<String,String> action,int start,int end,long topicId
            ,int userId);
    ApiResponse<MTopicResult> searchMTopic(Map<String,String> action,int start,int end,String content,long userId);
    ApiResponse collect(Map<String,String> action,long userId);
    /**
     * 帖子是否可以评论
     */
    ApiResponse<PostCanComment> canEditGroup(Map<String, String> params, long postId, int userId);
    ApiResponse<UserInfoItems> getGroupBlackList(final Map<String, String> param,
                                           final long userId, final int start, final int end);
    /**
     * lastCid is an int while postId and userId are long.
     */
    ApiResponse<PostReplyList> getMyReplyList(final Map<String, String> param, final long userId,
                                              final int lastCid, final long postId);
    /**
     * 评论是否可以回复
     */
    ApiResponse<PostCanComment> canSubmitPost(Map<String, String> params, long commentId, long userId);
    /**
     * Returns a bare BaseRespone, like the other send methods here.
     */
    BaseRespone commentsBest(String action, Map<String, String> paramsMap);
    ApiResponse<MTopicResult> getMTopicOfForum(Map<String,String> action,int start,int end,long topicId);
    ApiResponse<PostList> postListForRecommend(Map<String,String> action,int start,int end,long topicId,int userId);
    ApiResponse uncollect(Map<String,String> action,long userId);
    /**
     * userId is a long here but an int in checkPostCanComment.
     */
    ApiResponse<CommentCheckEntity> checkPostReply(Map<String,String> action,long commentId,long userId);
    /**
     * 删除发帖、评论
     */
    BaseRespone recommendPost(String action,Map<String, String> paramsMap);
    ApiResponse delPost(Map<String,String> action,long userId);
    ApiResponse delPostReply(Map<String,String> action,long userId);
    ApiResponse delPostByModerator(Map<String,String> action,long userId);
    ApiResponse delPostReplyByModerator(Map<String,String> action,long userId);
    ApiResponse<RefResourceList> getPostRefResources(Map<String,String> action,long postId);
    ApiResponse<GroupMember> getGroupMember(Map<String,String> action,long groupId);
    ApiResponse joinGroup(Map<String,String> action,long groupId);
    ApiResponse<UserInfoItems> getGroupManagers(Map<String,String> action,long userId);
    ApiResponse<VfansInfoResult> getGroupInfo(Map<String,String> action,long userId);
    ApiResponse exitGroup(Map<String,String> action,long userId);
}
