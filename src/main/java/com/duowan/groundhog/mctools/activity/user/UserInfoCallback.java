/*
 * Handles the user info reply for the home page and fills the header: auth icon and text, workshop
 * name, nickname with sex and grade badges, title, signature and avatar. When the shown user is
 * the logged-in user, the new data is also copied into MyApplication, and the app's user info
 * handler is pinged if the profile changed. Any exception while filling the header is caught and
 * reported as a statistics event, so a partly filled header can remain.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.UserSimple;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.app.util.ImageLoader;

class UserInfoCallback implements ResultCallback {
    final UserHomePageActivity activity;

    UserInfoCallback(UserHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApiSuccess(Object data) {
        onUserInfoLoaded((UserSimple) data);
    }

    public void onUserInfoLoaded(UserSimple userSimple) {
        if (this != null) {
            MyApplication mApplication = MyApplication.getInstance();
            // A reply without an inner user falls through to the failure text below, and
            // activity.userInfo keeps its previous value.
            if (userSimple != null && userSimple.getUserSimple() != null) {
                try {
                    activity.userInfo = userSimple.getUserSimple();
                    // It starts as true, so a comparison that throws below counts as unchanged.
                    boolean sameUserInfo = true;
                    // Only the logged-in user's own page is synced into MyApplication; for other
                    // users' pages this block is skipped and the header is filled directly.
                    if (mApplication != null && activity.userInfo.getUserId() == mApplication.getUserId()) {
                        try {
                            // Compares the avatar URL, nickname and auth flag with the app's
                            // cached profile. A null avatar URL or nickname throws here; that is
                            // reported, and the profile is treated as unchanged.
                            if (activity.userInfo.getAvatarUrl().equals(mApplication.getProfileUrl()) && activity.userInfo.getNickName().equals(mApplication.getNickname()) && activity.userInfo.isAuthed() == mApplication.isAuthed()) {
                                sameUserInfo = true;
                            } else {
                                sameUserInfo = false;
                            }
                        } catch (Exception e) {
                            StatisticsUtil.reportEvent(activity, "exception_userhomepage_getUserInfo", String.format("1-user id: %d, user name:%s, user headurl:%s", activity.userInfo.getUserId(), activity.userInfo.getNickName() == null ? "null" : activity.userInfo.getNickName(), activity.userInfo.getAvatarUrl() == null ? "null" : activity.userInfo.getAvatarUrl()));
                        }

                        // Read before updateUserInfo, so the comparison below uses the auth image
                        // URL held before the update.
                        String olduserAuthTypeImgUrl = mApplication.authTypeImgUrl;
                        mApplication.updateUserInfo(activity.userInfo);
                        // Message 0 is sent when the profile differs, or when it is not the case
                        // that both old and new states are authed with the same non-blank auth
                        // image URL. Example: same profile, authed, same URL means no message;
                        // same profile but not authed means the message is sent.
                        if (!sameUserInfo || !(activity.userInfo.isAuthed() && mApplication.isAuthed() && !StringUtil.isBlank(activity.userInfo.authTypeImgUrl) && !StringUtil.isBlank(olduserAuthTypeImgUrl) && activity.userInfo
                                .authTypeImgUrl
                                .equals(olduserAuthTypeImgUrl))) {
                            if (mApplication.getUserInfoHandler() != null) {
                                mApplication.getUserInfoHandler().sendEmptyMessage(0);
                            }
                        }
                    }
                    //设置认证
                    if (activity.userInfo.isAuthed()) {
                        // The auth icon is shown only for a non-blank URL; otherwise its
                        // visibility is left as it was.
                        if (!StringUtil.isBlank(activity.userInfo.authTypeImgUrl)) {
                            activity.authIconView.setVisibility(View.VISIBLE);
                            ImageLoader.displayUrl(activity, activity.userInfo.authTypeImgUrl, activity.authIconView, true);
                        }
                        // The auth text is shown only when the user is authed and has a non-blank
                        // description; every other case hides it.
                        if (!StringUtil.isBlank(activity.userInfo.getUserAuth())) {
                            activity.authView.setVisibility(View.VISIBLE);
                            activity.authView.setText(String.format("盒子认证：%s", activity.userInfo.getUserAuth()));
                            activity.authView.setVisibility(View.VISIBLE);
                        } else {
                            activity.authView.setVisibility(View.GONE);
                        }
                    } else {
                        activity.authView.setVisibility(View.GONE);
                    }

                    // The workshop name is shown when apiStudio has a non-blank name; otherwise
                    // the view is hidden.
                    if (activity.userInfo.apiStudio != null && !StringUtil.isBlank(activity.userInfo.apiStudio.name)) {
                        activity.workshopView.setVisibility(View.VISIBLE);
                        activity.workshopView.setText(activity.userInfo.apiStudio.name);
                    } else {
                        activity.workshopView.setVisibility(View.GONE);
                    }

                    // A blank nickname leaves statusText and titleText as they were. Otherwise
                    // statusText gets the name plus sex and grade icons, with medals off, and
                    // grade icon clicks go to GradeClickListener.
                    if (!StringUtil.isBlank(activity.userInfo.getNickName())) {
                        UserBadgeRenderer.setUserNameWithBadges(activity, activity.statusText, activity.userInfo, true, true, false,
                                new GradeClickListener(this));
                        activity.titleText.setText(activity.userInfo.getNickName());
                    }
                    if (!StringUtil.isBlank(activity.userInfo.getSignature())) {
                        activity.signatureView.setText(activity.userInfo.getSignature());
                    }
                    if (!StringUtil.isBlank(activity.userInfo.getAvatarUrl())) {
                        String imgUrl = activity.userInfo.getAvatarUrl();
                        // The literal text "null" and whitespace-only URLs are rejected as well,
                        // and the default avatar is used instead.
                        if (imgUrl != null && !imgUrl.equals("null") && !imgUrl.trim().equals("")) {
                            // On success AvatarLoadCallback adds the ring background; on failure
                            // the view keeps whatever it showed before.
                            ImageLoader.displayCircle(activity, imgUrl, activity.avatarView, new AvatarLoadCallback(this));
                        } else {
                            activity.avatarView.setImageResource(R.drawable.default_touxiang);
                        }

                    } else {
                        activity.avatarView.setImageResource(R.drawable.default_touxiang);
                    }
                } catch (Exception e) {
                    // Reports the same fields as the first report, with the prefix 2 instead of 1
                    // so the two catch sites can be told apart.
                    StatisticsUtil.reportEvent(activity, "exception_userhomepage_getUserInfo", String.format("2-user id: %d, user name:%s, user headurl:%s",
                            activity.userInfo.getUserId(), activity.userInfo.getNickName() == null ? "null" : activity.userInfo.getNickName(), activity.userInfo.getAvatarUrl() == null ? "null" : activity.userInfo.getAvatarUrl()));
                    e.printStackTrace();
                }

            } else {
                activity.statusText.setText(R.string.getUserInfoFail);
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        if (this != null) {
            // A transport failure shows the same failure text as a reply that carries no user.
            activity.statusText.setText(R.string.getUserInfoFail);
        }
    }
}
