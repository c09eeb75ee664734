/*
 * When a report form is submitted, shows a "reporting" toast, then passes the image path, reason
 * and type to the activity's uploadReport together with a fixed endpoint URL.
 */
package com.duowan.groundhog.mctools.activity.resource;

import com.selbezo.util.ToastUtil;

class ResourceReportListener implements com.duowan.groundhog.mctools.activity.dialog.ReportSubmitListener {
    final ResourceDetailActivity activity;

    ResourceReportListener(ResourceDetailActivity resourcedetailactivity) {
        activity = resourcedetailactivity;
    }

    @Override
    public void onSubmit(String imageFilePath, String reportReason, int reportType) {
        ToastUtil.showShortDirect(activity.context, "正在举报...");
        activity.uploadReport("http://res.example", imageFilePath, reportReason, reportType);
    }
}
