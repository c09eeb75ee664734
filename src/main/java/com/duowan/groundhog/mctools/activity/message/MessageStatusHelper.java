/*
 * Drives the loading, error and delete-menu UI of a message screen through the MessageListView
 * host it is built with. Each show/hide method branches on the host's concrete type. A
 * PrivateChatMainActivity uses one shared loading_view panel for both the loading and error
 * states. Other hosts use a rotating loading image and a separate connet_view error view. The
 * Context is read from the host once, at construction, and reused for resources, inflation and
 * toasts, while every retry click goes back to host.retryLoad.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.ToastUtil;

public class MessageStatusHelper {

    private MessageListView host;
    private Context context;

    public MessageStatusHelper(MessageListView listView) {
        host = listView;
        context = host.getContext();
    }

    public void bindRetryButton() {
        // Private chat hosts get their retry action from the clickable span built in showError, so
        // the reflash view is wired only for other hosts.
        if(host == null || !(host instanceof PrivateChatMainActivity)) {
            host.viewById(R.id.reflash).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    host.retryLoad();
                }
            });
        }
    }

    public void showLoading() {
        if(host != null && host instanceof PrivateChatMainActivity) {
            // Shows the shared panel with its progress bar and loading tip; showError reuses the
            // same panel but hides the bar.
            View loadLayout = host.viewById(R.id.loading_view);
            loadLayout.setVisibility(View.VISIBLE);
            ((ProgressBar)host.viewById(R.id.loading_pb)).setVisibility(View.VISIBLE);
            ((TextView)host.viewById(R.id.loading_tv)).setText(
                    context.getResources().getString(R.string.message_center_loading_tips));
        } else {
            View load = host.viewById(R.id.loading);
            ImageView imageView = (ImageView) host.viewById(R.id.img);
            // The rotation starts only when a loading view exists, and the img view is touched
            // only inside this check.
            if (null != load) {
                load.setVisibility(View.VISIBLE);
                Animation rotateAnim = AnimationUtils.loadAnimation(
                        context, R.anim.round_loading);
                // A linear interpolator keeps the rotation at constant speed instead of easing at
                // each cycle.
                rotateAnim.setInterpolator(new LinearInterpolator());
                imageView.startAnimation(rotateAnim);
            }
        }
    }

    public void showDeleteMenu(View view, final int position) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.pop_up_message_center_del, null);
        // Focusable popup sized to its content; setting a non-null background lets touches outside
        // the popup dismiss it.
        final PopupWindow popupWindow = new PopupWindow(v, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The delete entry passes the captured row position to the host, then closes the popup.
        v.findViewById(R.id.system_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.deleteItem(position);
                popupWindow.dismiss();
            }
        });
        int[] pos = new int[2];
        // Window coordinates of the anchor: for an anchor at (40, 500), the two system screens
        // place the popup at y = 500 plus DensityUtil.dpToPx(context, 30), and other hosts place
        // it at y = 500.
        view.getLocationInWindow(pos);
        if (host != null && host instanceof SystemOfficialActivity) {
            popupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL | Gravity.TOP, pos[0], pos[1] + DensityUtil.dpToPx(this.context, 30));
        } else if (host != null && host instanceof SystemMessageActivity) {
            popupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL | Gravity.TOP, pos[0], pos[1] + DensityUtil.dpToPx(this.context, 30));
        } else {
            popupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL | Gravity.TOP, pos[0], pos[1]);
        }
    }

    public void hideLoading() {
        if(host != null && host instanceof PrivateChatMainActivity) {
            View loadLayout = host.viewById(R.id.loading_view);
            loadLayout.setVisibility(View.GONE);
        } else {
            View load = host.viewById(R.id.loading);
            ImageView imageView = (ImageView) host.viewById(R.id.img);
            if (null != load) {
                load.setVisibility(View.GONE);
                // Stops the rotation started in showLoading.
                imageView.clearAnimation();
            }
        }
    }

    public void showError() {
        if(host != null && host instanceof PrivateChatMainActivity) {
            View loadLayout = host.viewById(R.id.loading_view);
            loadLayout.setVisibility(View.VISIBLE);
            ((ProgressBar)host.viewById(R.id.loading_pb)).setVisibility(View.GONE);
            final TextView tipTv = (TextView)host.viewById(R.id.loading_tv);
            // Plain text is set first, and the span is appended after it, so only the appended
            // part reacts to taps.
            tipTv.setText("连接服务器失败，");
            SpannableString spanableInfo = new SpannableString("请重试");
            spanableInfo.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    host.retryLoad();
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#80C26A"));
                    ds.setUnderlineText(true);
                }
            },0, "请重试".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Zero is a transparent highlight, so tapping the link leaves no colored background.
            tipTv.setHighlightColor(0);
            tipTv.append(spanableInfo);
            // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
            tipTv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Other hosts report the failure with a toast and show the connet_view panel.
            ToastUtil.showToast(context.getApplicationContext(), R.string.connect_net);
            View view = host.viewById(R.id.connet_view);
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideError() {
        if(host != null && host instanceof PrivateChatMainActivity) {
            // Hiding the shared panel leaves its error text in place; the next showLoading
            // overwrites it.
            View loadLayout = host.viewById(R.id.loading_view);
            loadLayout.setVisibility(View.GONE);
        } else {
            View view = host.viewById(R.id.connet_view);
            view.setVisibility(View.GONE);
        }
    }

}
