/*
 * Declares the community calls for forums, groups, posts and their comments: listing, searching,
 * reading, posting, editing, deleting, reporting, collecting and membership. Most calls take an
 * encryptParams map first. A few take it second or last, and getForumIndex, getTopicList and
 * getMTopicDetail take none. Ids are mostly long and page sizes int, though getPostListByType
 * takes its page number as a long. Five methods return a bare BaseRespone, several return a raw
 * ApiResponse with no payload type, and the rest return a typed ApiResponse.
 */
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
 * Each method returns its response value directly rather than through a callback.
 */
public interface CommunityApi {
    /**
     * Returns a bare BaseRespone. tieid and dates travel with a free-form reason string and encryptParams
     * map.
     */
    BaseRespone sendPostRequest(final long userId , final long tieid , final int dates , final String reason , final Map<String, String> encryptParams);
    /**
     * Unlike the long tieid of sendPostRequest, this tieid is a String, so the caller converts
     * numeric ids before calling.
     */
    BaseRespone sendForumRequest(final String tieid,final Map<String, String> encryptParams);

    /**
     * Raw ApiResponse taking no arguments at all: no encryptParams, no paging and no declared
     * payload type.
     */
    ApiResponse getForumIndex();
    /**
     * 获取话题列表
     */
    ApiResponse<MTopicResult> getTopicList(int page_num,int page_count);
    /**
     * 获取url对应的帖子
     */
    ApiResponse<PostList> getPostListByType(int deviceType, Map<String, String> encryptParams,
                                            long page_num, int page_count);
    /**
     * 发帖
     */
    ApiResponse addTieComment(final int forumType , final Map<String, String> encryptParams,
                                final long tieId,
                                final String content,
                                final String token,
                                final List<ContributeImageItem> images,
                                long...beCommentId);
    //获取帖子详情
    public ApiResponse<MPostResult> getMTopicDetail(long topicId, int deviceType, int pageIndex,int pageSize);
    /**
     * 获取消息数量
     */
    ApiResponse<MessageGlobalCounts> getMAttentionInfo(Map<String,String> encryptParams);
    /**
     * forumList and vFansForumList both page by an int index and size. vFansForumList adds an int
     * listType before them.
     */
    ApiResponse<ForumList> forumList(Map<String,String> encryptParams,int pageIndex,int pageSize);
    ApiResponse<ForumList> vFansForumList(Map<String,String> encryptParams,int listType,int pageIndex
            ,int pageSize);
    /**
     * The order differs from the other post lists: forumType precedes pageIndex, and tiebaId and
     * tieTypeId follow pageSize.
     */
    ApiResponse<PostList> postListForNewestPublish(Map<String,String> encryptParams,int forumType,int pageIndex
            ,int pageSize,long tiebaId,int tieTypeId);
    /**
     * Takes no tieTypeId, unlike postListForNewestReply, postListForHot, postListForBest and
     * postListForRecommend.
     */
    ApiResponse<PostList> getGroupOwnerPostList(Map<String,String> encryptParams,int pageIndex,int pageSize,long tiebaId);
    /**
     * tieTypeId is an int while tiebaId is a long.
     */
    ApiResponse<PostList> postListForNewestReply(Map<String,String> encryptParams,int pageIndex,int pageSize,long tiebaId,int tieTypeId);
    /**
     * Same leading parameters as postListForNewestReply plus a trailing hotType. tieTypeId and
     * hotType are adjacent ints and can be swapped without a compile error.
     */
    ApiResponse<PostList> postListForHot(Map<String,String> encryptParams,int pageIndex,int pageSize,long tiebaId,int tieTypeId,int hotType);
    /**
     * searchKey sits between pageSize and tiebaId. searchMTopic uses the same order but returns
     * MTopicResult instead of PostList.
     */
    ApiResponse<PostList> searchPost(Map<String,String> encryptParams,int pageIndex,int pageSize,String searchKey,long tiebaId);
    /**
     * forumType is an int and tiebaId a long here. getPostsOfForum and getVfansMembers take vid as an
     * int, so ids outside int range only fit this call.
     */
    ApiResponse<Forum> forumInfo(Map<String,String> encryptParams,int forumType,long tiebaId);
    /**
     * Returns a PostDetail from tieId alone, while postDetail and postDetailByUser return the same
     * type with paging and sort order.
     */
    ApiResponse<PostDetail> postInfo(Map<String,String> encryptParams,long tieId);
    /**
     * Takes a pageIndex but no page size, unlike the list calls that page by index and size.
     */
    ApiResponse<PostList> getMyFavoritePostList(Map<String,String> encryptParams, long userId, int pageIndex);
    /**
     * Members of one group as VfansMemberResult, paged by an int index and size.
     */
    ApiResponse<VfansMemberResult> getGroupActivityMember(Map<String,String> encryptParams, long tiebaId, int pageIndex, int pageSize);
    /**
     * Like getMyFavoritePostList it has no page size, and it adds tiebaId after pageIndex.
     */
    ApiResponse<PostList> getMyPostList(Map<String, String> encryptParams, long userId, int pageIndex,long tiebaId);
    /**
     * commentId is varargs: calling with none passes an empty array, not null.
     */
    ApiResponse<PostDetail> postDetail(Map<String, String> encryptParams, long tieId, int pageIndex,
                                                     boolean sortAsc, long... commentId);
    /**
     * Raw ApiResponse. It takes the post owner's id as ownerId in addition to tieId.
     */
    ApiResponse postCanComment(Map<String, String> encryptParams, long tieId, long ownerId);
    /**
     * forumType comes last here, after the two long ids tiebaId and userId.
     */
    ApiResponse<ForumOperationList> getManagerUserRole(Map<String, String> encryptParams, long tiebaId, long userId, int forumType);
    /**
     * Adds a long userId to postDetail's parameters and drops the varargs commentId, so sortAsc is
     * the final argument.
     */
    ApiResponse<PostDetail> postDetailByUser(Map<String, String> encryptParams, long tieId, long userId, int pageIndex,
                                              boolean sortAsc);
    /**
     * The token goes between tiebaId and editType, and value is a free String whose meaning
     * depends on editType.
     */
    ApiResponse<ForumResult> editGroup(Map<String, String> encryptParams, long tiebaId, String token, int editType, String value);
    /**
     * commentId is varargs, so calling with no ids passes an empty array.
     */
    ApiResponse inform(Map<String, String> encryptParams, long tieId, String informTypes, String validateCode, long...commentId);
    /**
     * commentId is varargs; calling with none passes an empty array, so the removal list can be
     * empty.
     */
    ApiResponse light(Map<String, String> encryptParams, long tieId,long...commentId);
    /**
     * delImageIds is a List<Integer>, while resources and delResources are both List<McResources>. Keep these argument
     * positions in order, since the two McResources lists share a type and swap silently.
     */
    ApiResponse editPost(Map<String, String> encryptParams , String token,
                                long tiebaId,
                                long tieId,
                                int tieTypeId,
                                String title,
                                String content,
                                List<ContributeImageItem> images,
                                List<McResources> resources,
                                List<Integer> delImageIds,
                                List<McResources> delResources);
    /**
     * tieTypeId is an int while tiebaId is a long. images and resources use the same list types as
     * submitForumPost.
     */
    ApiResponse addPost(Map<String, String> encryptParams , String token,
                                 boolean isGroup,
                                 long tiebaId,
                                 int tieTypeId,
                                 String title,
                                 String content,
                                 List<ContributeImageItem> images,
                                 List<McResources> resources);
    /**
     * Returns a bare BaseRespone, chosen by the tieid string.
     */
    BaseRespone commentsTopest(final String tieid,final Map<String, String> encryptParams);
    /**
     * 获取推荐帖子列表
     */
    ApiResponse<PostList> postListForAttention(Map<String,String> encryptParams, int pageIndex, int pageSize);
    /**
     * Group works for one tiebaId, paged by an int index and size, returned as VfansWorkResult.
     */
    ApiResponse<VfansWorkResult> getGroupWorks(Map<String,String> encryptParams,int pageIndex,int pageSize,long tiebaId);
    /**
     * Same parameter order as postListForNewestReply and postListForRecommend: pageIndex,
     * pageSize, tiebaId, tieTypeId.
     */
    ApiResponse<PostList> postListForBest(Map<String,String> encryptParams,int pageIndex,int pageSize,long tiebaId
            ,int tieTypeId);
    ApiResponse<MTopicResult> searchMTopic(Map<String,String> encryptParams,int pageIndex,int pageSize,String searchKey,long tiebaId);
    /**
     * collect and uncollect take identical arguments and both return a raw ApiResponse.
     */
    ApiResponse collect(Map<String,String> encryptParams,long tieId);
    /**
     * 帖子是否可以评论
     */
    ApiResponse<PostCanComment> canEditGroup(Map<String, String> encryptParams, long tiebaId, int editType);
    /**
     * Returns UserInfoItems, the same payload type as getGroupManagers. That call, however, takes
     * no paging arguments.
     */
    ApiResponse<UserInfoItems> getGroupBlackList(final Map<String, String> encryptParams,
                                           final long tiebaId, final int pageIndex, final int pageSize);
    /**
     * pageIndex is an int while tiebaId and userId are long.
     */
    ApiResponse<PostReplyList> getMyReplyList(final Map<String, String> encryptParams, final long userId,
                                              final int pageIndex, final long tiebaId);
    /**
     * 评论是否可以回复
     */
    ApiResponse<PostCanComment> canSubmitPost(Map<String, String> encryptParams, long tiebaId, long tieId);
    /**
     * Bare BaseRespone keyed by a String tieid, with the same shape as commentsTopest and
     * recommendPost.
     */
    BaseRespone commentsBest(String tieid, Map<String, String> encryptParams);
    /**
     * Same parameters as getGroupWorks and getGroupOwnerPostList: pageIndex, pageSize, then
     * tiebaId.
     */
    ApiResponse<MTopicResult> getMTopicOfForum(Map<String,String> encryptParams,int pageIndex,int pageSize,long tiebaId);
    ApiResponse<PostList> postListForRecommend(Map<String,String> encryptParams,int pageIndex,int pageSize,long tiebaId,int tieTypeId);
    ApiResponse uncollect(Map<String,String> encryptParams,long tieId);
    /**
     * tieCmtId is a long here but an int in checkPostCanComment.
     */
    ApiResponse<CommentCheckEntity> checkPostReply(Map<String,String> encryptParams,long tieId,long tieCmtId);
    /**
     * 删除发帖、评论
     */
    BaseRespone recommendPost(String tieid,Map<String, String> encryptParams);
    /**
     * delPost and delPostByModerator take the same arguments, as do delPostReply and
     * delPostReplyByModerator, so only the method chosen separates the two paths.
     */
    ApiResponse delPost(Map<String,String> encryptParams,long tieId);
    ApiResponse delPostReply(Map<String,String> encryptParams,long tieCmtId);
    ApiResponse delPostByModerator(Map<String,String> encryptParams,long tieId);
    ApiResponse delPostReplyByModerator(Map<String,String> encryptParams,long tieCmtId);
    ApiResponse<RefResourceList> getPostRefResources(Map<String,String> encryptParams,long tieId);
    /**
     * getGroupMember, joinGroup, getGroupManagers, getGroupInfo and exitGroup each take only
     * encryptParams and tiebaId.
     */
    ApiResponse<GroupMember> getGroupMember(Map<String,String> encryptParams,long tiebaId);
    /**
     * joinGroup and exitGroup return a raw ApiResponse with no payload type.
     */
    ApiResponse joinGroup(Map<String,String> encryptParams,long tiebaId);
    ApiResponse<UserInfoItems> getGroupManagers(Map<String,String> encryptParams,long tiebaId);
    ApiResponse<VfansInfoResult> getGroupInfo(Map<String,String> encryptParams,long tiebaId);
    ApiResponse exitGroup(Map<String,String> encryptParams,long tiebaId);
}
