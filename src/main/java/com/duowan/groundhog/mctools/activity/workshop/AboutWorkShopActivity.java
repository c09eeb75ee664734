/*
 * Introduction screen for the workshop system. It shows a server-hosted article in a WebView and,
 * for a logged-in user, asks ApiClient for the workshop status through CreatePermissionCallback.
 * showMessageDialog pops up a result dialog and gives its button listener the dialog itself.
 * showLoading and hideLoading drive a spinning loading bar.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.mycontribute.ContributeHelper;
import com.selbezo.app.api.ApiClient;

public class AboutWorkShopActivity extends BaseActionBarActivity {
    private View loadingView;
    private ImageView loadingIcon;

    private void loadWorkShopStatus() {
        ApiClient.getInstance().fetchWorkShopStatus(new CreatePermissionCallback(this));
    }

    public void showMessageDialog(String message) {
        // Inflated with a null parent, so the root's XML layout params are not applied before the
        // view goes into the AlertDialog.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_create_studio_result, (ViewGroup) null);
        TextView messageView = (TextView) view.findViewById(R.id._text);
        messageView.setText(message);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).show();
        // Applied to the instance that show() returns; after this, tapping outside the dialog
        // cancels it.
        dialog.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.show_invite_hint_btn).setOnClickListener(new AboutDialogDismissListener(this, dialog));
    }

    @Override
    public void hideLoading() {
        // Does nothing until showLoading has run once, because the loading views are looked up
        // only there.
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
            this.loadingIcon.clearAnimation();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_about_work_room);
        this.setActionBarTitle("\u5de5\u4f5c\u5ba4\u7cfb\u7edf\u4ecb\u7ecd");
        // The status is requested only for a logged-in user; the article loads either way.
        if (MyApplication.getContext().isLoggedIn()) {
            loadWorkShopStatus();
        }

        WebView webView = (WebView) this.findViewById(R.id.webview);
        // ContributeHelper turns the article path into a full server URL.
        webView.loadUrl(ContributeHelper.toServerUrl("/box/article/app/s/115966.html"));
        webView.setWebViewClient(new AboutWorkShopWebViewClient(this));
    }

    @Override
    public void showLoading() {
        // Looks the views up on the first call and keeps them; if the layout has no loadingBar,
        // the method does nothing.
        if (this.loadingView == null) {
            this.loadingView = this.findViewById(R.id.loadingBar);
            this.loadingIcon = (ImageView) this.findViewById(R.id.loading_img);
        }

        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
            // Loads a fresh rotation on each call, with a linear interpolator so the spin speed
            // stays constant.
            Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
            LinearInterpolator lir = new LinearInterpolator();
            rotateAnim.setInterpolator(lir);
            this.loadingIcon.startAnimation(rotateAnim);
        }

    }

}
