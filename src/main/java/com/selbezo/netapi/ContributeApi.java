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
    ApiResponse<ContributeSubmitResult>  submitContribute(final int userId, final String copyright, final String title, final int categoryId, final String introduction,
                                                          final Map<String, String> map , final String cover, final String os,
                                                          final String type, final String customer, final String customerName, final String platformId, final String isControl,
                                                          final String canDownload, final String other, final String des, final String sYear, final String sMonth,
                                                          final String sDay,
                                                          final List<ContributeImageItem> images);
    /**
     * 获取用户投稿信息
     *
     * @param userId 用户ID
     * @param page 页码
     */
    ApiResponse<UserContributeResult> getUserContributes(final long userId, final int page);
    /**
     * The date goes as three separate strings, sYear, sMonth and sDay, and images come last. map
     * accepts any value type, unlike the Map<String, String> calls.
     */
    ApiResponse<ContributeSubmitResult> submitContributeByUser(final String action, final Map<String, ?> map, final String title, final long userId, final String content,
                                                               final String os,final String type,
                                                               final String customer,final String customerName,final String platformId,
                                                               final String isControl,final String canDownload,final String other,
                                                               final String des,final String sYear,final String sMonth,final String sDay,
                                                               final List<ContributeImageItem> images);
    /**
     * id is a long, while versionIds is a single String. images come last, as in
     * submitContributeByUser.
     */
    ApiResponse<ContributeSubmitResult> contributeThemeSave(final String action, final Map<String, String> map, final String title, final String content,
                                                               final String typeName,final String type,final long id,final String desc,
                                                               final String promise,final String version,
                                                               final String versionIds,
                                                               final String os,final String customer,final String customerName,final String isControl,
                                                               final String canDownload,
                                                               final List<ContributeImageItem> images);
    /**
     * 获取投稿频道数据
     */
    ApiResponse<ContributeThemeResult> getContributeThemes( final Map<String, String> map);

    /**
     * 投稿编辑
     */
    ApiResponse<ContributeEditResult> getContributeEditInfo( final Map<String, String> map,final int id);

    /**
     * 验证频道
     */
    ApiResponse<ContributeThemeValidateResult> validateContributeTheme(final Map<String, String> map,final int categoryId,final String jump, final String callback,
                                                                       final String userId);
    /**
     * 获取投稿权限信息
     */
    ApiResponse<ContributeRightInfoResult> getContributeRights( final Map<String, String> map,final long userId);

    /**
     * 投稿详情
     */
    ApiResponse<ContributeReviewDetailsResult> getReviewDetails(final Map<String, String> map,final String aid);


    /**
     * Payload is an org.json JSONObject read by key; resourceType is an int.
     */
    ApiResponse<JSONObject> getContributeStatus(final Map<String, String> map,final String userId, int resourceType);


    /**
     * map accepts any value type. ano is a String, and resourceType is an int as in
     * getContributeStatus.
     */
    ApiResponse<ContributeCheckAuthResult> checkContributeAuth(final Map<String, ?> map, final String action, final long userId, final int resourceType
            ,final String ano);

    ApiResponse<ContributeDetailsResult> getContributeDetails(final Map<String, ?> map, final String action, final long userId, final String forumType);

    /**
     * Payload is a JSONObject. timer is a String and state an int.
     */
    ApiResponse<JSONObject> updateContributeState(final Map<String, ?> map, final String action, final long userId, final String ano,final String timer, final int state);


    ApiResponse<ContributeNewDetailsResult> getNewContributeDetails(final Map<String, String> map, final String action, final String forumType);

    /**
     * userId is a String here and state an int.
     */
    ApiResponse<ContributeThemeValidateResult> validateContributeThemeByType(final Map<String, String> map, final String action, final String userId, final int state);

    /**
     * Payload is a JSONObject; ano is a String and state an int, as in updateContributeState.
     */
    ApiResponse<JSONObject> submitContributeAction(final Map<String, String> map,final String action, final String userId, final String ano, final int state);

    /**
     * userId is an int here.
     */
    ApiResponse<ContributeNewStateListResult> getNewContributeStates(final Map<String, String> map,final int userId);

    ApiResponse<ContributeThemeAuthResult> getThemeAuth(final Map<String, String> map,final long userId);

    /**
     * userId is a String; the payload is a JSONObject read by key.
     */
    ApiResponse<JSONObject> deleteContribute(final Map<String, String> map ,final String userId);

    ApiResponse<ContributeThemeStateListResult> getThemeStates(final Map<String, String> map,final int userId);

    /**
     * Same shape as deleteContribute: a String userId and a JSONObject payload.
     */
    ApiResponse<JSONObject> cancelContribute(final Map<String, String> map ,final String userId);

    ApiResponse<ContributeThemeDetailsResult> getThemeDetails(final Map<String, String> map ,final String userId);

}
