package com.duowan.groundhog.mctools.activity.login.weibo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parts of a Weibo users/show answer that login uses: the screen name and the large avatar
 * (the small profile image when there is no large one).
 */
public class WeiboLoginResponse {
    public String screenName;
    public String avatarUrl;

    /**
     * Returns null when the text is not a JSON object.
     */
    public static WeiboLoginResponse parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            WeiboLoginResponse response = new WeiboLoginResponse();
            response.screenName = object.optString("screen_name", null);
            response.avatarUrl = object.optString("avatar_large", object.optString("profile_image_url", null));
            return response;
        } catch (JSONException e) {
            return null;
        }
    }
}
