/*
 * Declares the asynchronous calls for submitting, uploading, validating and listing contributed
 * resources and themes, all answered through ResultCallback. Listing and detail calls return typed
 * models. Action-style calls such as loadContributeStatus, loadContributeAction,
 * submitContributeAction, cancelContribute and deleteContribute return an untyped JSONObject. The
 * three upload calls take an Android Handler besides the callback. Several submit calls take long
 * runs of String parameters that only their order tells apart.
 */
package com.selbezo.core.api;

import android.os.Handler;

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
 * Consolidated API interface for the contribute module.
 * Covers resource contribution, validation, themes, and personal workspace.
 */
public interface ContributeApi {

    // --- Core Contribution ---
    void loadContributeDetails(String name, String id, ResultCallback<ContributeNewDetailsResult> cb);
    /**
     * Returns an untyped JSONObject for a name and an int tagId. loadContributeDetails, just
     * above, takes two Strings and yields a typed result.
     */
    void loadContributeStatus(String name, int tagId, ResultCallback<JSONObject> cb);
    /**
     * Apart from the long relatedId, all fourteen arguments before the image list are Strings. A
     * swapped pair still compiles, and only position distinguishes them.
     */
    void submitContribute(String id, String name, String category, String ids, String version, long relatedId, String token, String content, String tag, String extra, String tagType, String language, String subTagId, String imgTags, String location, List<ContributeImageItem> resultData, ResultCallback<ContributeSubmitResult> cb);
    /**
     * Takes an int id, while loadContributeDetails and loadContributeReview take String ids.
     */
    void loadContributeEdit(int id, ResultCallback<ContributeEditResult> cb);
    /**
     * Besides the int id and the int url, all sixteen other leading parameters are Strings. They
     * are followed by the image list named cityId.
     */
    void submitContributeDraft(int id, String token, String file, int url, String action, String name, String tagType, String name2, String cover, String linkUrl, String content, String keyword, String extra, String tagType2, String name3, String tagType3, String name4, String description, List<ContributeImageItem> cityId, ResultCallback<ContributeSubmitResult> cb);
    /**
     * Returns a raw JSONObject. actionType is an int passed after the token.
     */
    void loadContributeAction(String contributeId, String action, String token, int actionType, ResultCallback<JSONObject> cb);
    void loadContributeReview(String id, ResultCallback<ContributeReviewDetailsResult> cb);

    // --- File Upload ---
    void uploadContributeFile(String content, Map<String, ?> data, String file, long resultKey, String token, String contributeUrl, Handler handler, ResultCallback<ContributeUploadFileResult> cb);
    /**
     * Single-image upload. A Handler travels with the callback, as in the file and batch uploads
     * beside it, and fileType is the only argument after the Handler.
     */
    void uploadContributeImages(String imgType, Map<String, ?> imgTag, String username, long createTime, String imgType2, String contributeUrl, String token, Handler handler, String fileType, ResultCallback<ContributeUploadImagesResult> cb);
    /**
     * The batch variant carries a long type and eight String fields besides the map, with the
     * Handler placed just before the callback.
     */
    void uploadContributeImagesBatch(String imgType, Map<String, ?> content, String contributeUrl, long type, String token, String content2, String tagType, String title, String description, String version, Handler handler, ResultCallback<ContributeUploadImagesResult> cb);

    // --- Contribute with Files ---
    void submitContributeWithImages(String password, Map<String, ?> ids, String extra, long token, String token2, String link, String advance, String file, String token3, String resultData, String ids2, String username, String cityId, String proList, String content, String version, String description, List<ContributeImageItem> images, ResultCallback<ContributeSubmitResult> cb);

    // --- Validation ---
    void checkContributeAuth(Map<String, ?> customTag, String token, long userId, int type, String username, ResultCallback<ContributeCheckAuthResult> cb);
    /**
     * Like checkContributeAuth above, this call and submitContributeAction take a parameter map, a
     * token String and a long user id before their own arguments. This is the same lead-in the
     * CommentApi write calls use.
     */
    void loadContributeDetailsByUser(Map<String, ?> params, String token, long userId, String id, ResultCallback<ContributeDetailsResult> cb);
    void submitContributeAction(Map<String, ?> params, String token, long userId, String id, String action, int type, ResultCallback<JSONObject> cb);
    /**
     * Theme validation comes in two forms that return the same ContributeThemeValidateResult: this
     * one takes an int and three Strings, the next takes two Strings and an int. Neither takes a
     * parameter map.
     */
    void validateContributeTheme(int cityId, String token, String url, String version, ResultCallback<ContributeThemeValidateResult> cb);
    void validateContributeThemeByName(String username, String contributeId, int imgUrl, ResultCallback<ContributeThemeValidateResult> cb);

    // --- Listing & State Lists ---
    void loadContributeStateList(int tagType, ResultCallback<ContributeNewStateListResult> cb);
    /**
     * The page index is typed long here and in loadContributeThemeAuth.
     */
    void loadUserContributions(long pageIndex, int pageSize, ResultCallback<UserContributeResult> cb);
    void loadContributeRights(long userId, ResultCallback<ContributeRightInfoResult> cb);
    void loadContributeThemeAuth(long pageIndex, ResultCallback<ContributeThemeAuthResult> cb);

    // --- Theme ---
    void loadThemeStateList(int token, ResultCallback<ContributeThemeStateListResult> cb);
    /**
     * Takes no arguments besides the callback.
     */
    void loadContributeThemes(ResultCallback<ContributeThemeResult> cb);
    void loadThemeDetails(String id, ResultCallback<ContributeThemeDetailsResult> cb);
    /**
     * cancelContribute and deleteContribute each take one String and answer with an untyped
     * JSONObject.
     */
    void cancelContribute(String id, ResultCallback<JSONObject> cb);
    void deleteContribute(String token, ResultCallback<JSONObject> cb);
}
