/*
 * Serializable user profile that combines identity, avatar and nickname data, change flags and
 * tips, social account handles and auth state, plus nested studio, grade score and medal data.
 * Most private fields are reached only through plain getters and setters that copy values in and
 * out with no checks. userId, nickName and avatarUrl are public and also wrapped by accessors, so
 * a direct write and a setter call change the same value. The remaining public fields have no
 * accessors and are read and written directly.
 */
package com.selbezo.model.entity.loginentity;

import com.selbezo.model.entity.workshop.WorkshopInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {

    /**
     * A fixed serialVersionUID; changing it makes UserInfo objects serialized earlier fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4342449443614569251L;

    /**
     * Fields in this block are reached through the getters and setters below (userId, nickName
     * and avatarUrl are also read directly); the fields after it are public.
     */
    public long userId;
    public String nickName;
    /**
     * Paired by name with faceTimeTip; the class stores flag and tip separately and never derives
     * one from the other.
     */
    private boolean updateFace;
    private boolean updateNickName;
    public String avatarUrl;
    private int sex;
    private long birthday;
    private int contributedCount;
    /**
     * userAuth, authed and userAuthStatus are three independent fields, and setting one never
     * changes the others.
     */
    private String userAuth;
    private boolean authed;
    private long createTime;
    private String faceTimeTip;
    private String nickNameTimeTip;
    private String signature;
    private String qq;
    private String qqId;
    private String yy;
    private String yyuid;

    /** 用户认证状态 */
    public int userAuthStatus;

    /** 用户工作室信息*/
    public WorkshopInfo apiStudio;

    /**
     * Carries its own userId, which this class does not keep in step with the userId field above.
     */
    public UserGradeScore gradeScore;

    public List<Medal> medals;

    public String authTypeName;

    public String authTypeImgUrl;

    /** 用户特权码，非空即有特权 */
    public String permItemCodeStr;

    public String address;

    public String school;

    public String grade;

    /**
     * Kept apart from userId, and no accessor reads or writes it.
     */
    public long selbezoId;

    /**
     * Returns the public field, so a direct assignment elsewhere is seen here too.
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getBirthday() {
        return birthday;
    }

    public int getContributedCount() {
        return contributedCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFaceTimeTip() {
        return faceTimeTip;
    }

    /**
     * getNickName and setNickName share the public nickName field with code that reads it
     * directly.
     */
    public String getNickName() {
        return nickName;
    }

    public String getNickNameTimeTip() {
        return nickNameTimeTip;
    }

    public String getQq() {
        return qq;
    }

    public String getQqId() {
        return qqId;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getUserAuth() {
        return userAuth;
    }

    public long getUserId() {
        return userId;
    }

    public String getYy() {
        return yy;
    }

    public String getYyuid() {
        return yyuid;
    }

    public boolean isAuthed() {
        return authed;
    }

    public boolean isUpdateFace() {
        return updateFace;
    }

    public boolean isUpdateNickName() {
        return updateNickName;
    }

    /**
     * Setters store values exactly as given, including null strings, with no validation or change
     * notification.
     */
    public void setAuthed(boolean authed) {
        this.authed = authed;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setContributedCount(int contributedCount) {
        this.contributedCount = contributedCount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFaceTimeTip(String faceTimeTip) {
        this.faceTimeTip = faceTimeTip;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNickNameTimeTip(String nickNameTimeTip) {
        this.nickNameTimeTip = nickNameTimeTip;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setQqId(String qqId) {
        this.qqId = qqId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUpdateFace(boolean updateFace) {
        this.updateFace = updateFace;
    }

    public void setUpdateNickName(boolean updateNickName) {
        this.updateNickName = updateNickName;
    }

    public void setUserAuth(String userAuth) {
        this.userAuth = userAuth;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setYy(String yy) {
        this.yy = yy;
    }

    public void setYyuid(String yyuid) {
        this.yyuid = yyuid;
    }
}
