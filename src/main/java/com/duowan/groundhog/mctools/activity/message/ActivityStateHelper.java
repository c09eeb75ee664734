/*
 * Switches a host screen between loading, retry and normal states, and shows a small popup menu
 * anchored to a list row. Every method finds its views through the host's findViewById2, so the
 * host must already have set its content view. A PrivateChatMainActivity host uses one
 * chat_loading_layout for both loading and retry, with a progress bar and a text line inside it.
 * Every other host uses separate m_view_loading and retry_layout views. The helper keeps only the
 * host and the context taken from it when it is built.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.ToastUtil;

public class ActivityStateHelper {

    /**
     * Taken from the host once, in the constructor, and used for resources, inflation and toasts.
     */
    private Context context;
    ActivityHost host;


    /**
     * Reads the context straight from the host, so the host's getContext must already return a
     * value when the helper is built.
     */
    public ActivityStateHelper(ActivityHost host) {
        this.host = host;
        this.context = host.getContext();
    }

    public void showLoading() {
        // The chat overlay is shared with showRetry, which hides the spinner, so the spinner is
        // made visible again here and the load tip replaces any retry text.
        if (host != null && host instanceof PrivateChatMainActivity) {
            host.findViewById2(R.id.chat_loading_layout).setVisibility(View.VISIBLE);
            ((ProgressBar) host.findViewById2(R.id.chat_load_progress)).setVisibility(View.VISIBLE);
            ((TextView) host.findViewById2(R.id.chat_load_text)).setText(context.getResources().getString(R.string.core_chat_load_tip));
        } else {
            View mLoadingView = host.findViewById2(R.id.m_view_loading);
            ImageView loadingImage = (ImageView) host.findViewById2(R.id.m_imgv_loading);
            // The rotation starts only when the generic loading view exists, and the spinner image
            // is expected to be present with it.
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.VISIBLE);
                Animation pgLoadingAnimation = AnimationUtils.loadAnimation(
                        context, R.anim.search_progress);
                // A linear interpolator keeps the spin at a constant speed, so each repeat does
                // not visibly ease in and out.
                pgLoadingAnimation.setInterpolator(new LinearInterpolator());
                loadingImage.startAnimation(pgLoadingAnimation);
            }
        }

    }


    /**
     * Inflates a menu whose only wired item, popup_delete, passes this helper, the row position
     * and the window to PopupItemClickListener.
     */
    public void showPopupMenu(View anchor, int position) {
        final View menuView = LayoutInflater.from(context).inflate(
                R.layout.layout_popup_menu, null);
        final PopupWindow popupWindow = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set together with outside-touchable because PopupWindow only
        // dismisses on outside touches when it has a background.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        menuView.findViewById(R.id.popup_delete).setOnClickListener(
                new PopupItemClickListener(this, position, popupWindow));
        // xy receives the anchor's window coordinates. For example, an anchor whose top is at y =
        // 400 on a system or official message screen puts the popup at 400 plus 30dp; other hosts
        // place it at 400.
        int[] xy = new int[2];
        anchor.getLocationInWindow(xy);
        if (host != null && host instanceof SystemOfficialActivity) {
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, xy[0], xy[1] + DensityUtil.dip2px(context, 30));
        } else if (host != null && host instanceof SystemMessageActivity) {
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, xy[0], xy[1] + DensityUtil.dip2px(context, 30));
        } else {
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, xy[0], xy[1]);

        }
    }


    public void hideLoading() {
        if (host != null && host instanceof PrivateChatMainActivity) {
            host.findViewById2(R.id.chat_loading_layout).setVisibility(View.GONE);
        } else {
            View mLoadingView = host.findViewById2(R.id.m_view_loading);
            ImageView loadingImage = (ImageView) host.findViewById2(R.id.m_imgv_loading);
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.GONE);
                // Stops the rotation that showLoading started on the same image.
                loadingImage.clearAnimation();
            }
        }
    }

    public void showRetry() {
        if (host != null && host instanceof PrivateChatMainActivity) {
            host.findViewById2(R.id.chat_loading_layout).setVisibility(View.VISIBLE);
            ((ProgressBar) host.findViewById2(R.id.chat_load_progress)).setVisibility(View.GONE);
            TextView ownerTextView = (TextView) host.findViewById2(R.id.chat_load_text);
            // setText replaces the previous line before the clickable part is appended, so
            // repeated calls rebuild the message instead of making it longer.
            ownerTextView.setText("连接服务器失败，");
            String retryText = "请重试";
            SpannableString spannableString = new SpannableString(retryText);
            // The span covers the whole appended retry text, from 0 to its length, and its click
            // is handled by ClickableLinkSpan with this helper.
            spannableString.setSpan(new ClickableLinkSpan(this), 0, retryText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight stops a coloured box from showing over the span when it is
            // tapped.
            ownerTextView.setHighlightColor(Color.TRANSPARENT);
            ownerTextView.append(spannableString);
            // Without LinkMovementMethod the TextView would not pass taps to the clickable span.
            ownerTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Other hosts get a toast plus the retry layout, and hideRetry only hides the layout
            // again.
            ToastUtil.showResDirect(context.getApplicationContext(), R.string.network_failed_text02);
            host.findViewById2(R.id.retry_layout).setVisibility(View.VISIBLE);
        }
    }

    public void hideRetry() {
        if (host != null && host instanceof PrivateChatMainActivity) {
            host.findViewById2(R.id.chat_loading_layout).setVisibility(View.GONE);
        } else {
            host.findViewById2(R.id.retry_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Only hosts other than PrivateChatMainActivity get a click listener on refresh_layout;
     * private chat retries through the span set in showRetry.
     */
    public void setRetryListener() {
        if (host == null || !(host instanceof PrivateChatMainActivity)) {
            host.findViewById2(R.id.refresh_layout).setOnClickListener(new PopupClickListener(this));
        }
    }


}
