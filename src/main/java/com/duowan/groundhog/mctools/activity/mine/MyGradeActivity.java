/*
 * Shows a user's level page: fixed texts on how experience is earned, a progress bar and level
 * badges, while the user's grade is requested from ApiClient with GradeLoadCallback. onCreate sets
 * context, the title and the views, and then loadData either starts the request behind a spinner
 * or, with no network, shows the content and a toast. showLoading finds the spinner views lazily,
 * and hideLoading does nothing until it has.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.model.entity.EntityStrings;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

/**
 * Class: 我的等级
 */
public class MyGradeActivity extends BaseActionBarActivity {
    TextView currentLevelText;
    TextView expText;
    TextView nextLevelText;
    SeekBar gradeSeekBar;
    ImageView badgeLv1, badgeLv2, badgeLv3, badgeLv4;
    private long userId;
    /**
     * Set in onCreate before initViews, which reads resources through it.
     */
    Context context;
    private LinearLayout contentLayout;
    private TextView errorText;
    private View loadingView;
    private ImageView loadingIcon;

    private void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        errorText = (TextView) findViewById(R.id.emptyText);
        if (errorText != null) {
            errorText.setText(context.getResources().getString(R.string.empty_error));
        }

        badgeLv4 = (ImageView) findViewById(R.id.badgeLv4);
        badgeLv2 = (ImageView) findViewById(R.id.badgeLv2);
        badgeLv3 = (ImageView) findViewById(R.id.badgeLv3);

        currentLevelText = (TextView) findViewById(R.id.currentLevelText);
        TextView observerText = (TextView) findViewById(R.id.observerText);
        observerText.setText(Html.fromHtml("<font color=\"#a08161\">当天登录：</font>" + "<font color=\"#e99e29\">10经验值</font>"));
        TextView diedText = (TextView) findViewById(R.id.died);
        diedText.setText(Html.fromHtml("<font color=\"#a08161\">按注册时长计算，</font>" + "<font color=\"#e99e29\">每个月折合30经验值</font>"));

        expText = (TextView) findViewById(R.id.expText);
        nextLevelText = (TextView) findViewById(R.id.nextLevelText);
        // Renders two numbers through Html.fromHtml as a green "a/" part followed by an orange "b"
        // part.
        expText.setText(Html.fromHtml(String.format("<font color=\"#80c269\">%s/</font><font color=\"#e99e29\">%s</font>", 100 + "", 5000 + "")));
        nextLevelText.setText("差" + (50000) + "经验值升级到Lv9");
        badgeLv1 = (ImageView) findViewById(R.id.badgeLv1);
        gradeSeekBar = (SeekBar) findViewById(R.id.gradeSeekBar);
        gradeSeekBar.setEnabled(true);
        gradeSeekBar.setOnSeekBarChangeListener(new GradeSeekBarListener(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.grade_layout);
        // -1 when absent; loadData then falls back to the signed-in user's id.
        userId = getIntent().getLongExtra("userId", -1);
        if (userId == MyApplication.getInstance().getUserId()) {
            setActionBarTitle("我的等级");
        } else {
            String userName = getIntent().getStringExtra("userName");
            // Another user's title uses the name when present, otherwise a generic "TA" title.
            if (!EntityStrings.isEmpty(userName)) {
                setActionBarTitle(String.format("%s的等级", userName));
            } else {
                setActionBarTitle("TA的等级");
            }
        }
        initViews();
        loadData();
    }

    private void loadData() {

        if (NetToolUtil.isNetworkConnected(this)) {
            // Content stays hidden while loading; the offline branch below shows it instead.
            contentLayout.setVisibility(View.GONE);
            showLoading();
            // Any id of 0 or less, including the -1 default, is replaced by the signed-in user's
            // id.
            long destUserId = userId > 0 ? userId : ((MyApplication) getApplication()).getUserId();
            ApiClient.getInstance().getUserGrade(destUserId, new GradeLoadCallback(this));
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            hideLoading();
            ToastUtil.showToastById(getApplicationContext(), R.string.no_network);
        }
    }

    @Override
    public void hideLoading() {
        // Nothing happens before showLoading has found the spinner layout; loadingIcon is looked
        // up together with it.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingIcon.clearAnimation();
        }
    }

    @Override
    public void showLoading() {
        // Looked up once and cached; if the layout has no spinner view, both loading methods do
        // nothing.
        if (loadingView == null) {
            loadingView = findViewById(R.id.gifLayout);
            loadingIcon = (ImageView) findViewById(R.id.loading_icon);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            // The circle animation is loaded fresh on every call, with a linear interpolator for
            // an even speed.
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.scale_loading_circle);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            loadingIcon.startAnimation(operatingAnim);
        }
    }

}
