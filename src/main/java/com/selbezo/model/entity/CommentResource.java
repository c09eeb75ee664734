/*
 * Serializable data holder for one comment item, used alike for plain comments, replies, comment
 * details and post comments. Most data sits in private fields with plain getter and setter pairs.
 * The details of the comment or user being answered (beComment, beCmtId, beUser, beUserId) and
 * ratingScore are public fields, read and written directly. Numeric values use boxed types that
 * stay null when unset, whereas the public primitives and the like flag default to 0 or false.
 * mListType says which of the three list kinds the item belongs to, following the codes noted on
 * that field.
 */
package com.selbezo.model.entity;

import com.selbezo.model.entity.loginentity.UserInfo;

import java.io.Serializable;

/**
 * <pre>
 * 评论，评论回复，评论详情，帖子评论实体
 * </pre>
 */
public class CommentResource implements Serializable {
    /**
     * Fixed stream id; changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -7970926529806512896L;
    private String commentAddress;//评论地址
    private Long commentId;
    private String commentImage;
    private String commentImage_120;
    private String commentImage_615;
    private String commentIp;//发表评论人的Ip
    private Integer commentSubjectType;
    private Integer commentType;
    private String content;
    private Long createTime;//发表评论的时间

    /**
     * Exposed as getCurrentLike and setCurrentLike; serializers that map fields see the name
     * mCurrentLike, while accessor-based ones see currentLike.
     */
    private boolean mCurrentLike = false;

    public CommentBeCommentEntity beComment; //评论的评论信息

    /**
     * Primitive, so an unset value reads as 0 rather than null, unlike the boxed commentId;
     * beUserId behaves the same way.
     */
    public long beCmtId; // 被评论的评论/回复ID

    public float ratingScore;//评论评分

    private Integer floorCount;//楼层数
    private String identKey;
    private Long lastLightTime;
    private Integer lightCounts;//点亮数量
    /**
     * Same naming split as mCurrentLike: the field is mListType, but the accessors use listType.
     */
    private int mListType = 0;//0=评论,1=评论回复,2=评论详情

    private String nickname;
    private Long objectId;//评论的资源文件id
    private Long orderNumber;//评论楼数（按评论顺序）

    public long beUserId; //被评论的用户ID

    public CommentBeUserEntity beUser; //被评论的用户信息

    private Integer replyCounts;
    private Integer status;
    private String userName;

    /**
     * These accessors sit above the field they use; Java resolves fields regardless of declaration
     * order.
     */
    public UserInfo getUserSimple() {
        return userSimple;
    }

    public void setUserSimple(UserInfo userSimple) {
        this.userSimple = userSimple;
    }

    private UserInfo userSimple; //用户简要信息
    private Long yuid;//发表评论的用户yuid

    public String getCommentAddress() {
        return commentAddress;
    }

    public Long getCommentId() {
        return commentId;
    }

    public String getCommentImage() {
        return commentImage;
    }

    public String getCommentImage_120() {
        return commentImage_120;
    }

    public String getCommentImage_615() {
        return commentImage_615;
    }

    public String getCommentIp() {
        return commentIp;
    }

    public Integer getCommentSubjectType() {
        return commentSubjectType;
    }

    public Integer getCommentType() {
        return commentType;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the boxed value, which is null when unset; assigning it to a long unboxes it and
     * throws NullPointerException in that case.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public boolean getCurrentLike() {
        return mCurrentLike;
    }

    public Integer getFloorCount() {
        return floorCount;
    }

    public String getIdentKey() {
        return identKey;
    }

    public Long getLastLightTime() {
        return lastLightTime;
    }

    public Integer getLightCounts() {
        return lightCounts;
    }

    public int getListType() {
        return mListType;
    }

    public String getNickname() {
        return nickname;
    }

    public Long getObjectId() {
        return objectId;
    }

    public Long getOrderNumber() {
        return orderNumber;
    }

    /**
     * Null when unset, with the same unboxing caveat as getCreateTime.
     */
    public Integer getReplyCounts() {
        return replyCounts;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public Long getYuid() {
        return yuid;
    }

    public void setCommentAddress(String commentAddress) {
        this.commentAddress = commentAddress;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public void setCommentImage(String commentImage) {
        this.commentImage = commentImage;
    }

    public void setCommentImage_120(String commentImage_120) {
        this.commentImage_120 = commentImage_120;
    }

    public void setCommentImage_615(String commentImage_615) {
        this.commentImage_615 = commentImage_615;
    }

    public void setCommentIp(String commentIp) {
        this.commentIp = commentIp;
    }

    public void setCommentSubjectType(Integer commentSubjectType) {
        this.commentSubjectType = commentSubjectType;
    }

    public void setCommentType(Integer commentType) {
        this.commentType = commentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setCurrentLike(boolean currentLike) {
        this.mCurrentLike = currentLike;
    }

    public void setFloorCount(Integer floorCount) {
        this.floorCount = floorCount;
    }

    public void setIdentKey(String identKey) {
        this.identKey = identKey;
    }

    public void setLastLightTime(Long lastLightTime) {
        this.lastLightTime = lastLightTime;
    }

    public void setLightCounts(Integer lightCounts) {
        this.lightCounts = lightCounts;
    }

    public void setListType(int listType) {
        this.mListType = listType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public void setOrderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setReplyCounts(Integer replyCounts) {
        this.replyCounts = replyCounts;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setYuid(Long yuid) {
        this.yuid = yuid;
    }
}
