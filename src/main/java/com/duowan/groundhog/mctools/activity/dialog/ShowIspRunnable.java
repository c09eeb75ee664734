/*
 * Shows the operator line on the UI thread: province and city (each empty when null) followed by
 * the isp in a colored font tag, rendered with Html.fromHtml. For example, province "A", city "B"
 * and isp "C" render as "AB" followed by a colored "C".
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.text.Html;

import com.selbezo.model.entity.IpInfo;

class ShowIspRunnable implements Runnable {
    final IspQueryCallback callback;
    final IpInfo ipInfo;

    ShowIspRunnable(IspQueryCallback callback,IpInfo ipInfo){
        this.callback = callback;
        this.ipInfo = ipInfo;
    }

    @Override
    public void run() {
        callback.thread.textView.setText(Html.fromHtml(String.format("当前网络运营商：%s%s <font color=\"#EDB159\">%s</font>",(ipInfo.province == null ? "" : ipInfo.province), (ipInfo.city == null ? "" : ipInfo.city), ipInfo.isp)));
    }
}
