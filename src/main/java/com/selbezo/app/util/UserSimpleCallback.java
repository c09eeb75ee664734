/*
 * Result callback for the user lookup that AppHelper.loadUserSimple starts; on success it passes
 * the nested user data to MyApplication.updateUserInfo, and it ignores failures.
 */
package com.selbezo.app.util;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.UserSimple;

final class UserSimpleCallback implements ResultCallback {
    @Override
    public void onApiSuccess(Object result) {
        // The cast assumes the API returns a UserSimple; any other type throws ClassCastException.
        saveUserSimple((UserSimple) result);
    }

    @Override
    public void onApiFailure(int code, String message) {
    }

    public void saveUserSimple(UserSimple result) {
        if (result != null && result.getUserSimple() != null) {
            MyApplication.getInstance().updateUserInfo(result.getUserSimple());
        }
    }
}
