package com.norratia.android.share;

import com.norratia.auth.oauth.model.OAuthToken;

/** Twitter as a share target. */
public class TwitterShare extends OAuthShare {
    static final String NAME = "twitter";

    public static OAuthToken getSavedToken() {
        return savedToken(NAME);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
