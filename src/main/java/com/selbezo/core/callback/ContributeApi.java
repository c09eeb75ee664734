/*
 * Contribution operations that return void and hand results to a ResultCallback typed per call:
 * usually a dedicated result class, and for status, info, update, delete and cancel calls a raw
 * JSONObject. Several calls take a parameter Map, an auth string and a uid ahead of their own
 * fields, and the upload calls also take a URL first and an android.os.Handler beside the
 * callback. Theme calls have their own submit, validation, details, state-list and auth variants.
 */
package com.selbezo.core.callback;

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
import com.selbezo.model.result.ContributeUploadFileResult;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.model.result.UserContributeResult;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Contribute API interface
 */
public interface ContributeApi {

    // ==================== Contribution Basic Operations ====================
    public void getContributeEdit(int rContributeType, ResultCallback<ContributeEditResult> callback);
    /**
     * Eighteen String and int fields precede the image list; most are adjacent Strings, so the
     * compiler cannot catch a swapped pair such as author and authoren, and imagenum is passed
     * apart from the list, so nothing in this signature ties it to the list's size.
     */
    public void submitContribution(int imagenum, String uiLang, String iType, int isConfirm, String title, String label, String labelEn, String describ, String author, String authoren, String wechat, String qqNumber, String email, String url, String sendEmail, String verifyCode, String resource, String remark, List<ContributeImageItem> contributeImageItemsParams, ResultCallback<ContributeSubmitResult> callback);
    /**
     * The theme version and type are Strings and the first value an int; the same
     * ContributeThemeValidateResult comes back as from validateThemeName.
     */
    public void validateTheme(int cWare, String ver, String themeType, String tag, ResultCallback<ContributeThemeValidateResult> callback);
    /**
     * themeId is an int, type a long, and categoryId and id Strings, so the identifier values here
     * differ in type; the result type matches submitContribution.
     */
    public void submitThemeContribution(int themeId, String content, String originUser, String urlType, String flag, String tag, long type, String categoryId, String uiLang, String checkResult, String id, String vfansId, String keywords, String from, String title, String description, List<ContributeImageItem> param, ResultCallback<ContributeSubmitResult> callback);

    // ==================== Contribution Details & Status ====================

    public void getUserContributes(long bindUser, int page, ResultCallback<UserContributeResult> callback);

    void getContributeRights(long bindUser, ResultCallback<ContributeRightInfoResult> callback);

    void getThemes(ResultCallback<ContributeThemeResult> callback);

    /**
     * Delivers an untyped JSONObject, so the caller reads fields from it directly.
     */
    void getContributeInfo(String param, int version, ResultCallback<JSONObject> callback);

    void getReviewDetails(String limit, ResultCallback<ContributeReviewDetailsResult> callback);

    void validateThemeName(String name, String ver, int filename, ResultCallback<ContributeThemeValidateResult> callback);

    void getNewContributeDetails(String size, String tag, ResultCallback<ContributeNewDetailsResult> callback);

    void updateContributeStatus(String block, String extra, String json, int desc, ResultCallback<JSONObject> callback);

    void getContributeStateList(int start, ResultCallback<ContributeNewStateListResult> callback);

    /**
     * Follows the same params, token, uid order as updateContributeInfo and checkContributeAuth,
     * with the target id as a String.
     */
    void getContributeDetail(Map<String, ?> params, String token, long uid, String id, ResultCallback<ContributeDetailsResult> callback);

    void getThemeDetails(String id, ResultCallback<ContributeThemeDetailsResult> callback);

    /**
     * Paged by a start int like getContributeStateList, but yields the theme-specific state list
     * type.
     */
    void getThemeStateList(int start, ResultCallback<ContributeThemeStateListResult> callback);

    /**
     * mRContributeType is an int selector placed after the content String.
     */
    void updateContributeInfo(Map<String, ?> params, String token, long uid, String id, String content, int mRContributeType, ResultCallback<JSONObject> callback);

    /**
     * Unlike the other lookups in this interface, the id here is a long.
     */
    void getThemeAuth(long id, ResultCallback<ContributeThemeAuthResult> callback);

    void deleteContribute(String name, ResultCallback<JSONObject> callback);

    /**
     * deleteContribute takes a name while cancelContribute takes an id; both report only a
     * JSONObject.
     */
    void cancelContribute(String id, ResultCallback<JSONObject> callback);



    /**
     * Repeats submitContribution's fields from title through resource in the same order, without
     * remark, and puts an upload URL, parameter Map, sign string and uid in front; the two lists
     * must stay aligned when either is edited.
     */
    public void submitContributeWithFiles(String uploadUrl, java.util.Map<String,?> mParams, String sign, long uid, String title, String label, String labelEn, String describ, String author, String authoren, String wechat, String qqNumber, String email, String url, String sendEmail, String verifyCode, String resource, List<ContributeImageItem> images, ResultCallback<ContributeSubmitResult> callback);

    /**
     * Takes the file's name and local path plus an android.os.Handler beside the callback; the
     * outcome arrives as ContributeUploadFileResult.
     */
    void uploadContributeFile(String url, Map<String, ?> params, String token, long uid, String fileName, String filePath, android.os.Handler handler, ResultCallback<ContributeUploadFileResult> callback);

    /**
     * Same leading url, params, token, uid shape as uploadContributeFile, with a type and a tag
     * added and an images result type.
     */
    void uploadContributeImages(String url, Map<String, ?> params, String token, long uid, String fileName, String filePath, String type, android.os.Handler handler, String tag, ResultCallback<ContributeUploadImagesResult> callback);

    /**
     * The theme image upload adds title, description and extra Strings, with the Handler just
     * before the callback.
     */
    void uploadThemeImages(String url, Map<String, ?> params, String token, long uid, String name, String path, String type, String title, String description, String extra, android.os.Handler handler, ResultCallback<ContributeUploadImagesResult> callback);

    /**
     * type is an int and id a String, matching getContributeDetail's String id.
     */
    void checkContributeAuth(Map<String, ?> params, String token, long uid, int type, String id, ResultCallback<ContributeCheckAuthResult> callback);
}
