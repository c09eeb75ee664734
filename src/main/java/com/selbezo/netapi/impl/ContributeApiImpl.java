/*
 * Sends the contribution and theme-collection requests to the server through the shared HttpEngine
 * and returns the ApiResponse objects it produces. Each public method builds a path, a parameter
 * map or a list of key/value strings. It also creates a type token whose getType() is handed to
 * the engine along with the request, and then makes one request. Three request styles appear:
 * getJson with a parameter map, postJsonBody with either a map body or everything in the query
 * string, and postJson with the token, user id, a URL from resolveMcUrl and alternating key/value
 * strings. Every engine request sits in a try that turns any exception into a 502 response with a
 * fixed message. The class keeps no state beyond the engine reference, so its methods can be
 * called in any order.
 */
package com.selbezo.netapi.impl;

import android.util.Log;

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
import com.selbezo.netapi.ContributeApi;
import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Callers normally get failures back as ApiResponse objects rather than exceptions. The exceptions
 * are the two methods that call resolveMcUrl before entering their try.
 */
public class ContributeApiImpl implements ContributeApi {
    /**
     * The engine comes from HttpEngine.getInstance() when the object is built. Every method sends
     * through it, and its resolveMcUrl turns a relative path into the address given to postJson.
     */
    private HttpEngine apiClient = HttpEngine.getInstance();

