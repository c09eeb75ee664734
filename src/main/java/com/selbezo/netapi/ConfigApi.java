/*
 * Declares configuration lookups (a switch value, version info by client or by type, subtypes, IP
 * info) and two shared arrays of request-path patterns. In several entries the Java source "\\d+"
 * becomes the regex \d+, one or more digits. So the pattern /\d+/getMcResRecommendByTime matches a
 * path like "/42/getMcResRecommendByTime". The remaining entries contain no regex metacharacters.
 */
package com.selbezo.netapi;

import com.selbezo.model.entity.ArticalSubTypeItems;
import com.selbezo.model.entity.IpInfo;
import com.selbezo.model.entity.VersionItems;
import com.selbezo.netapi.response.ApiResponse;

public interface ConfigApi {

    //请求路径的正则匹配规则
    public final static String[] PATH_PREFIXES = {
            "/selbezo-config/",
            "/ads/",
            "/user/loginedInfo",
            "/mctypes/",
            "/resGroup/",
            "/\\d+/getMcResRecommendByTime",
            "/resources/",
            "/\\d+/getMcResSortedByCondition",
            "/mcattrs/",
            "/peserver/",
            "/article/",
            "/container/module/",
            "/articleGroup/",
            "/\\d+/getMcResRecommendByEditor",
    };
    /**
     * Shares four entries with PATH_PREFIXES: the two digit-prefixed getMcRes patterns, /resGroup/
     * and /resources/. "userLight" is the only entry without a slash.
     */
    public static final String[] FILTERED_PATHS = {
            "/\\d+/getMcResRecommendByTime",
            "/\\d+/getMcResSortedByCondition",
            "/search-", "/resGroup/",
            "/resources/", "/contribute/",
            "/userDl/", "/userStore/", "/collect/",
            "/perw/", "userLight"
    };


    ApiResponse<String> fetchConfigValue(String switchConfigVal);

    ApiResponse<VersionItems> fetchVersion(final String client,
                                           final String oldVersion);

    ApiResponse<ArticalSubTypeItems> fetchSubTypes(final String typeId);

    ApiResponse<VersionItems> fetchVersionByType(final String typeId,
                                                 final String oldVersion);

    ApiResponse<IpInfo> fetchIpInfo(final String ip);

}
