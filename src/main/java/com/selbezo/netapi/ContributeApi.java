package com.selbezo.netapi;

import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.entity.ContributeReviewDetailsResult;
import com.selbezo.model.entity.ContributeThemeAuthResult;
import com.selbezo.model.entity.ContributeThemeResult;
import com.selbezo.model.entity.ContributeThemeValidateResult;
import com.selbezo.model.entity.personalworkspace.ContributeEditResult;
import com.selbezo.model.entity.personalworkspace.ContributeNewDetailsResult;
import com.selbezo.model.entity.personalworkspace.ContributeNewStateListResult;
import com.selbezo.model.entity.personalworkspace.ContributeRightInfoResult;
import com.selbezo.model.result.ContributeCheckAuthResult;
import com.selbezo.model.result.ContributeDetailsResult;
import com.selbezo.model.result.ContributeSubmitResult;
import com.selbezo.model.result.ContributeThemeDetailsResult;
import com.selbezo.model.result.ContributeThemeStateListResult;
import com.selbezo.model.result.UserContributeResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * userId is an int, a long or a String depending on the method; convert to the type each signature
 * takes.
 */
public interface ContributeApi {

    /**
     * 提交投稿
     */
    ApiResponse<ContributeSubmitResult>  submitContribute(final int relAttributeId3, final String sign, final String briefDesc, final int isContribute, final String levelNetworkVersion,
                                                          final Map<String, String> header , final String selbezoToken, final String gameVersionCode,
                                                          final String gameVersionName, final String md5, final String typeId, final String baseTypeId, final String relAttributeId1,
                                                          final String relAttributeId2, final String title, final String description, final String coverImage, final String objectSize,
                                                          final String address,
                                                          final List<ContributeImageItem> imagesItems);
    /**
     * 获取用户投稿信息
     *
     * @param userId 用户ID
     * @param page 页码
     */
    ApiResponse<UserContributeResult> getUserContributes(final long userId, final int page);
    /**
     * coverImage, objectSize and address go as three separate strings, and imagesItems come last.
     * header accepts any value type, unlike the Map<String, String> calls.
     */
    ApiResponse<ContributeSubmitResult> submitContributeByUser(final String levelNetworkVersion, final Map<String, ?> header, final String selbezoToken, final long userId, final String gameVersionCode,
                                                               final String gameVersionName,final String md5,
                                                               final String id,final String typeId,final String baseTypeId,
                                                               final String relAttributeId1,final String relAttributeId2,final String title,
                                                               final String description,final String coverImage,final String objectSize,final String address,
                                                               final List<ContributeImageItem> imagesItems);
    /**
     * themeId is a long, while relAttributeId2 is a single String. imagesItems come last, as in
     * submitContributeByUser.
     */
    ApiResponse<ContributeSubmitResult> contributeThemeSave(final String levelNetworkVersion, final Map<String, String> header, final String selbezoToken, final String gameVersionCode,
                                                               final String gameVersionName,final String md5,final long themeId,final String typeId,
                                                               final String baseTypeId,final String relAttributeId1,
                                                               final String relAttributeId2,
                                                               final String title,final String description,final String coverImage,final String objectSize,
                                                               final String address,
                                                               final List<ContributeImageItem> imagesItems);
    /**
     * 获取投稿频道数据
     */
    ApiResponse<ContributeThemeResult> getContributeThemes( final Map<String, String> header);

    /**
     * 投稿编辑
     */
    ApiResponse<ContributeEditResult> getContributeEditInfo( final Map<String, String> header,final int baseTypeId);

    /**
     * 验证频道
     */
    ApiResponse<ContributeThemeValidateResult> validateContributeTheme(final Map<String, String> header,final int baseTypeId,final String resourcesId, final String name,
                                                                       final String md5);
    /**
     * 获取投稿权限信息
     */
    ApiResponse<ContributeRightInfoResult> getContributeRights( final Map<String, String> header,final long userId);

    /**
     * 投稿详情
     */
    ApiResponse<ContributeReviewDetailsResult> getReviewDetails(final Map<String, String> header,final String resourcesId);


    /**
     * Payload is an org.json JSONObject read by key; verifyStatus is an int.
     */
    ApiResponse<JSONObject> getContributeStatus(final Map<String, String> header,final String resourceId, int verifyStatus);


    /**
     * header accepts any value type. versionName is a String, and baseTypeId is an int as in
     * getContributeStatus.
     */
    ApiResponse<ContributeCheckAuthResult> checkContributeAuth(final Map<String, ?> header, final String selbezoToken, final long userId, final int baseTypeId
            ,final String versionName);

    ApiResponse<ContributeDetailsResult> getContributeDetails(final Map<String, ?> header, final String selbezoToken, final long userId, final String resourceId);

    /**
     * Payload is a JSONObject. md5 is a String and baseTypeId an int.
     */
    ApiResponse<JSONObject> updateContributeState(final Map<String, ?> header, final String selbezoToken, final long userId, final String name,final String md5, final int baseTypeId);


    ApiResponse<ContributeNewDetailsResult> getNewContributeDetails(final Map<String, String> header, final String typeId, final String resourceId);

    /**
     * md5 is a String here and baseTypeId an int.
     */
    ApiResponse<ContributeThemeValidateResult> validateContributeThemeByType(final Map<String, String> header, final String name, final String md5, final int baseTypeId);

    /**
     * Payload is a JSONObject; informContent is a String and informType an int, as in updateContributeState.
     */
    ApiResponse<JSONObject> submitContributeAction(final Map<String, String> header,final String resourcesId, final String imagePath, final String informContent, final int informType);

    /**
     * page is an int here.
     */
    ApiResponse<ContributeNewStateListResult> getNewContributeStates(final Map<String, String> header,final int page);

    ApiResponse<ContributeThemeAuthResult> getThemeAuth(final Map<String, String> header,final long themeId);

    /**
     * resourcesId is a String; the payload is a JSONObject read by key.
     */
    ApiResponse<JSONObject> deleteContribute(final Map<String, String> header ,final String resourcesId);

    ApiResponse<ContributeThemeStateListResult> getThemeStates(final Map<String, String> header,final int page);

    /**
     * Same shape as deleteContribute: a String resId and a JSONObject payload.
     */
    ApiResponse<JSONObject> cancelContribute(final Map<String, String> header ,final String resId);

    ApiResponse<ContributeThemeDetailsResult> getThemeDetails(final Map<String, String> header ,final String collectId);

}
