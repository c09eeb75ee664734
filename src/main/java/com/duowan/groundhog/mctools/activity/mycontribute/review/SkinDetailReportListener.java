/*
 * Takes the report dialog's submission for a skin and shows an in-progress toast. It then passes a
 * fixed upload base URL, the screenshot path, the report text and the reason type to
 * activity.uploadImage.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import com.duowan.groundhog.mctools.activity.dialog.ReportSubmitListener;
import com.selbezo.util.ToastUtil;

class SkinDetailReportListener implements ReportSubmitListener {

    final SkinDetailActivity activity;

    SkinDetailReportListener(SkinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String filePath, String content, int reasonType) {
        ToastUtil.showShortDirect(activity.activityContext, "正在举报...");
        activity.uploadImage("http://res.example", filePath,content,reasonType);

    }

}
