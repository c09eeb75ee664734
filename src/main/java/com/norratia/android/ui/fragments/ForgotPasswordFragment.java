package com.norratia.android.ui.fragments;

import com.norratia.android.server.request.http.Endpoint;

/** The SDK server's page where a user who forgot the password asks for a new one. */
public final class ForgotPasswordFragment extends WebviewFragment {
    @Override
    String getUrl() {
        return Endpoint.url("account/password/forgot");
    }
}
