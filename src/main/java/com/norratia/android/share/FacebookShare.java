package com.norratia.android.share;

import com.norratia.auth.oauth.model.OAuthToken;

/** Facebook as a share target. */
public class FacebookShare extends OAuthShare {
    static final String NAME = "facebook";

    public static OAuthToken getSavedToken() {
        return savedToken(NAME);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
