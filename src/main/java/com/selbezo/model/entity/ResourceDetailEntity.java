package com.selbezo.model.entity;

import com.duowan.groundhog.mctools.entity.ResourceStatModel;
import com.duowan.groundhog.mctools.entity.ResourcesImages;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.McResources;

import java.io.Serializable;
import java.util.List;

/**
 * 资源详情：资源本身的字段在McResources，这里加上服务器详情接口带下来的信息
 */
public class ResourceDetailEntity extends McResources implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<McServerVersion> versions;        //支持的游戏版本
    private List<ResourcesImages> resourcesImages;  //截图
    private ResourceStatModel statDl;              //下载统计
    private ResourceStatModel statStore;           //收藏统计
    private float ratingScore;                     //评分
    private Integer ratingCount;                   //评分人数
    private UserInfo userSimple;                   //作者
    private List<McResourceAttrsEntity> definitions; //清晰度
    private String ext8;

    public Integer verifyStatus;                   //审核状态
    public int vipPayMoney;                        //会员价
    public int discount;                           //折扣, 100为不打折
    public int refCount;                           //扩展包含的资源数
    public McResourceAttrsEntity markLabel;        //角标
    public List<McResourceAttrsEntity> texingLabel; //特性标签
    public List<McResourceAttrsEntity> wanfas;     //玩法
    public ResourcesVideos resourcesVideos;        //资源视频

    public List<McServerVersion> getVersions() {
        return versions;
    }

    public List<ResourcesImages> getResourcesImages() {
        return resourcesImages;
    }

    public ResourceStatModel getStatDl() {
        return statDl;
    }

    public ResourceStatModel getStatStore() {
        return statStore;
    }

    public float getRatingScore() {
        return ratingScore;
    }

    public Integer getRatingCount() {
        return ratingCount;
    }

    public UserInfo getUserSimple() {
        return userSimple;
    }

    public List<McResourceAttrsEntity> getDefinitions() {
        return definitions;
    }

    public String getExt8() {
        return ext8;
    }

    /**
     * 扩展包（包含其他资源的合集）
     */
    public boolean isExpandPackage() {
        return getBaseTypeId() != null && getBaseTypeId() == McResourceBaseTypeEnums.ExpandPackage.getCode();
    }

    /**
     * 资源视频
     */
    public static class ResourcesVideos implements Serializable {

        private static final long serialVersionUID = 1L;

        public String vid;
        public String coverImage;
        public List<JsToJavaResponse.ClearItem> items;  //各清晰度的播放地址
    }
}