    /**
     * Posts a new contribution to /perw/submit as a map body. gameVersionName is sent as
     * versionInfo and gameVersionCode as gameVersionInfo, and imageType is always "2". Arguments
     * are put into the map as given, so a null argument becomes a null map value.
     */
    @Override
    public ApiResponse<ContributeSubmitResult> submitContribute(int relAttributeId3, String sign, String briefDesc,
                                                                int isContribute, String levelNetworkVersion, Map<String, String> header,
                                                                String selbezoToken, String gameVersionCode, String gameVersionName,
                                                                String md5, String typeId, String baseTypeId, String relAttributeId1,
                                                                String relAttributeId2, String title, String description,
                                                                String coverImage, String objectSize, String address,
                                                                List<ContributeImageItem> imagesItems) {
        // A new token is made on each call, and its getType() is passed to the engine together
        // with the request.
        Type resultType = new ContributeSubmitResultTokenC(this).getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("sign", sign);
        params.put("isContribute", String.valueOf(isContribute));
        params.put("levelNetworkVersion", levelNetworkVersion);
        params.put("selbezoToken", selbezoToken);
        params.put("typeId", typeId);
        params.put("baseTypeId", baseTypeId);
        params.put("title", title);
        params.put("description", description);
        params.put("briefDesc", briefDesc);
        params.put("coverImage", coverImage);
        params.put("objectSize", objectSize);
        params.put("address", address);
        params.put("imageType", "2");
        params.put("md5", md5);
        params.put("versionInfo", gameVersionName);
        params.put("gameVersionInfo", gameVersionCode);
        params.put("relAttributeIds[0]",relAttributeId1);
        params.put("relAttributeIds[1]",relAttributeId2);
        // The third related attribute is optional, and only a positive id adds relAttributeIds[2].
        // For example, relAttributeId3 = 0 sends just indices 0 and 1, while 15 also sends
        // relAttributeIds[2]=15.
        if(relAttributeId3>0){
            params.put("relAttributeIds[2]",String.valueOf(relAttributeId3));
        }
        // Each image becomes three indexed keys. Two items give images[0].bigImageUrl,
        // images[0].width and images[0].height, then the same for images[1], six keys in all.
        // Unlike contributeThemeSave, title and createTime are not sent here. A null or empty list
        // adds no image keys.
        if(imagesItems!=null&&imagesItems.size()>0)
        {
            int imgSize=imagesItems.size();
            for(int i=0;i<imgSize;i++){
                params.put(String.format("images[%d].bigImageUrl",i),imagesItems.get(i).getBigImageUrl());
                params.put(String.format("images[%d].width",i),String.valueOf(imagesItems.get(i).getImageWidth()));
                params.put(String.format("images[%d].height",i),String.valueOf(imagesItems.get(i).getImageHeight()));
            }
        }
        // Any exception thrown while posting is logged and mapped to a 502 response carrying a
        // fixed message, so callers check the code instead of catching.
        try {
            return apiClient.postJsonBody("/perw/submit", params, resultType, header);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "newContributeSubmit error: " + e);
            return new ApiResponse<ContributeSubmitResult>(502, "连接服务器失败");
        }
    }

    /**
     * Gets one page of a user's contributions, with page and userId written straight into the path
     * and query. For userId 42 and page 3 the path is
     * /contribute/user/getMcResourceList-20-3.html?userId=42. This call uses the getJson overload
     * that takes no header map.
     */
    @Override
    public ApiResponse<UserContributeResult> getUserContributes(long userId, int page) {
        Type resultType = new UserContributeResourceListTypeToken(this).getType();
        try {
            return apiClient.getJson("/contribute/user/getMcResourceList-20-" + page + ".html?userId=" + userId, null, resultType);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "getUserContributeResourceList error: " + e);
            return new ApiResponse<UserContributeResult>(502, "连接服务器失败");
        }
    }

    /**
     * Posts a contribution through postJson to the address resolveMcUrl gives for
     * /contribute/map/submitV2. The token and user id are passed positionally and the fields as
     * alternating key/value strings. Four branches cover images absent or present and id blank or
     * set; they differ only in the id pair and the image pairs. Unlike submitContribute, there is
     * no sign, briefDesc or third attribute id.
     */
    @Override
    public ApiResponse<ContributeSubmitResult> submitContributeByUser(String levelNetworkVersion, Map<String, ?> header,
                                                                      String selbezoToken, long userId, String gameVersionCode, String gameVersionName, String md5, String id,
                                                                      String typeId, String baseTypeId, String relAttributeId1, String relAttributeId2, String title,
                                                                      String description, String coverImage, String objectSize, String address,
                                                                      List<ContributeImageItem> imagesItems) {
        // resolveMcUrl runs before the try, so anything it throws reaches the caller instead of
        // becoming a 502 response.
        String urlPath = apiClient.resolveMcUrl("/contribute/map/submitV2");
        Type resultType = new ContributeSubmitResultTokenB(this).getType();
        try {
            // Only a null list skips the image pairs. An empty but non-null list takes the image
            // branch below.
            if (imagesItems == null) {
                // An id that is null, empty or only whitespace counts as absent, and no id pair is
                // sent. A non-blank id adds an id pair with its original, untrimmed value.
                if ((id == null) || (id.trim().equals(""))) {

                    return apiClient.postJson(header, selbezoToken, userId, urlPath, resultType, "levelNetworkVersion",
                            levelNetworkVersion, "typeId", typeId, "baseTypeId", baseTypeId, "title", title,
                            "description", description, "coverImage", coverImage, "objectSize", objectSize, "address",
                            address, "imageType", "2", "md5", md5, "versionInfo", gameVersionName, "gameVersionInfo",
                            gameVersionCode, "relAttributeIds[0]", relAttributeId1, "relAttributeIds[1]",
                            relAttributeId2);
                } else {

                    return apiClient.postJson(header, selbezoToken, userId, urlPath, resultType, "levelNetworkVersion",
                            levelNetworkVersion, "id", id, "typeId", typeId, "baseTypeId", baseTypeId, "title", title,
                            "description", description, "coverImage", coverImage, "objectSize", objectSize, "address",
                            address, "imageType", "2", "md5", md5, "versionInfo", gameVersionName, "gameVersionInfo",
                            gameVersionCode, "relAttributeIds[0]", relAttributeId1, "relAttributeIds[1]",
                            relAttributeId2);
                }
            } else {
                // The image branch reads exactly indices 0 to 3. A list with fewer than four items
                // throws IndexOutOfBoundsException, which the catch below turns into a 502
                // response. Items after the fourth are not sent. Each image sends title,
                // bigImageUrl, width, height and createTime, with width and height turned into
                // strings by concatenation with an empty string.
                if (id == null || id.trim().equals("")) {
                    return apiClient.postJson(header, selbezoToken, userId, urlPath, resultType, "levelNetworkVersion",
                            levelNetworkVersion, "typeId", typeId, "baseTypeId", baseTypeId, "title", title,
                            "description", description, "coverImage", coverImage, "objectSize", objectSize, "address",
                            address, "imageType", "2", "images[0].title", imagesItems.get(0).getImageTitle(),
                            "images[0].bigImageUrl", imagesItems.get(0).getBigImageUrl(), "images[0].width",
                            "" + imagesItems.get(0).getImageWidth(), "images[0].height",
                            "" + imagesItems.get(0).getImageHeight(), "images[0].createTime",
                            imagesItems.get(0).getImageCreateTime(), "images[1].title", imagesItems.get(1).getImageTitle(),
                            "images[1].bigImageUrl", imagesItems.get(1).getBigImageUrl(), "images[1].width",
                            "" + imagesItems.get(1).getImageWidth(), "images[1].height",
                            "" + imagesItems.get(1).getImageHeight(), "images[1].createTime",
                            imagesItems.get(1).getImageCreateTime(), "images[2].title", imagesItems.get(2).getImageTitle(),
                            "images[2].bigImageUrl", imagesItems.get(2).getBigImageUrl(), "images[2].width",
                            "" + imagesItems.get(2).getImageWidth(), "images[2].height",
                            "" + imagesItems.get(2).getImageHeight(), "images[2].createTime",
                            imagesItems.get(2).getImageCreateTime(), "images[3].title", imagesItems.get(3).getImageTitle(),
                            "images[3].bigImageUrl", imagesItems.get(3).getBigImageUrl(), "images[3].width",
                            "" + imagesItems.get(3).getImageWidth(), "images[3].height",
                            "" + imagesItems.get(3).getImageHeight(), "images[3].createTime",
                            imagesItems.get(3).getImageCreateTime(), "md5", md5, "versionInfo", gameVersionName,
                            "gameVersionInfo", gameVersionCode, "relAttributeIds[0]", relAttributeId1, "relAttributeIds[1]",
                            relAttributeId2);

                } else {
                    // Same pairs as the branch above, with the id pair inserted after
                    // levelNetworkVersion.
                    return apiClient.postJson(header, selbezoToken, userId, urlPath, resultType, "levelNetworkVersion",
                            levelNetworkVersion, "id", id, "typeId", typeId, "baseTypeId", baseTypeId, "title", title,
                            "description", description, "coverImage", coverImage, "objectSize", objectSize, "address",
                            address, "imageType", "2", "images[0].title", imagesItems.get(0).getImageTitle(),
                            "images[0].bigImageUrl", imagesItems.get(0).getBigImageUrl(), "images[0].width",
                            "" + imagesItems.get(0).getImageWidth(), "images[0].height",
                            "" + imagesItems.get(0).getImageHeight(), "images[0].createTime",
                            imagesItems.get(0).getImageCreateTime(), "images[1].title", imagesItems.get(1).getImageTitle(),
                            "images[1].bigImageUrl", imagesItems.get(1).getBigImageUrl(), "images[1].width",
                            "" + imagesItems.get(1).getImageWidth(), "images[1].height",
                            "" + imagesItems.get(1).getImageHeight(), "images[1].createTime",
                            imagesItems.get(1).getImageCreateTime(), "images[2].title", imagesItems.get(2).getImageTitle(),
                            "images[2].bigImageUrl", imagesItems.get(2).getBigImageUrl(), "images[2].width",
                            "" + imagesItems.get(2).getImageWidth(), "images[2].height",
                            "" + imagesItems.get(2).getImageHeight(), "images[2].createTime",
                            imagesItems.get(2).getImageCreateTime(), "images[3].title", imagesItems.get(3).getImageTitle(),
                            "images[3].bigImageUrl", imagesItems.get(3).getBigImageUrl(), "images[3].width",
                            "" + imagesItems.get(3).getImageWidth(), "images[3].height",
                            "" + imagesItems.get(3).getImageHeight(), "images[3].createTime",
                            imagesItems.get(3).getImageCreateTime(), "md5", md5, "versionInfo", gameVersionName,
                            "gameVersionInfo", gameVersionCode, "relAttributeIds[0]", relAttributeId1, "relAttributeIds[1]",
                            relAttributeId2);
                }
            }
        } catch (Exception e) {
            // This catch covers all four branches, including a list-index failure from a short
            // image list.
            Log.e("ContributeApiImpl", "contributeSubmit error: " + e);
            return new ApiResponse<ContributeSubmitResult>(502, "连接服务器失败");
        }
    }

    /**
     * Saves a contribution into the theme collection given by themeId by posting a map body to
     * /collect/save. The fields match submitContribute, except that themeId replaces sign,
     * isContribute and briefDesc, and no third attribute id is sent. Each image also carries title
     * and createTime.
     */
    @Override
    public ApiResponse<ContributeSubmitResult> contributeThemeSave(String levelNetworkVersion,
                                                                   Map<String, String> header,
                                                                   String selbezoToken,
                                                                   String gameVersionCode,
                                                                   String gameVersionName,
                                                                   String md5,
                                                                   long themeId,
                                                                   String typeId,
                                                                   String baseTypeId,
                                                                   String relAttributeId1,
                                                                   String relAttributeId2,
                                                                   String title,
                                                                   String description,
                                                                   String coverImage,
                                                                   String objectSize,
                                                                   String address,
                                                                   List<ContributeImageItem> imagesItems) {
        Type resultType = new ContributeSubmitResultToken(this).getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("levelNetworkVersion", levelNetworkVersion);
        params.put("selbezoToken", selbezoToken);
        params.put("themeId", String.valueOf(themeId));
        params.put("typeId", typeId);
        params.put("baseTypeId", baseTypeId);
        params.put("title", title);
        params.put("description", description);
        params.put("coverImage", coverImage);
        params.put("objectSize", objectSize);
        params.put("address", address);
        params.put("imageType", "2");
        params.put("md5", md5);
        params.put("versionInfo", gameVersionName);
        params.put("gameVersionInfo", gameVersionCode);
        params.put("relAttributeIds[0]", relAttributeId1);
        params.put("relAttributeIds[1]", relAttributeId2);
        // Every image item gives five indexed keys, so three items add fifteen keys, from
        // images[0].title to images[2].createTime. A null or empty list adds none.
        if (imagesItems != null && imagesItems.size() > 0) {
            int imgSize = imagesItems.size();
            for (int i = 0; i < imgSize; i++) {
                params.put(String.format("images[%d].title", i), imagesItems.get(i).getImageTitle());
                params.put(String.format("images[%d].bigImageUrl", i), imagesItems.get(i).getBigImageUrl());
                params.put(String.format("images[%d].width", i), String.valueOf(imagesItems.get(i).getImageWidth()));
                params.put(String.format("images[%d].height", i), String.valueOf(imagesItems.get(i).getImageHeight()));
                params.put(String.format("images[%d].createTime", i), imagesItems.get(i).getImageCreateTime());
            }
        }
        try {
            return apiClient.postJsonBody("/collect/save", params, resultType, header);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeThemeSave error: " + e);
            return new ApiResponse<>(502, "连接服务器失败");
        }
    }

    /**
     * Fetches the theme list from a fixed path with no parameters, sending only the header map.
     */
    @Override
    public ApiResponse<ContributeThemeResult> getContributeThemes(Map<String, String> header) {
        Type resultType = new ContributeThemeResultToken(this).getType();
        try {
            return apiClient.getJson("/collect/list_cache.html", null, resultType, header);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeThemeList error: " + e);
            return new ApiResponse<ContributeThemeResult>(502, "连接服务器失败");
        }
    }

    /**
     * Asks /perw/toEdit for edit data, with baseTypeId, as a decimal string, the only getJson
     * parameter.
     */
    @Override
    public ApiResponse<ContributeEditResult> getContributeEditInfo(Map<String, String> header, int baseTypeId) {
        Type resultType = new ContributeEditResultToken(this).getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("baseTypeId", String.valueOf(baseTypeId));
        try {
            return apiClient.getJson("/perw/toEdit", params, resultType, header);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "newContributeEdit error: " + e);
            return new ApiResponse<ContributeEditResult>(502, "连接服务器失败");
        }
    }

    /**
     * Validates a resource at /perw/validate by baseTypeId, resourcesId, name and md5, all sent as
     * getJson parameters. validateContributeThemeByType does the same at /collect/validate without
     * resourcesId.
     */
    @Override
    public ApiResponse<ContributeThemeValidateResult> validateContributeTheme(Map<String, String> header, int baseTypeId,
                                                                              String resourcesId, String name, String md5) {
        Type resultType = new ContributeThemeValidateResultTokenB(this).getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("baseTypeId", String.valueOf(baseTypeId));
        params.put("resourcesId", resourcesId);
        params.put("name", name);
        params.put("md5", md5);
        try {
            return apiClient.getJson("/perw/validate", params, resultType, header);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "newContributeCheckValidate error: " + e);
            return new ApiResponse<ContributeThemeValidateResult>(502, "连接服务器失败");
        }
    }

    /**
     * Requests /perw/rightInfo with userId, as a decimal string, the only parameter.
     */
    @Override
    public ApiResponse<ContributeRightInfoResult> getContributeRights(Map<String, String> header, long userId) {
        Type resultType = new ContributeRightInfoTypeToken(this).getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        try {
            return apiClient.getJson("/perw/rightInfo", params, resultType, header);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "newContributeRightInfo error: " + e);
            return new ApiResponse<ContributeRightInfoResult>(502, "连接服务器失败");
        }
    }

    /**
     * resourcesId goes straight into the path without encoding. For example, "abc" gives
     * /contribute/assist/resourcesDetail-abc.html, and a null id is concatenated as the text null.
     */
    @Override
    public ApiResponse<ContributeReviewDetailsResult> getReviewDetails(Map<String, String> header, String resourcesId) {
        Type resultType = new ContributeReviewDetailsTypeToken(this).getType();
        try {
            return apiClient.getJson("/contribute/assist/resourcesDetail-" + resourcesId + ".html", null, resultType, header);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "getContributeReviewDetails error: " + e);
            return new ApiResponse<ContributeReviewDetailsResult>(502, "连接服务器失败");
        }
    }

    /**
     * Posts to /contribute/assist/verify with a null body and both values in the query string.
     * resourceId "9" with verifyStatus 1 gives verify?resourceId=9&verifyStatus=1. The reply type
     * is a raw JSONObject rather than a model class.
     */
    @Override
    public ApiResponse<JSONObject> getContributeStatus(Map<String, String> header, String resourceId, int verifyStatus) {
        Type resultType = new ContributeReviewSubmitTypeToken(this).getType();
        try {
            return apiClient.postJsonBody("/contribute/assist/verify?resourceId=" + resourceId + "&verifyStatus=" + verifyStatus, null, resultType,
                    header);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeReviewSubmit error: " + e);
            return new ApiResponse<JSONObject>(502, "连接服务器失败");
        }
    }

    /**
     * Posts baseTypeId and versionInfo to the resolved /contribute/map/access address. Here
     * resolveMcUrl is inside the try, so its failures also become a 502 response.
     */
    @Override
    public ApiResponse<ContributeCheckAuthResult> checkContributeAuth(Map<String, ?> header,
                                                                      String selbezoToken,
                                                                      long userId,
                                                                      int baseTypeId,
                                                                      String versionName) {
        Type resultType = new ContributeCheckAuthResultToken(this).getType();
        try {
            return apiClient.postJson(header, selbezoToken, userId,
                    apiClient.resolveMcUrl("/contribute/map/access"), resultType, "baseTypeId", String.valueOf(baseTypeId),
                    "versionInfo", versionName);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeCheckAuth error: " + e);
            return new ApiResponse<ContributeCheckAuthResult>(502, "连接服务器失败");
        }
    }

    /**
     * Posts with no key/value pairs; the resource id travels only in the path. For example, "55"
     * gives /contribute/getResourceV3/55.html before resolveMcUrl is applied.
     */
    @Override
    public ApiResponse<ContributeDetailsResult> getContributeDetails(Map<String, ?> header,
                                                                     String selbezoToken, long userId, String resourceId) {
        Type resultType = new ContributeDetailsResultToken(this).getType();
        // This resolveMcUrl call is outside the try, so an exception from it is not mapped to a
        // 502 response.
        String urlPath = apiClient.resolveMcUrl("/contribute/getResourceV3/" + resourceId + ".html");
        try {
            return apiClient.postJson(header, selbezoToken, userId, urlPath, resultType);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeDetails error: " + e);
            return new ApiResponse<ContributeDetailsResult>(502, "连接服务器失败");
        }
    }

    /**
     * Posts name, md5 and baseTypeId to the resolved /contribute/map/chkResFileName address and
     * returns the raw JSON reply.
     */
    @Override
    public ApiResponse<JSONObject> updateContributeState(Map<String, ?> header,
                                                         String selbezoToken, long userId, String name, String md5,
                                                         int baseTypeId) {
        Type resultType = new ContributeJsonTokenC(this).getType();
        try {
            return apiClient.postJson(header, selbezoToken, userId,
                    apiClient.resolveMcUrl("/contribute/map/chkResFileName"), resultType, "name", name, "md5", md5,
                    "baseTypeId", String.valueOf(baseTypeId));
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeCheckFileName error: " + e);
            return new ApiResponse<JSONObject>(502, "连接服务器失败");
        }
    }

    /**
     * Builds the path from both ids in order. typeId "3" and resourceId "77" give
     * /perw/progress/detail-3-77.html.
     */
    @Override
    public ApiResponse<ContributeNewDetailsResult> getNewContributeDetails(Map<String, String> header, String typeId, String resourceId) {
        Type resultType = new ContributeNewDetailsResultToken(this).getType();
        String path = "/perw/progress/detail-" + typeId + "-" + resourceId + ".html";
        try {
            return apiClient.getJson(path, null, resultType, header);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "newContributeDetails error: " + e);
            return new ApiResponse<ContributeNewDetailsResult>(502, "连接服务器失败");
        }
    }

    /**
     * Sends name, md5 and baseTypeId as getJson parameters to /collect/validate, the
     * collection-side counterpart of validateContributeTheme.
     */
    @Override
    public ApiResponse<ContributeThemeValidateResult> validateContributeThemeByType(Map<String, String> header, String name, String md5, int baseTypeId) {
        Type resultType = new ContributeThemeValidateResultToken(this).getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("baseTypeId", String.valueOf(baseTypeId));
        params.put("name", name);
        params.put("md5", md5);
        try {
            return apiClient.getJson("/collect/validate", params, resultType, header);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeThemeValidate error: " + e);
            return new ApiResponse<ContributeThemeValidateResult>(502, "连接服务器失败");
        }
    }

    /**
     * resourcesId and informType go into the query unencoded, so a resourcesId containing & or =
     * would change the query; only the two free-text values pass through encodeQuery.
     */
    @Override
    public ApiResponse<JSONObject> submitContributeAction(Map<String, String> header, String resourcesId, String imagePath, String informContent, int informType) {
        Type resultType = new ContributeJsonTokenA(this).getType();
        try {
            // All four values are concatenated into the query string; imagePath and informContent
            // are URL-encoded first. The body is null.
            return apiClient.postJsonBody("/contribute/assist/informV2?resourcesId=" + resourcesId + "&imagePath=" + encodeQuery(imagePath) + "&informContent=" + encodeQuery(informContent) + "&informType=" + informType,
                    null, resultType, header);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeReviewReportV2 error: " + e);
            return new ApiResponse<JSONObject>(502, "连接服务器失败");
        }
    }

    /**
     * Form-encodes a value as UTF-8 for a query string, so spaces become + and reserved characters
     * become %XX; "a b&c" becomes "a+b%26c". A null value returns null, which the caller's
     * concatenation then writes as the text null. The declared UnsupportedEncodingException is
     * caught by the calling method's catch.
     */
    private static String encodeQuery(String value) throws UnsupportedEncodingException {
        return value == null ? null : URLEncoder.encode(value, "UTF-8");
    }

    /**
     * The page number comes before the fixed 20 here, so page 2 gives
     * /perw/progress/list-2-20.html. This is the reverse of the getMcResourceList and
     * getProgressList paths, which put 20 first.
     */
    @Override
    public ApiResponse<ContributeNewStateListResult> getNewContributeStates(Map<String, String> header, int page) {
        Type resultType = new ContributeNewStateListResultToken(this).getType();
        String path = "/perw/progress/list-" + page + "-20.html";
        try {
            return apiClient.getJson(path, null, resultType, header);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "newContributeStateList error: " + e);
            return new ApiResponse<ContributeNewStateListResult>(502, "连接服务器失败");
        }
    }

    /**
     * Queries /collect/access with themeId, as a decimal string, the only parameter.
     */
    @Override
    public ApiResponse<ContributeThemeAuthResult> getThemeAuth(Map<String, String> header, long themeId) {
        Type resultType = new ContributeThemeAuthResultToken(this).getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("themeId", String.valueOf(themeId));
        try {
            return apiClient.getJson("/collect/access", params, resultType, header);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeThemeAuth error: " + e);
            return new ApiResponse<ContributeThemeAuthResult>(502, "连接服务器失败");
        }
    }

    /**
     * Posts resourcesId in the query string of /contribute/assist/canInform with a null body and
     * returns the raw JSON reply.
     */
    @Override
    public ApiResponse<JSONObject> deleteContribute(Map<String, String> header, String resourcesId) {
        Type resultType = new ContributeJsonTokenD(this).getType();
        try {
            return apiClient.postJsonBody("/contribute/assist/canInform?resourcesId=" + resourcesId, null, resultType, header);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "canContributeReviewReport error: " + e);
            return new ApiResponse<JSONObject>(502, "连接服务器失败");
        }
    }

    /**
     * Pages through theme-collection progress with the page number last in the path. For example,
     * page 4 gives /collect/user/getProgressList-20-4.html.
     */
    @Override
    public ApiResponse<ContributeThemeStateListResult> getThemeStates(Map<String, String> header, int page) {
        Type resultType = new ContributeThemeStateListResultToken(this).getType();
        String path = "/collect/user/getProgressList-20-" + page + ".html";
        try {
            return apiClient.getJson(path, null, resultType, header);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeThemeStateList error: " + e);
            return new ApiResponse<ContributeThemeStateListResult>(502, "连接服务器失败");
        }
    }

    /**
     * Posts resId in the query string of /contribute/resources/repeal with a null body; the reply
     * is raw JSON.
     */
    @Override
    public ApiResponse<JSONObject> cancelContribute(Map<String, String> header, String resId) {
        Type resultType = new ContributeJsonTokenB(this).getType();
        try {
            return apiClient.postJsonBody("/contribute/resources/repeal?resId=" + resId, null, resultType, header);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeRepeal error: " + e);
            return new ApiResponse<JSONObject>(502, "连接服务器失败");
        }
    }

    /**
     * collectId is placed in the path without encoding, so "8" gives
     * /collect/getCollectResource/8.html.
     */
    @Override
    public ApiResponse<ContributeThemeDetailsResult> getThemeDetails(Map<String, String> header, String collectId) {
        final Type resultType = new ContributeThemeDetailsResultToken(this).getType();
        final String path = "/collect/getCollectResource/" + collectId + ".html";
        try {
            return this.apiClient.getJson(path, null, resultType, header);
        } catch (final Exception e) {
            Log.e("ContributeApiImpl", "contributeThemeDetails error: " + e);
            return new ApiResponse<ContributeThemeDetailsResult>(502, "连接服务器失败");
        }
    }
}
