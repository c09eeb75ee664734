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
 * The contribution, personal workspace and theme calls of resources.ContributeApiImpl.
 */
public interface ContributeNetApi {
    ApiResponse<ContributeCheckAuthResult> contributeCheckAuth(Map<String, ?> params, String sign,
            long userId, int baseTypeId, String versionInfo);

    ApiResponse<JSONObject> contributeCheckFileName(Map<String, ?> params, String sign, long userId,
            String fileName, String md5, int baseTypeId);

    ApiResponse<ContributeSubmitResult> contributeSubmit(String levelNetworkVersion, Map<String, ?> params,
            String sign, long userId, String gameVersionInfo, String versionInfo, String md5, String id,
            String typeId, String baseTypeId, String relAttributeIds0, String relAttributeIds1, String title,
            String description, String coverImage, String objectSize, String address,
            List<ContributeImageItem> images);

    ApiResponse<ContributeDetailsResult> contributeDetails(Map<String, ?> params, String sign, long userId,
            String resId);

    ApiResponse<UserContributeResult> getUserContributeResourceList(long userId, int pageId);

    ApiResponse<ContributeNewStateListResult> newContributeStateList(Map<String, String> params, int pageId);

    ApiResponse<ContributeThemeValidateResult> contributeThemeValidate(Map<String, String> params,
            String name, String md5, int baseTypeId);

    ApiResponse<ContributeRightInfoResult> newContributeRightInfo(Map<String, String> params, long userId);

    ApiResponse<ContributeEditResult> newContributeEdit(Map<String, String> params, int baseTypeId);

    ApiResponse<ContributeThemeValidateResult> newContributeCheckValidate(Map<String, String> params,
            int baseTypeId, String resourcesId, String name, String md5);

    ApiResponse<ContributeSubmitResult> newContributeSubmit(long magicTypeId, int packTypeId, String sign,
            String briefDesc, int isContribute, String levelNetworkVersion, Map<String, String> params,
            String selbezoToken, String gameVersionInfo, String versionInfo, String md5, String typeId,
            String baseTypeId, String relAttributeIds0, String relAttributeIds1, String title,
            String description, String coverImage, String objectSize, String address,
            List<ContributeImageItem> images);

    ApiResponse<ContributeNewDetailsResult> newContributeDetails(Map<String, String> params, String resId,
            String noteId);

    ApiResponse<ContributeReviewDetailsResult> getContributeReviewDetails(Map<String, String> params,
            String resourceId);

    ApiResponse<JSONObject> contributeReviewSubmit(Map<String, String> params, String resourceId, int verifyStatus);

    ApiResponse<JSONObject> contributeReviewReportV2(Map<String, String> params, String resourceId,
            String imagePath, String informContent, int informType);

    ApiResponse<JSONObject> canContributeReviewReport(Map<String, String> params, String resourceId);

    ApiResponse<JSONObject> contributeRepeal(Map<String, String> params, String resId);

    ApiResponse<ContributeThemeResult> contributeThemeList(Map<String, String> params);

    ApiResponse<ContributeThemeAuthResult> contributeThemeAuth(Map<String, String> params, long themeId);

    ApiResponse<ContributeThemeDetailsResult> contributeThemeDetails(Map<String, String> params, String themeId);

    ApiResponse<ContributeThemeStateListResult> contributeThemeStateList(Map<String, String> params, int pageId);

    ApiResponse<ContributeSubmitResult> contributeThemeSave(long magicTypeId, int packTypeId,
            String levelNetworkVersion, Map<String, String> params, String selbezoToken,
            String gameVersionInfo, String versionInfo, String md5, long themeId, String typeId,
            String baseTypeId, String relAttributeIds0, String relAttributeIds1, String title,
            String description, String coverImage, String objectSize, String address,
            List<ContributeImageItem> list);
}
