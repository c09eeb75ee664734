/*
 * Splash screen that asks for one ad at start-up, shows it if one arrives, then moves on to
 * MainActivity. onCreate requests ads and posts delayed message 0. onApiSuccess keeps the first ad
 * and calls showAd, which loads the image through AdImageTarget and posts message 1 after 3 s;
 * onApiFailure posts message 2 after 1 s. StarHandler handles these messages. The click listeners
 * share adInfo, context and the canJump and returnFromAd flags with this class.
 */
package com.duowan.groundhog.mctools.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.api.ApiCallback;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.BitmapUtil2;
import com.selbezo.util.DensityUtil;
import com.umeng.message.PushAgent;

public class StarActivity extends Activity implements ApiCallback<AdResult> {

    private String TAG = "StarActivity";

    /** 跳过 */
    private Button skipButton = null;
    /**
     * Placeholder image shown until an ad is displayed; showAd hides it.
     */
    private ImageView placeholderView = null;

    /**
     * Target of the ad bitmap; AdImageTarget sets it and onDestroy recycles its drawable.
     */
    ImageView adImageView = null;

    private FrameLayout adContainer = null;

    /**
     * First ad from the server; null means no ad, which makes showAd jump straight on.
     */
    AdInfo adInfo = null;

    /**
     * Same object as this; AdClickListener uses it, and onDestroy clears it.
     */
    Context context = null;

    /**
     * Set false once the ad request answers or an ad is shown.
     */
    boolean adLoading = true;
    /**
     * Gate for jumpToMain: false while the user is in the ad's target, and after onDestroy.
     */
    boolean canJump = true;
    /**
     * Set by AdClickListener; onResume uses it to retry the jump after the user returns.
     */
    boolean returnFromAd = false;

    Handler handler = new StarHandler(this);

    /**
     * Multiplies by scaledDensity and adds 0.5 to round: 12 at 2.0 gives 24.5, then 24 px.
     */
    private int dpToPx(float dp) {
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        return (int) (dp * scaledDensity + 0.5f);
    }

    /**
     * Applies an absolute size from dpToPx(sp) to characters start through end-1 of full; the
     * context argument is not read.
     */
    private SpannableString buildSizedText(Context context, String full, int start, int end, int sp) {
        SpannableString ss = new SpannableString(full);
        ss.setSpan(new AbsoluteSizeSpan(dpToPx(sp)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * The skip button and the ad container both skip straight to MainActivity; taps on the ad
     * image go to AdClickListener.
     */
    private void initViews() {
        TextView tv = (TextView) findViewById(R.id.tv_version);
        adContainer = (FrameLayout) findViewById(R.id.ad_container);
        placeholderView = (ImageView) findViewById(R.id.ivImg);
        adImageView = (ImageView) findViewById(R.id.iv_ad);
        skipButton = (Button) findViewById(R.id.skipButton);

        adContainer.setVisibility(View.GONE);
        skipButton.setOnClickListener(new SkipAdClickListener(this));
        adContainer.setOnClickListener(new SkipAdClickListener(this));
        adImageView.setOnClickListener(new AdClickListener(this));

        // 设置版本号的字号大小
        String channel = McInstallInfoUtil.getVersionName(this, getPackageName());
        // Label text, version name and app name are joined, and characters from index 8 to the end
        // get size 12; the joined text must have at least 8 characters.
        String versionname = tv.getText().toString() + "" + channel + getResources().getString(R.string.app_name);
        tv.setText(buildSizedText(this, versionname, 8, versionname.length(), 12));
    }

    /**
     * Finishing after starting MainActivity removes the splash from the back stack; with canJump
     * false the call does nothing.
     */
    final void jumpToMain() {
        if (canJump) {
            startActivity(new Intent(StarActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * With an ad it reveals the ad views, starts a background task for the ad id and loads the
     * image. Without an ad it calls jumpToMain at once.
     */
    private void showAd() {
        if (adInfo != null) {
            adLoading = false;
            adContainer.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
            adImageView.setVisibility(View.VISIBLE);
            try {
                ToolUtils.startBackgroundTask(this, 1, adInfo.getId(), 300, 1, null);
                WindowManager wm = getWindowManager();
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);

                //获取屏幕宽高
                int width = dm.widthPixels;
                // If 100dp converts to 300 px, a 1920 px screen height gives a 1620 px image area.
                int height = dm.heightPixels - DensityUtil.dip2px(this, 100);

                AdImageTarget adImageTarget = new AdImageTarget(this,width, height);
                // The view's tag holds a reference to the target for as long as the view exists.
                adImageView.setTag(adImageTarget);

                ImageLoader.loadTarget(this, adInfo.getImgUrl(), adImageTarget);
            } catch (Exception e) {
                Log.i("sss", "Exception");
                Log.i(TAG, e.toString());
            }
            //显示3秒
            handler.sendEmptyMessageDelayed(0x01, 3000);
        } else {
            jumpToMain();
        }
    }

    /**
     * No ad arrives, so only the delayed message is posted; skipped when the activity is already
     * finishing.
     */
    @Override
    public void onApiFailure(int responseCode, String errorMessage) {
        if (!isFinishing()) {
            adLoading = false;
            handler.sendEmptyMessageDelayed(0x02, 1000);//显示1秒
        }
    }

    @Override
    public void onApiSuccess(ApiResponse<AdResult> result) {
        if(!isFinishing()) {
            try {
                // Only the first ad is used. An empty data list throws here and is only printed,
                // so showAd is not called.
                if (result.isSuccess() && result.getResult() != null && result.getResult().getData() != null) {
                    adInfo = result.getResult().getData().get(0);
                }
                // Also reached when the response fails, with adInfo still null, which sends showAd
                // to jumpToMain.
                showAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        context = this;
        initViews();

        try{
            // The answer comes back through onApiSuccess or onApiFailure; if the call throws, it
            // is only logged and the delayed message below is still posted.
            ApiClient.getAdService().requestAds(1,1,this);
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
        handler.sendEmptyMessageDelayed(0, 2000);
        //每次启动调此接口
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onDestroy() {
        // Cleared first so any jumpToMain call after destruction does nothing, before the ad
        // bitmap is recycled and the references dropped.
        canJump = false;
        Drawable drawable = adImageView.getDrawable();
        BitmapUtil2.recycleDrawable(drawable);
        adInfo = null;
        context = null;

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Only after an ad tap: canJump is restored here so the jump succeeds even though
        // AdClickListener cleared it.
        if (returnFromAd) {
            canJump = true;
            jumpToMain();
        }
        super.onResume();
    }
}
