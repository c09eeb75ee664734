/*
 * Refreshes the signed-in user's state from a login-check reply. Code 401 or 404 pauses the mine
 * fragment and logs the user out. Code 200 copies the reply's user into the application and
 * reloads the mine fragment only if the avatar, nickname, auth flag or auth badge image differs.
 * Failures, null replies and a finishing activity change nothing.
 */
package com.duowan.groundhog.mctools.activity;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.app.util.AppHelper;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.LoginRespone;
import com.selbezo.util.StringUtil;

class LoginCallback implements ResultCallback<LoginRespone> {

    final MainActivity activity;
    final MyApplication app;

    LoginCallback(MainActivity mainActivity, MyApplication application) {
        activity = mainActivity;
        app = application;
    }

    public void handleLoginResult(LoginRespone loginRespone) {

        if (!activity.isFinishing()) {

            try {
                // A null reply matches neither branch and is ignored.
                if (loginRespone != null && (loginRespone.getCode() == 401 || loginRespone.getCode() == 404)) {
                    activity.pauseMineFragment();
                    app.logout(activity);
                } else if (loginRespone != null && loginRespone.getCode() == 200) {

                    // This is computed before updateUserInfo runs, so it compares the reply with
                    // what the app held beforehand. A null avatar or nickname in the reply throws
                    // a NullPointerException, which skips the rest of this branch.
                    boolean unchanged = loginRespone.getResult().getUserSimple().getAvatarUrl().equals(app.getProfileUrl()) &&
                            loginRespone.getResult().getUserSimple().getNickName().equals(app.getNickname()) &&
                            loginRespone.getResult().getUserSimple().isAuthed() == app.isUserAuthed();
                    // The badge URL is captured before the update for the same reason.
                    String authImg = app.authTypeImgUrl;
                    app.updateUserInfo(loginRespone.getResult().getUserSimple());
                    AppHelper.loadUserSimple(app.getUserId());

                    // 判断两个图片不一样时更新图片
                    boolean authImgChanged = !loginRespone.getResult().getUserSimple().isAuthed()
                            || !app.isUserAuthed()
                            || StringUtil.isBlank(loginRespone.getResult().getUserSimple().authTypeImgUrl)
                            || StringUtil.isBlank(authImg)
                            || !loginRespone.getResult().getUserSimple().authTypeImgUrl.equals(authImg);

                    // authImgChanged is false only when the reply's user and the app are both
                    // authed and both badge URLs are non-blank and equal. So an unauthed user
                    // always triggers a reload.
                    if (!unchanged || authImgChanged) {
                        activity.resumeMineFragment();
                    }


                }
            } catch (NullPointerException e) {
                // A missing nested field anywhere in the reply ends handling here without updating
                // anything.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onApiSuccess(LoginRespone loginRespone) {
        handleLoginResult(loginRespone);
    }

    @Override
    public void onApiFailure(int statusCode, String response) {

    }
}
