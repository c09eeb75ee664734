package com.selbezo.model.entity.personalworkspace;

import com.duowan.groundhog.mctools.entity.ResourceStatModel;
import com.selbezo.model.entity.McResourceAttrsEntity;
import com.selbezo.model.entity.McServerVersion;
import com.selbezo.model.entity.McType;
import com.selbezo.model.entity.ResourceDetailEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户作品（个人上传的资源）
 */
public class PersonalWorksSummary implements Serializable {

    /** 作品id */
    public long id;
    /** 收录后对应的资源id */
    public long resourcesId;
    public long authorUserId;
    /** 资源大类，见 McResourceBaseTypeEnums */
    public int baseTypeId;
    public String title;
    public String coverImage;
    public String briefDesc;
    public String typeName;
    public McType mcType;
    public ResourceStatModel statDl;
    /** 2表示已加密 */
    public int encryptType;
    /** 皮肤为"1"时表示是新版皮肤 */
    public String ext1;
    /** 角标 */
    public McResourceAttrsEntity markLabel;
    public List<McServerVersion> versions;
    /** 清晰度 */
    public List<McResourceAttrsEntity> definitions;
    public long publishTime;
    /** 1表示被推荐 */
    public int recommend;
    /** 是否被收录 */
    public boolean collect;
    /** 当前用户是否可以删除 */
    public boolean canDelete;

    /**
     * 转成资源详情，以便与资源共用详情页；id取resourcesId
     */
    public ResourceDetailEntity toResourceDetail() {
        ResourceDetailEntity detail = new ResourceDetailEntity();
        detail.setId(resourcesId);
        detail.setBaseTypeId(baseTypeId);
        detail.setTitle(title);
        detail.setCoverImage(coverImage);
        detail.setBriefDesc(briefDesc);
        detail.setTypeName(typeName);
        detail.setMcType(mcType);
        detail.setEncryptType(encryptType);
        detail.setExt1(ext1);
        detail.setPublishTime(publishTime);
        detail.setUserId(authorUserId);
        detail.markLabel = markLabel;
        return detail;
    }
}
