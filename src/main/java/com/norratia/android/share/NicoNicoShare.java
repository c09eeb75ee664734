package com.norratia.android.share;

import com.norratia.auth.oauth.model.OAuthToken;

/** NicoNico as a share target. */
public class NicoNicoShare extends OAuthShare {
    static final String NAME = "niconico";

    public static OAuthToken getSavedToken() {
        return savedToken(NAME);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
