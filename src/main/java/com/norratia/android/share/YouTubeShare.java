package com.norratia.android.share;

import com.norratia.auth.oauth.model.OAuthToken;

/** YouTube as a share target. */
public class YouTubeShare extends OAuthShare {
    static final String NAME = "youtube";

    public static OAuthToken getSavedToken() {
        return savedToken(NAME);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
