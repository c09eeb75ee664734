/*
 * Receives the encrypted token for one medal request. For a usable result it decrypts selbezoToken
 * with the device key, then passes the index, the token given at construction and the decrypted
 * value to MedalActivity.loadMedalDetail.
 */
package com.duowan.groundhog.mctools.activity.user;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.SelbeZoTokenResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.DeviceUtil;
import com.selbezo.util.ResponseDecryptor;
import com.selbezo.util.StringUtil;

class TokenCallback implements ResultCallback {
    final MedalActivity activity;
    /**
     * index and token are captured when the callback is built, so the reply is handled for the
     * request that created this callback.
     */
    final int    index;
    final String token;

    TokenCallback(final MedalActivity activity, final int index, final String token) {
        this.activity = activity;
        this.index = index;
        this.token = token;
    }

    public void handleTokenResponse(ApiResponse<SelbeZoTokenResult> response) {
        if (response != null) {
            SelbeZoTokenResult result = response.getResult();
            // A null response, a null result or a blank selbezoToken stops here silently. Failures
            // are ignored too, so loadMedalDetail is not called.
            if (result != null && !StringUtil.isBlank(result.selbezoToken)) {
                String decrypt = ResponseDecryptor.decrypt(result.selbezoToken, DeviceUtil.getDecryptKey());
                activity.loadMedalDetail(index, this.token, decrypt);
            }
        }
    }

    @Override
    public void onApiFailure(int statusCode, String msg) {
    }

    @Override
    public void onApiSuccess(Object response) {
        handleTokenResponse((ApiResponse) response);
    }
}
