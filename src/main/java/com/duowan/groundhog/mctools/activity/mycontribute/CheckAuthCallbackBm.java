/*
 * Handles the reply to the theme fragment's permission check. On success it hides loading and
 * fills the version and definition lists once. On failure it shows the message as a toast and in
 * the network error layout, with the header visible. The isAdded check drops replies that arrive
 * after the fragment is detached.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeCheckAuthResult;
import com.selbezo.util.ToastUtil;

// 权限校验返回
class CheckAuthCallbackBm implements ResultCallback {
    final ContributeThemeFragment owner;

    CheckAuthCallbackBm(ContributeThemeFragment owner) {
        this.owner = owner;
    }

    public void handleCheckAuth(ContributeCheckAuthResult result) {
        if (owner.isAdded()) {
            owner.hideLoading();// 隐藏加载控件
            // Both lists must be present, so a reply that carries only one leaves both unset;
            // versionItems alone decides whether they were already filled.
            if (result.attrBb != null && result.attrPeqingxidu != null && owner.versionItems.size() == 0) //没有显示加载出来
            {
              // 设置版本列表、清晰度列表
                owner.setVersionItems(result.attrBb);
                owner.setDefinitionItems(result.attrPeqingxidu);
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        if (owner.isAdded()) {
            owner.hideLoading();// 隐藏加载控件
            ToastUtil.showShortDirect(owner.context, msg);
            owner.networkErrorLayout.setVisibility(View.VISIBLE); // 显示网络错误控件
            owner.getView().findViewById(R.id.fixed_header).setVisibility(View.VISIBLE); // 显示头部
            // networkErrorText may be null, in which case only the toast carries the message.
            if (owner.networkErrorText != null) {
                owner.networkErrorText.setText(msg);
            }
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleCheckAuth((ContributeCheckAuthResult) result);
    }
}
