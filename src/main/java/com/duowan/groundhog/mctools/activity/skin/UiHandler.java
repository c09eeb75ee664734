package com.duowan.groundhog.mctools.activity.skin;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 1: results arrived (none found shows the error view saying so). Message 2: the search
 * failed; with nothing shown the error view with its refresh button comes up.
 */
class UiHandler extends Handler {
    final SearchSkinFragment fragment;

    UiHandler(SearchSkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.dimissDialog();
        fragment.listView.onLoadMoreComplete();
        if (msg.what == 1 && !fragment.resources.isEmpty()) {
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
        } else if (fragment.resources.isEmpty()) {
            fragment.listView.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            if (fragment.errorText != null) {
                fragment.errorText.setText(msg.what == 1 ? "没有找到相关皮肤" : "加载失败，请重试");
            }
        }
    }
}
