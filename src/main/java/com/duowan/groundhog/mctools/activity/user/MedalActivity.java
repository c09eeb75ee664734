/*
 * Shows the medals of one user, either the signed-in user or another whose id arrives in the
 * launching intent. onCreate resolves the id, picks a title, builds the grid and starts loading
 * through loadMedals, which hands the result to MedalListCallback. The other load methods first
 * obtain a token from the user API and pass it to callback objects. The loading spinner and the
 * error panel (contentLayout) are switched on and off in opposite pairs around each request.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.GridViewWithHeaderAndFooter;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.entity.EntityStringUtil;
import com.selbezo.model.entity.loginentity.Medal;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MedalActivity extends BaseActionBarActivity {
    TextView titleText;
    GridViewWithHeaderAndFooter gridView;
    MedalAdapter adapter;
    List<Medal> medals = new ArrayList<>();
    long userId;
    int medalCount;

    Context context;
    LayoutInflater layoutInflater;
    private LinearLayout contentLayout;
    private TextView messageText;

    private View loadingView;
    private ImageView loadingImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medal_activity);
        context = this;
        layoutInflater = LayoutInflater.from(context);
        // -1 marks "no id given"; it is compared against below and is also what gets sent if
        // neither extra parses.
        userId=getIntent().getLongExtra("userId",-1);
        if (userId==-1)
        {
            // the id may also arrive as a string extra
            String id = getIntent().getStringExtra("userId");
            // A blank or unparsable string leaves userId at -1, e.g. "12345" gives 12345 but "abc"
            // falls back to -1L.
            if (!StringUtil.isBlank(id)) {
                Long longID = StringUtil.parseLongOrDefault(id, -1L);
                if (longID != null) {
                    userId = longID;
                }
            }
        }
        // Only the signed-in user's own id gets the first-person title; any other id uses the
        // passed name, or a generic title if none was sent.
        if(userId== MyApplication.getInstance().getUserId())
        {
            setActionBarTitle("我的勋章");
        }
        else
        {
            String userName=getIntent().getStringExtra("userName");
            if(!EntityStringUtil.isEmpty(userName))
            {
                setActionBarTitle(String.format("%s的勋章",userName));
            }else{
                setActionBarTitle("TA的勋章");
            }
        }
        initViews();
        int kkcReportTag = PrefsStore.getKkcAppReportOpen(context);
        // The check runs off the main thread and only when the stored flag is exactly 1; any other
        // value skips it.
        if(kkcReportTag==1)new Thread(new MedalCheckRunnable(MedalActivity.this)).start();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title_text);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        messageText = (TextView)findViewById(R.id.message_text);
        if (messageText != null){
            messageText.setText(context.getResources().getString(R.string.exception_loading_error));
        }

        // setOnClickListener keeps one listener per view, so the call further down replaces this
        // one and MedalLoadClickListener is what handles taps.
        findViewById(R.id.back_btn).setOnClickListener(new MedalRetryClickListener(this));

        TextView tips=(TextView) findViewById(R.id.message_text);
        tips.setText(getResources().getString(R.string.exception_loading_error));
        findViewById(R.id.back_btn).setOnClickListener(new MedalLoadClickListener(this));

        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.gridView);
        // The header is inflated with no parent, so the grid itself supplies its layout params; it
        // is added before the adapter is set and the first load starts.
        gridView.addHeaderView(layoutInflater.inflate(R.layout.medal_header, null, true));

        adapter = new MedalAdapter(this);
        gridView.setAdapter(adapter);
        loadMedals();

    }

    /**
     * Both loaders are two-step: a token is fetched first, and the callback receives it together
     * with the values passed here.
     */
    final void loadMedalList(int iconType, String title) {
        ApiClient.getUserApi().fetchToken(new TokenCallback(MedalActivity.this, iconType, title));
    }

    final void loadMedalDetail(int medalType, String title, String medalIds) {
        ApiClient.getUserApi().fetchMedalToken(medalType, title, medalIds, new MedalTokenCallback(MedalActivity.this));
    }

    /**
     * Offline, the error panel is shown and the spinner stopped so the screen is not left blank;
     * online, the panel is hidden while the request for userId's medals runs.
     */
    final void loadMedals() {
        if (!NetToolUtil.isNetworkAvailable(context)) {
            contentLayout.setVisibility(View.VISIBLE);
            hideLoading();
            ToastUtil.showResDirect(getApplicationContext(), R.string.network_error);
        } else {
            contentLayout.setVisibility(View.GONE);
            showLoading();
            ApiClient.getUserApi().getUserMedals(userId,new MedalListCallback(MedalActivity.this));

        }
    }

    /**
     * Only non-system packages are checked, by testing the FLAG_SYSTEM bit; with two names matched
     * and package names unique on a device, the result is 0, 1 or 2.
     */
    final int countRivalApps() {
        int count = 0;
        PackageManager pm = getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);

        for (int i = 0; i < packages.size(); i++) {
            PackageInfo info = packages.get(i);
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                String packageName = info.applicationInfo.packageName;
                if ("com.kk.kkyuwen".equals(packageName) || "com.kk.yingyu100k".equals(packageName)) {
                    count++;
                }
            }
        }

        return count;
    }

    @Override
    public void showLoading(){
        // The views are looked up once and cached; if the layout has no loading_layout, both calls
        // stay no-ops.
        if (loadingView==null){
            loadingView=findViewById(R.id.loading_layout);
            loadingImage=(ImageView)findViewById(R.id.loading_small);
        }
        if (loadingView!=null){
            loadingView.setVisibility(View.VISIBLE);
            // A fresh rotation is loaded on each call and made linear so the spin keeps an even
            // speed instead of easing at each turn.
            Animation loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
            LinearInterpolator lin = new LinearInterpolator();
            loadingAnimation.setInterpolator(lin);
            loadingImage.startAnimation(loadingAnimation);
        }
    }

    @Override
    public void hideLoading(){
        // Does nothing if showLoading never ran, since the views are only looked up there.
        if (loadingView!=null){
            loadingView.setVisibility(View.GONE);
            loadingImage.clearAnimation();
        }
    }

}
