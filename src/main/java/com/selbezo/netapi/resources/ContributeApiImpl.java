/*
 * Implements ContributeNetApi by turning each call into one HTTP request through an HttpClient2
 * instance and returning the parsed ApiResponse. Four calls (access check, file-name check, submit
 * and details) go through signedRequest, which takes a sign, a userId and a URL from
 * HttpClient2.buildUrl. The rest use get or post with bare paths, an optional map of fields, and a
 * caller-supplied params map passed straight to the client. Every method catches any Exception,
 * logs it under the tag ContributeApiImpl and returns an ApiResponse with code 502 and a fixed
 * message, so callers learn of failures only through the response. The only state is the client
 * reference, so calls need no particular order.
 */
package com.selbezo.netapi.resources;

import android.net.Uri;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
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
import com.selbezo.netapi.ContributeNetApi;
import com.selbezo.netapi.http.HttpClient2;
import com.selbezo.netapi.response.ApiResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ContributeApiImpl implements ContributeNetApi {
    /**
     * Assigned once in the constructor and never reassigned; every method below sends its request
     * through it.
     */
    private HttpClient2 client;

    public ContributeApiImpl() {
        // Each instance takes its client from HttpClient2.getInstance() at construction instead of
        // building its own.
        this.client = HttpClient2.getInstance();
    }

    /**
     * Sends baseTypeId as its decimal string and versionInfo as extra key/value pairs alongside
     * the signed params. For example, baseTypeId 7 and versionInfo "1.2" add "baseTypeId"="7" and
     * "versionInfo"="1.2".
     */
    @Override
    public ApiResponse<ContributeCheckAuthResult> contributeCheckAuth(Map<String, ?> params, String sign, long userId, int baseTypeId, String versionInfo) {
        ApiResponse<ContributeCheckAuthResult> response = null;
        // The anonymous TypeToken subclass keeps the full generic type
        // ApiResponse<ContributeCheckAuthResult> available at runtime despite erasure, so the
        // client can deserialize the body into the right result class. Every method repeats this
        // pattern with its own result type.
        Type responseType = new TypeToken<ApiResponse<ContributeCheckAuthResult>>() {
        }.getType();
        try {
            // The endpoint path goes through HttpClient2.buildUrl, as in the other three
            // signedRequest calls, whereas the get and post calls further down pass bare paths.
            response = (ApiResponse) this.client.signedRequest(params, sign, userId, HttpClient2.buildUrl("/contribute/map/access"), responseType, "baseTypeId", String.valueOf(baseTypeId), "versionInfo", versionInfo);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeCheckAuth error: " + e);
            // Any exception from the request ends here, so the method never throws. The caller
            // gets code 502 with a fixed message, and the cause appears only in the log.
            response = new ApiResponse(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * Sends the file name under the key "name", plus md5 and baseTypeId as a decimal string. The
     * body is parsed as a plain JSONObject rather than a result class.
     */
    @Override
    public ApiResponse<JSONObject> contributeCheckFileName(Map<String, ?> params, String sign, long userId, String fileName, String md5, int baseTypeId) {
        ApiResponse<JSONObject> response = null;
        Type responseType = new TypeToken<ApiResponse<JSONObject>>() {
        }.getType();
        try {
            response = (ApiResponse) this.client.signedRequest(params, sign, userId, HttpClient2.buildUrl("/contribute/map/chkResFileName"), responseType, "name", fileName, "md5", md5, "baseTypeId", String.valueOf(baseTypeId));
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeCheckFileName error: " + e);
            response = new ApiResponse(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * Chooses one of four parameter arrays by two tests: whether images is null and whether id is
     * blank. Every field other than id and the image fields is the same in all four arrays, and
     * all four post to the same submitV2 path.
     */
    @Override
    public ApiResponse<ContributeSubmitResult> contributeSubmit(String levelNetworkVersion, Map<String, ?> params, String sign, long userId, String gameVersionInfo, String versionInfo, String md5, String id, String typeId, String baseTypeId, String relAttributeIds0, String relAttributeIds1, String title, String description, String coverImage, String objectSize, String address, List<ContributeImageItem> images) {
        ApiResponse<ContributeSubmitResult> response = null;
        String path = HttpClient2.buildUrl("/contribute/map/submitV2");
        Type responseType = new TypeToken<ApiResponse<ContributeSubmitResult>>() {
        }.getType();
        try {
            // request parameters as alternating key/value pairs
            Object[] objArr;
            // With a null image list no image fields are sent at all. The two arrays below then
            // differ only in whether an "id" pair is present.
            if (images == null) {
                // id counts as absent when it is null or only whitespace. For example, "  " trims
                // to "" and so no "id" pair is sent, but a non-blank id is sent untrimmed.
                if (id == null || id.trim().equals("")) {
                    objArr = new Object[]{"levelNetworkVersion", levelNetworkVersion, "typeId", typeId,
                            "baseTypeId", baseTypeId, "title", title, "description", description,
                            "coverImage", coverImage, "objectSize", objectSize, "address", address,
                            "imageType", "2", "md5", md5, "versionInfo", versionInfo,
                            "gameVersionInfo", gameVersionInfo, "relAttributeIds[0]", relAttributeIds0,
                            "relAttributeIds[1]", relAttributeIds1};
                    response = (ApiResponse) this.client.signedRequest(params, sign, userId, path, responseType, objArr);
                } else {
                    // Same fields as the array above, with the "id" pair inserted right after
                    // levelNetworkVersion.
                    objArr = new Object[]{"levelNetworkVersion", levelNetworkVersion, "id", id, "typeId", typeId,
                            "baseTypeId", baseTypeId, "title", title, "description", description,
                            "coverImage", coverImage, "objectSize", objectSize, "address", address,
                            "imageType", "2", "md5", md5, "versionInfo", versionInfo,
                            "gameVersionInfo", gameVersionInfo, "relAttributeIds[0]", relAttributeIds0,
                            "relAttributeIds[1]", relAttributeIds1};
                    response = (ApiResponse) this.client.signedRequest(params, sign, userId, path, responseType, objArr);
                }
            } else if (id == null || id.trim().equals("")) {
                // Width and height are ints turned into strings by concatenation with "", so width
                // 1080 becomes "1080". Unlike newContributeSubmit, each image here also carries
                // its title and createTime.
                objArr = new Object[]{"levelNetworkVersion", levelNetworkVersion, "typeId", typeId,
                        "baseTypeId", baseTypeId, "title", title, "description", description,
                        "coverImage", coverImage, "objectSize", objectSize, "address", address,
                        "imageType", "2",
                        "images[0].title", images.get(0).getImageTitle(),
                        "images[0].bigImageUrl", images.get(0).getBigImageUrl(),
                        "images[0].width", "" + images.get(0).getImageWidth(),
                        "images[0].height", "" + images.get(0).getImageHeight(),
                        "images[0].createTime", images.get(0).getImageCreateTime(),
                        "images[1].title", images.get(1).getImageTitle(),
                        "images[1].bigImageUrl", images.get(1).getBigImageUrl(),
                        "images[1].width", "" + images.get(1).getImageWidth(),
                        "images[1].height", "" + images.get(1).getImageHeight(),
                        "images[1].createTime", images.get(1).getImageCreateTime(),
                        "images[2].title", images.get(2).getImageTitle(),
                        "images[2].bigImageUrl", images.get(2).getBigImageUrl(),
                        "images[2].width", "" + images.get(2).getImageWidth(),
                        "images[2].height", "" + images.get(2).getImageHeight(),
                        "images[2].createTime", images.get(2).getImageCreateTime(),
                        "images[3].title", images.get(3).getImageTitle(),
                        "images[3].bigImageUrl", images.get(3).getBigImageUrl(),
                        "images[3].width", "" + images.get(3).getImageWidth(),
                        "images[3].height", "" + images.get(3).getImageHeight(),
                        "images[3].createTime", images.get(3).getImageCreateTime(),
                        "md5", md5, "versionInfo", versionInfo, "gameVersionInfo", gameVersionInfo,
                        "relAttributeIds[0]", relAttributeIds0, "relAttributeIds[1]", relAttributeIds1};
                // The image pairs sit between imageType and md5 in the array, so an existing
                // key/value order is kept when fields are added.
                response = (ApiResponse) this.client.signedRequest(params, sign, userId, path, responseType, objArr);
            } else {
                // The four-image variant that also carries "id". Apart from that pair it matches
                // the array in the branch above.
                objArr = new Object[]{"levelNetworkVersion", levelNetworkVersion, "id", id, "typeId", typeId,
                        "baseTypeId", baseTypeId, "title", title, "description", description,
                        "coverImage", coverImage, "objectSize", objectSize, "address", address,
                        "imageType", "2",
                        "images[0].title", images.get(0).getImageTitle(),
                        "images[0].bigImageUrl", images.get(0).getBigImageUrl(),
                        "images[0].width", "" + images.get(0).getImageWidth(),
                        "images[0].height", "" + images.get(0).getImageHeight(),
                        "images[0].createTime", images.get(0).getImageCreateTime(),
                        "images[1].title", images.get(1).getImageTitle(),
                        "images[1].bigImageUrl", images.get(1).getBigImageUrl(),
                        "images[1].width", "" + images.get(1).getImageWidth(),
                        "images[1].height", "" + images.get(1).getImageHeight(),
                        "images[1].createTime", images.get(1).getImageCreateTime(),
                        "images[2].title", images.get(2).getImageTitle(),
                        "images[2].bigImageUrl", images.get(2).getBigImageUrl(),
                        "images[2].width", "" + images.get(2).getImageWidth(),
                        "images[2].height", "" + images.get(2).getImageHeight(),
                        "images[2].createTime", images.get(2).getImageCreateTime(),
                        "images[3].title", images.get(3).getImageTitle(),
                        "images[3].bigImageUrl", images.get(3).getBigImageUrl(),
                        "images[3].width", "" + images.get(3).getImageWidth(),
                        "images[3].height", "" + images.get(3).getImageHeight(),
                        "images[3].createTime", images.get(3).getImageCreateTime(),
                        "md5", md5, "versionInfo", versionInfo, "gameVersionInfo", gameVersionInfo,
                        "relAttributeIds[0]", relAttributeIds0, "relAttributeIds[1]", relAttributeIds1};
                response = (ApiResponse) this.client.signedRequest(params, sign, userId, path, responseType, objArr);
            }
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeSubmit error: " + e);
            // Reached for network errors and equally for the list-index exceptions described
            // above.
            response = new ApiResponse(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * resId is concatenated into the path without encoding, so a null resId yields
     * "/contribute/getResourceV3/null.html". Only the signed params travel with the request; no
     * extra pairs are added.
     */
    @Override
    public ApiResponse<ContributeDetailsResult> contributeDetails(Map<String, ?> params, String sign, long userId, String resId) {
        ApiResponse<ContributeDetailsResult> response = null;
        Type responseType = new TypeToken<ApiResponse<ContributeDetailsResult>>() {
        }.getType();
        String path = HttpClient2.buildUrl("/contribute/getResourceV3/" + resId + ".html");
        try {
            response = (ApiResponse) this.client.signedRequest(params, sign, userId, path, responseType);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeDetails error: " + e);
            response = new ApiResponse(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * userId and pageId are built into the path and query by concatenation. For example, userId 42
     * and pageId 3 give "/contribute/user/getMcResourceList-20-3.html?userId=42".
     */
    @Override
    public ApiResponse<UserContributeResult> getUserContributeResourceList(long userId, int pageId) {
        ApiResponse<UserContributeResult> response = null;
        Type responseType = new TypeToken<ApiResponse<UserContributeResult>>() {
        }.getType();
        try {
            // This is the only call that hands the client neither a sign nor a caller params map,
            // using the three-argument get.
            response = (ApiResponse) this.client.get("/contribute/user/getMcResourceList-20-" + pageId + ".html?userId=" + userId, null, responseType);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "getUserContributeResourceList error: " + e);
            response = new ApiResponse(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * pageId comes before the fixed 20 in this path, the reverse of the getMcResourceList and
     * getProgressList paths. For example, pageId 3 gives "/perw/progress/list-3-20.html".
     */
    @Override
    public ApiResponse<ContributeNewStateListResult> newContributeStateList(Map<String, String> params, int pageId) {
        ApiResponse<ContributeNewStateListResult> response = null;
        Type responseType = new TypeToken<ApiResponse<ContributeNewStateListResult>>() {
        }.getType();
        String path = "/perw/progress/list-" + pageId + "-20.html";
        try {
            response = (ApiResponse) this.client.get(path, null, responseType, params);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "newContributeStateList error: " + e);
            response = new ApiResponse(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * Builds the request fields in a raw HashMap. baseTypeId is stringified, while name and md5
     * are stored as given, which may include null.
     */
    @Override
    public ApiResponse<ContributeThemeValidateResult> contributeThemeValidate(Map<String, String> params, String name, String md5, int baseTypeId) {
        ApiResponse<ContributeThemeValidateResult> response = null;
        Type responseType = new TypeToken<ApiResponse<ContributeThemeValidateResult>>() {
        }.getType();
        Map hashMap = new HashMap();
        hashMap.put("baseTypeId", String.valueOf(baseTypeId));
        hashMap.put("name", name);
        hashMap.put("md5", md5);
        try {
            // The field map and the caller's params map are passed to get separately; the client
            // decides how each is sent.
            response = (ApiResponse) this.client.get("/collect/validate", hashMap, responseType, params);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeThemeValidate error: " + e);
            response = new ApiResponse(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * The only field sent is userId, as its decimal string.
     */
    @Override
    public ApiResponse<ContributeRightInfoResult> newContributeRightInfo(Map<String, String> params, long userId) {
        ApiResponse<ContributeRightInfoResult> response = null;
        Type responseType = new TypeToken<ApiResponse<ContributeRightInfoResult>>() {
        }.getType();
        Map hashMap = new HashMap();
        hashMap.put("userId", String.valueOf(userId));
        try {
            response = (ApiResponse) this.client.get("/perw/rightInfo", hashMap, responseType, params);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "newContributeRightInfo error: " + e);
            response = new ApiResponse(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * The only field sent is baseTypeId, as its decimal string.
     */
    @Override
    public ApiResponse<ContributeEditResult> newContributeEdit(Map<String, String> params, int baseTypeId) {
        ApiResponse<ContributeEditResult> response = null;
        Type responseType = new TypeToken<ApiResponse<ContributeEditResult>>() {
        }.getType();
        Map hashMap = new HashMap();
        hashMap.put("baseTypeId", String.valueOf(baseTypeId));
        try {
            response = (ApiResponse) this.client.get("/perw/toEdit", hashMap, responseType, params);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "newContributeEdit error: " + e);
            response = new ApiResponse(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * Uses the same name, md5 and baseTypeId fields as contributeThemeValidate plus resourcesId,
     * but targets "/perw/validate" and reuses ContributeThemeValidateResult as its result type.
     */
    @Override
    public ApiResponse<ContributeThemeValidateResult> newContributeCheckValidate(Map<String, String> params, int baseTypeId, String resourcesId, String name, String md5) {
        ApiResponse<ContributeThemeValidateResult> response = null;
        Type responseType = new TypeToken<ApiResponse<ContributeThemeValidateResult>>() {
        }.getType();
        Map hashMap = new HashMap();
        hashMap.put("baseTypeId", String.valueOf(baseTypeId));
        hashMap.put("resourcesId", resourcesId);
        hashMap.put("name", name);
        hashMap.put("md5", md5);
        try {
            response = (ApiResponse) this.client.get("/perw/validate", hashMap, responseType, params);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "newContributeCheckValidate error: " + e);
            response = new ApiResponse(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * Posts form fields to "/perw/submit". Unlike contributeSubmit, sign and selbezoToken travel as
     * form fields, and any number of images may be sent. Each image contributes only bigImageUrl,
     * width and height.
     */
    @Override
    public ApiResponse<ContributeSubmitResult> newContributeSubmit(long magicTypeId, int packTypeId, String sign, String briefDesc, int isContribute, String levelNetworkVersion, Map<String, String> params, String selbezoToken, String gameVersionInfo, String versionInfo, String md5, String typeId, String baseTypeId, String relAttributeIds0, String relAttributeIds1, String title, String description, String coverImage, String objectSize, String address, List<ContributeImageItem> images) {
        ApiResponse<ContributeSubmitResult> response = null;
        Type responseType = new TypeToken<ApiResponse<ContributeSubmitResult>>() {
        }.getType();
        Map hashMap = new HashMap();
        hashMap.put("sign", sign);
        hashMap.put("isContribute", String.valueOf(isContribute));
        hashMap.put("levelNetworkVersion", levelNetworkVersion);
        hashMap.put("selbezoToken", selbezoToken);
        hashMap.put("typeId", typeId);
        hashMap.put("baseTypeId", baseTypeId);
        hashMap.put("title", title);
        hashMap.put("description", description);
        hashMap.put("briefDesc", briefDesc);
        hashMap.put("coverImage", coverImage);
        hashMap.put("objectSize", objectSize);
        hashMap.put("address", address);
        hashMap.put("imageType", "2");
        hashMap.put("md5", md5);
        hashMap.put("versionInfo", versionInfo);
        hashMap.put("gameVersionInfo", gameVersionInfo);
        hashMap.put("relAttributeIds[0]", relAttributeIds0);
        hashMap.put("relAttributeIds[1]", relAttributeIds1);
        // Optional attribute slots fill from index 2 upward with no gap. packTypeId 5 and
        // magicTypeId 9 give [2]="5" and [3]="9"; packTypeId 0 and magicTypeId 9 give [2]="9";
        // zero or negative values add nothing.
        if (packTypeId > 0) {
            hashMap.put("relAttributeIds[2]", String.valueOf(packTypeId));
        }
        if (magicTypeId > 0) {
            if (packTypeId > 0) {
                hashMap.put("relAttributeIds[3]", String.valueOf(magicTypeId));
            } else {
                hashMap.put("relAttributeIds[2]", String.valueOf(magicTypeId));
            }
        }
        // A null or empty list adds no image keys. Each item adds three keys, so two images give
        // six entries, from images[0].bigImageUrl to images[1].height.
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                hashMap.put(String.format("images[%d].bigImageUrl", Integer.valueOf(i)), images.get(i).getBigImageUrl());
                hashMap.put(String.format("images[%d].width", Integer.valueOf(i)), String.valueOf(images.get(i).getImageWidth()));
                hashMap.put(String.format("images[%d].height", Integer.valueOf(i)), String.valueOf(images.get(i).getImageHeight()));
            }
        }
        try {
            // Unlike the signed calls, this goes through post with the field map, and the caller's
            // params map is passed separately.
            response = (ApiResponse) this.client.post("/perw/submit", hashMap, responseType, params);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "newContributeSubmit error: " + e);
            response = new ApiResponse(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * resId and noteId are joined into the path without encoding. For example, resId "12" and
     * noteId "34" give "/perw/progress/detail-12-34.html".
     */
    @Override
    public ApiResponse<ContributeNewDetailsResult> newContributeDetails(Map<String, String> params, String resId, String noteId) {
        Type type = new TypeToken<ApiResponse<ContributeNewDetailsResult>>() {
        }.getType();
        String path = "/perw/progress/detail-" + resId + "-" + noteId + ".html";
        try {
            // Returns straight from the try and the catch instead of through a local variable; the
            // outcome matches the other methods.
            return (ApiResponse) this.client.get(path, null, type, params);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "newContributeDetails error: " + e);
            return new ApiResponse(502, "连接服务器失败");
        }
    }

    /**
     * resourceId is concatenated into the path unencoded, and no extra field map is sent.
     */
    @Override
    public ApiResponse<ContributeReviewDetailsResult> getContributeReviewDetails(Map<String, String> params, String resourceId) {
        ApiResponse<ContributeReviewDetailsResult> response = null;
        Type responseType = new TypeToken<ApiResponse<ContributeReviewDetailsResult>>() {
        }.getType();
        try {
            response = (ApiResponse) this.client.get("/contribute/assist/resourcesDetail-" + resourceId + ".html", null, responseType, params);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "getContributeReviewDetails error: " + e);
            response = new ApiResponse(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * Both values go into the query string unencoded, with a null field map. For example,
     * resourceId "77" and verifyStatus 1 give
     * "/contribute/assist/verify?resourceId=77&verifyStatus=1".
     */
    @Override
    public ApiResponse<JSONObject> contributeReviewSubmit(Map<String, String> params, String resourceId, int verifyStatus) {
        ApiResponse<JSONObject> response = null;
        Type responseType = new TypeToken<ApiResponse<JSONObject>>() {
        }.getType();
        try {
            response = (ApiResponse) this.client.post("/contribute/assist/verify?resourceId=" + resourceId + "&verifyStatus=" + verifyStatus, null, responseType, params);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeReviewSubmit error: " + e);
            response = new ApiResponse(502, "连接服务器失败");
        }
        return response;
    }

    @Override
    public ApiResponse<JSONObject> contributeReviewReportV2(Map<String, String> params, String resourceId, String imagePath, String informContent, int informType) {
        ApiResponse<JSONObject> response = null;
        Type responseType = new TypeToken<ApiResponse<JSONObject>>() {
        }.getType();
        try {
            // All four report values are appended to the query string, with imagePath and
            // informContent percent-encoded, and a null form map. resourceId is sent under the key
            // "resourcesId".
            response = (ApiResponse) this.client.post("/contribute/assist/informV2?resourcesId=" + resourceId + "&imagePath=" + Uri.encode(imagePath) + "&informContent=" + Uri.encode(informContent) + "&informType=" + informType, null, responseType, params);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeReviewReportV2 error: " + e);
            response = new ApiResponse(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * Sends resourceId under the query key "resourcesId", matching the report call, whereas
     * contributeRepeal below uses "resId". The body is a plain JSONObject.
     */
    @Override
    public ApiResponse<JSONObject> canContributeReviewReport(Map<String, String> params, String resourceId) {
        ApiResponse<JSONObject> response = null;
        Type responseType = new TypeToken<ApiResponse<JSONObject>>() {
        }.getType();
        try {
            response = (ApiResponse) this.client.post("/contribute/assist/canInform?resourcesId=" + resourceId, null, responseType, params);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "canContributeReviewReport error: " + e);
            response = new ApiResponse(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * resId is appended to the query string unencoded, and the post carries a null field map.
     */
    @Override
    public ApiResponse<JSONObject> contributeRepeal(Map<String, String> params, String resId) {
        ApiResponse<JSONObject> response = null;
        Type responseType = new TypeToken<ApiResponse<JSONObject>>() {
        }.getType();
        try {
            response = (ApiResponse) this.client.post("/contribute/resources/repeal?resId=" + resId, null, responseType, params);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeRepeal error: " + e);
            response = new ApiResponse(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * Takes no arguments besides the caller's params map and fetches a fixed path.
     */
    @Override
    public ApiResponse<ContributeThemeResult> contributeThemeList(Map<String, String> params) {
        ApiResponse<ContributeThemeResult> response = null;
        Type responseType = new TypeToken<ApiResponse<ContributeThemeResult>>() {
        }.getType();
        try {
            response = (ApiResponse) this.client.get("/collect/list_cache.html", null, responseType, params);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeThemeList error: " + e);
            response = new ApiResponse(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * themeId is sent as its decimal string in the field map.
     */
    @Override
    public ApiResponse<ContributeThemeAuthResult> contributeThemeAuth(Map<String, String> params, long themeId) {
        ApiResponse<ContributeThemeAuthResult> response = null;
        Type responseType = new TypeToken<ApiResponse<ContributeThemeAuthResult>>() {
        }.getType();
        Map hashMap = new HashMap();
        hashMap.put("themeId", String.valueOf(themeId));
        try {
            response = (ApiResponse) this.client.get("/collect/access", hashMap, responseType, params);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeThemeAuth error: " + e);
            response = new ApiResponse(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * themeId is concatenated into the path unencoded, so "5" gives
     * "/collect/getCollectResource/5.html".
     */
    @Override
    public ApiResponse<ContributeThemeDetailsResult> contributeThemeDetails(Map<String, String> params, String themeId) {
        ApiResponse<ContributeThemeDetailsResult> response = null;
        Type responseType = new TypeToken<ApiResponse<ContributeThemeDetailsResult>>() {
        }.getType();
        String path = "/collect/getCollectResource/" + themeId + ".html";
        try {
            response = (ApiResponse) this.client.get(path, null, responseType, params);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeThemeDetails error: " + e);
            response = new ApiResponse(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * pageId follows the fixed 20, as in getMcResourceList. For example, pageId 2 gives
     * "/collect/user/getProgressList-20-2.html".
     */
    @Override
    public ApiResponse<ContributeThemeStateListResult> contributeThemeStateList(Map<String, String> params, int pageId) {
        ApiResponse<ContributeThemeStateListResult> response = null;
        Type responseType = new TypeToken<ApiResponse<ContributeThemeStateListResult>>() {
        }.getType();
        try {
            response = (ApiResponse) this.client.get("/collect/user/getProgressList-20-" + pageId + ".html", null, responseType, params);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeThemeStateList error: " + e);
            response = new ApiResponse(502, "连接服务器失败");
        }
        return response;
    }

    /**
     * Builds a form much like newContributeSubmit's but posts it to "/collect/save". It adds
     * themeId and leaves out sign, isContribute and briefDesc, and each image sends title and
     * createTime as well as URL and size.
     */
    @Override
    public ApiResponse<ContributeSubmitResult> contributeThemeSave(long magicTypeId, int packTypeId, String levelNetworkVersion, Map<String, String> params, String selbezoToken, String gameVersionInfo, String versionInfo, String md5, long themeId, String typeId, String baseTypeId, String relAttributeIds0, String relAttributeIds1, String title, String description, String coverImage, String objectSize, String address, List<ContributeImageItem> list) {
        ApiResponse<ContributeSubmitResult> response = null;
        Type responseType = new TypeToken<ApiResponse<ContributeSubmitResult>>() {
        }.getType();
        Map hashMap = new HashMap();
        hashMap.put("levelNetworkVersion", levelNetworkVersion);
        hashMap.put("selbezoToken", selbezoToken);
        hashMap.put("themeId", String.valueOf(themeId));
        hashMap.put("typeId", typeId);
        hashMap.put("baseTypeId", baseTypeId);
        hashMap.put("title", title);
        hashMap.put("description", description);
        hashMap.put("coverImage", coverImage);
        hashMap.put("objectSize", objectSize);
        hashMap.put("address", address);
        hashMap.put("imageType", "2");
        hashMap.put("md5", md5);
        hashMap.put("versionInfo", versionInfo);
        hashMap.put("gameVersionInfo", gameVersionInfo);
        hashMap.put("relAttributeIds[0]", relAttributeIds0);
        hashMap.put("relAttributeIds[1]", relAttributeIds1);
        // A null or empty list adds nothing. Each item adds five keys, so one image gives
        // images[0].title, bigImageUrl, width, height and createTime.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                hashMap.put(String.format("images[%d].title", Integer.valueOf(i)), list.get(i).getImageTitle());
                hashMap.put(String.format("images[%d].bigImageUrl", Integer.valueOf(i)), list.get(i).getBigImageUrl());
                hashMap.put(String.format("images[%d].width", Integer.valueOf(i)), String.valueOf(list.get(i).getImageWidth()));
                hashMap.put(String.format("images[%d].height", Integer.valueOf(i)), String.valueOf(list.get(i).getImageHeight()));
                hashMap.put(String.format("images[%d].createTime", Integer.valueOf(i)), list.get(i).getImageCreateTime());
            }
        }
        // Follows the same slot rule as newContributeSubmit. The slots are added after the images
        // here, but they are separate keys in the map, so each ends up in the request either way.
        if (packTypeId > 0) {
            hashMap.put("relAttributeIds[2]", String.valueOf(packTypeId));
        }
        if (magicTypeId > 0) {
            if (packTypeId > 0) {
                hashMap.put("relAttributeIds[3]", String.valueOf(magicTypeId));
            } else {
                hashMap.put("relAttributeIds[2]", String.valueOf(magicTypeId));
            }
        }
        try {
            // Posts the combined map, and the caller's params map goes separately as in the other
            // post calls.
            response = (ApiResponse) this.client.post("/collect/save", hashMap, responseType, params);
        } catch (Exception e) {
            Log.e("ContributeApiImpl", "contributeThemeSave error: " + e);
            response = new ApiResponse(502, "连接服务器失败");
        }
        return response;
    }
}
