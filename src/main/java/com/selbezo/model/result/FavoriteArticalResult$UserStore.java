package com.selbezo.model.result;

import java.io.Serializable;

/**
 * Store record attached to each favorite item. Both the article and the resource results use it,
 * so constructing one always needs a FavoriteArticalResult, even for a FavoriteResResult item.
 */
public class FavoriteArticalResult$UserStore implements Serializable {
    private static final long serialVersionUID = -2927983195603742221L;
    // 创建时间
    private long createTime;
    // 唯一id
    private Integer id;
    // 对象id
    private Long objectId;
    // 收藏类型
    private Integer objectType;
    // 收藏平台
    private Integer platformType;
    // 子分类
    private Integer subObjectType;
    // 收藏用户id
    private Integer userId;

    final FavoriteArticalResult this$0;

    public FavoriteArticalResult$UserStore(FavoriteArticalResult result) {
        this$0 = result;
    }

    /**
     * createTime is a primitive long, so an unset value reads as 0 rather than null. Every other
     * field here is boxed and reads null when unset.
     */
    public long getCreateTime() {
        return createTime;
    }

    public Integer getId() {
        return id;
    }

    public Long getObjectId() {
        return objectId;
    }

    public Integer getObjectType() {
        return objectType;
    }

    public Integer getPlatformType() {
        return platformType;
    }

    public Integer getSubObjectType() {
        return subObjectType;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public void setObjectType(Integer objectType) {
        this.objectType = objectType;
    }

    public void setPlatformType(Integer platformType) {
        this.platformType = platformType;
    }

    public void setSubObjectType(Integer subObjectType) {
        this.subObjectType = subObjectType;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
