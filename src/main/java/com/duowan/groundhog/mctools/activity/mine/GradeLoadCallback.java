/*
 * Receives the result of a user grade request for MyGradeActivity and paints it: nickname, avatar,
 * current and next grade icons, score against the next grade's threshold, points still needed, and
 * a progress bar percentage. Successful calls arrive in onApiSuccess, are cast and passed to
 * showGradeDetail, while failures show the error message as a toast. Both paths return at once if
 * the activity is finishing, and otherwise hide its loading indicator before doing anything else.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.text.Html;

import com.selbezo.app.util.ImageLoader;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.UserGradeDetailResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class GradeLoadCallback implements ResultCallback{
    final MyGradeActivity activity;

    GradeLoadCallback(MyGradeActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is drawn unless the response succeeded and carries a user with a grade score; any
     * other response just ends with the loader hidden.
     */
    public void showGradeDetail(ApiResponse<UserGradeDetailResult> response) {

        if (activity.isFinishing())
            return;
        activity.hideLoading();
        UserGradeDetailResult resultEntity = response != null ? response.getResult() : null;

        if (response != null && response.isSuccess() && resultEntity != null) {
            if (resultEntity != null && resultEntity.user != null && resultEntity.user.gradeScore != null) {
                activity.currentLevelText.setText(resultEntity.user.nickName);
                if (!StringUtil.isEmpty(resultEntity.user.avatarUrl))
                    ImageLoader.displayUrl(activity.context, resultEntity.user.avatarUrl, activity.badgeLv4);
                // Shows the current score and the next grade's threshold as two differently
                // colored parts, for example "45/" followed by "120".
                activity.expText.setText(Html.fromHtml(String.format("<font color=\"#80c269\">%d/</font><font color=\"#e99e29\">%d</font>",
                        resultEntity.user.gradeScore.score, resultEntity.nextGradeScore)));
                // Points still needed are nextGradeScore minus the current score: with 45 and 120
                // the text asks for 75 more points to reach grade nextGrade.
                activity.nextLevelText.setText(String.format("差%d经验值升级到Lv%d", resultEntity.nextGradeScore - resultEntity.user.gradeScore.score, resultEntity.nextGrade));
                // The zero check avoids dividing by zero; the percentage is computed in integer
                // arithmetic before the casts, so 45*100/120 gives 37, not 37.5.
                if (resultEntity.nextGradeScore != 0)
                    activity.gradeSeekBar.setProgress((int)((float)(resultEntity.user.gradeScore.score*100/resultEntity.nextGradeScore)));
                if (!StringUtil.isEmpty(resultEntity.nextGradeIcon))
                    ImageLoader.displayUrl(activity.context, resultEntity.nextGradeIcon, activity.badgeLv3);
                if (!StringUtil.isEmpty(resultEntity.user.gradeScore.icon))
                    ImageLoader.displayUrl(activity.context, resultEntity.user.gradeScore.icon, activity.badgeLv2);
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage){
        if (activity.isFinishing())
            return;
        activity.hideLoading();
        ToastUtil.showToast(activity.context, errorMessage);

    }

    @Override
    public void onApiSuccess(Object data){
        // The raw cast fails with ClassCastException if data is not an ApiResponse; the generic
        // type is not checked at runtime.
        showGradeDetail((ApiResponse<UserGradeDetailResult>)data);
    }
}
