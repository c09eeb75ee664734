/*
 * Span click handler for the grade icon placed after the user's name by UserBadgeRenderer. It
 * opens the grade page for the shown user and reports a statistics event.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.content.Context;
import android.view.View;

import com.selbezo.app.widget.SpanClickCallback;
import com.selbezo.util.StatisticsUtil;

class GradeClickListener implements SpanClickCallback {
    final UserInfoCallback callback;

    GradeClickListener(UserInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view, Object tag) {
        // A click does nothing when no grade is known or when its tag is not equal to the
        // gradeScore.icon string, so other spans sharing this callback are ignored.
        if (callback.activity.userInfo.gradeScore == null || callback.activity.userInfo.gradeScore.icon == null || !callback.activity.userInfo.gradeScore.icon.equals(tag)) {
            return;
        }
        callback.activity.openGradePage(callback.activity.userInfo.getUserId());
        StatisticsUtil.reportEvent((Context) callback.activity, "homepage_click_grade", (String) null);
    }
}
