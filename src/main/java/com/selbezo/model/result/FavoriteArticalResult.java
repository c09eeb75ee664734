/*
 * Holds one page of a user's favorited articles as serializable beans filled through setters. The
 * top-level object carries the paging values count, hasPage and lastId, plus a list of
 * StoreArtical items. Each item pairs a FavoriteArtical entity with a UserStore record made of
 * ids, type codes and a creation time. Both nested classes are static, but their only constructor
 * takes an owning FavoriteArticalResult and keeps it in this$0. An item therefore cannot be built
 * without passing some result, and serializing an item also writes that result.
 */
package com.selbezo.model.result;

import com.selbezo.model.entity.FavoriteArtical;

import java.io.Serializable;
import java.util.List;

public class FavoriteArticalResult implements Serializable {
    private Integer count;

    /**
     * Kept as Integer rather than boolean, so it is null until set, and unboxing a null here
     * throws NullPointerException.
     */
    private Integer hasPage;

    private List<StoreArtical> items;

    /**
     * Null until setLastId is called, so any caller that pages by it must handle a missing value.
     */
    private Integer lastId;

    public Integer getCount() {
        return count;
    }

    public Integer getHasPage() {
        return hasPage;
    }

    public List<StoreArtical> getItems() {
        return items;
    }

    public Integer getLastId() {
        return lastId;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setHasPage(Integer hasPage) {
        this.hasPage = hasPage;
    }

    public void setItems(List<StoreArtical> items) {
        this.items = items;
    }

    public void setLastId(Integer lastId) {
        this.lastId = lastId;
    }

    public static class StoreArtical implements Serializable {
        private static final long serialVersionUID = -6346819680170638922L;

        private FavoriteArtical storeObject;

        private UserStore userStore;

        /**
         * Set once by the constructor and never read inside the class. Because it is not
         * transient, Java serialization writes the outer result along with the item.
         */
        final FavoriteArticalResult this$0;

        /**
         * Stores whatever result is passed, null included. There is no no-argument constructor, so
         * every creation site must supply one.
         */
        public StoreArtical(FavoriteArticalResult result) {
            this$0 = result;
        }

        /**
         * The accessor pairs getArtical/setArtical and getStore/setStore differ from the field
         * names, so bean introspection sees the properties "artical" and "store", not storeObject
         * and userStore.
         */
        public FavoriteArtical getArtical() {
            return storeObject;
        }

        public UserStore getStore() {
            return userStore;
        }

        public void setArtical(FavoriteArtical artical) {
            this.storeObject = artical;
        }

        public void setStore(UserStore store) {
            this.userStore = store;
        }
    }

    /**
     * FavoriteResResult.StoreResource also holds this type, so a change here alters the record
     * shape of both favorite results.
     */
    public static class UserStore implements Serializable {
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

        /**
         * Like StoreArtical, it only records the given outer result, which may be null, and has no
         * no-argument constructor.
         */
        public UserStore(FavoriteArticalResult result) {
            this$0 = result;
        }

        /**
         * createTime is a primitive long, so an unset value reads as 0, while every other data
         * field here is boxed and starts as null.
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
}
