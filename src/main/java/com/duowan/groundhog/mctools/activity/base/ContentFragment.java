/*
 * Fragment base that manages a loading spinner and an error panel with a message and a retry
 * button inside its view. Views are looked up lazily from getView() on first use and cached, so
 * these methods need the fragment's view to exist. onDestroyView clears the cache so that a
 * recreated view is looked up again. showMessage hides the spinner before revealing the panel.
 */
package com.duowan.groundhog.mctools.activity.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

/**
 * 基础的fragment，包含加载动画和首页加载错误提示
 */
public class ContentFragment extends Fragment {
    private View retryButton;
    private TextView messageText;
    private View contentView;

    private View loadingView;
    private ImageView imgLoading;

    /**
     * 设置错误提示界面的点击事件
     *
     * @param l
     */
    public void setRetryListener(OnClickListener l) {
        // Looks up the container only if it is not cached, then the retry button within it; if
        // either is absent the listener is simply not set.
        if (retryButton == null) {
            if (contentView == null) {
                contentView = getView().findViewById(R.id.container);
            }
            if (contentView != null) {
                retryButton = contentView.findViewById(R.id.retry_btn);

            }
        }
        if (retryButton != null) {
            retryButton.setOnClickListener(l);
        }
    }

    /**
     * 显示提示信息，并显示重试按钮
     *
     * @param message null显示默认提示
     */
    public void showMessage(String message) {
        if (contentView == null) {
            contentView = getView().findViewById(R.id.container);
        }
        if (contentView != null) {
            if (messageText == null) {
                messageText = (TextView) contentView.findViewById(R.id.message);
            }
            if (messageText != null) {
                // A null message falls back to the default load-failed string, and
                // showDefaultMessage relies on this.
                if (message == null) {
                    messageText.setText(R.string.data_load_failed_check_net);
                } else {
                    messageText.setText(message);
                }
            }
            if (retryButton == null) {
                retryButton = contentView.findViewById(R.id.retry_btn);
            }
            hideLoading();
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示网络连接失败提示
     */
    public void showNoNetToast() {
        ToastUtil.showResDirect(getActivity().getApplicationContext(), R.string.connect_fail_check_net);
    }

    /**
     * 显示加载动画
     */
    public void showLoading() {
        // The lookup runs only while loadingView is null, so a layout without loadView repeats the
        // search on every call and shows nothing.
        if (loadingView == null) {
            loadingView = getView().findViewById(R.id.loadView);
            imgLoading = (ImageView) getView().findViewById(R.id.imgLoading);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            // A fresh rotation animation is loaded on each call and given a linear interpolator so
            // the spin speed stays constant.
            Animation rotate = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.loading_ainim);
            LinearInterpolator interpolator = new LinearInterpolator();
            rotate.setInterpolator(interpolator);
            imgLoading.startAnimation(rotate);
        }
    }

    /**
     * 隐藏加载提示
     */
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            imgLoading.clearAnimation();
        }
    }

    /**
     * 获取内容视图
     *
     * @return
     */
    protected View getContentView() {
        if (contentView == null) {
            contentView = getView().findViewById(R.id.container);
        }
        return contentView;
    }

    /**
     * 显示默认提示
     */
    public void showDefaultMessage() {
        showMessage(null);
    }
    public void hideContent() {
        // Does nothing if the container was never looked up; unlike the other methods, it does not
        // trigger the lookup.
        if(contentView != null){
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references to the destroyed view's children so they are not reused after the
        // view is gone.
        retryButton = null;
        messageText = null;
        contentView = null;
        loadingView = null;
        imgLoading = null;
    }
}
