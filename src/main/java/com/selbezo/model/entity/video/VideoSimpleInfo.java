/*
 * Serializable summary of a video or article: ids, title, cover images, type codes, timestamps,
 * comment count, author, attribute tags and page-view statistics.
 */
package com.selbezo.model.entity.video;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoSimpleInfo implements Serializable {

    public long id;
    public String title;
    public String coverImage;
    public int platformType;
    public String introduction;
    public int contentType;
    public String fullCoverImage;
    public int typeId;
    public int subTypeId;
    public long updateTime;
    public long createTime;
    public long publishTime;
    public long commentCounts;
    public String authorName;
    public int status;
    public ArrayList<Mark> marks;
    public long contributeUserId;
    public VideoPvInfo statPv;
    public int videoFlag;
    public int recommend;

    /**
     * Static nested class, so a Mark needs no enclosing VideoSimpleInfo; each pairs an attribute
     * id with its name.
     */
    public static class Mark implements Serializable {
        public long attributeId;
        public String attributeName;
    }
}
