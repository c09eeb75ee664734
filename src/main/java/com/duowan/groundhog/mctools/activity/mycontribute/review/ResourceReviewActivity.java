/*
 * Hosts the review lists in a ViewPager, with a tab for maps and one for skins, driven by a custom
 * horizontal tab strip. The search icon opens ReviewSearchActivity with the resource type of the
 * current tab. The action bar's right icon gets its own click listener.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.widget.MyHorizontalScrollView;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

public class ResourceReviewActivity extends BaseActionBarActivity {
    private View mainView;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contribute);

        initViews();
        this.setActionBarTitle(getResources().getString(R.string.verif_title));
    }

    MyHorizontalScrollView scrollLayout;

    private void initViews() {

        mainView = findViewById(R.id.includeLayout);
        mainView.findViewById(R.id.searchIcon).setOnClickListener(new ApproveClickListener(this));
        errorView = findViewById(R.id.resourceErrorLayout);

        // The tab order matters: openSearch maps index 0 to maps and every other index to skins.
        String[] tabStrings = new String[] { "审地图", "审皮肤" };
        ViewPager myViewPager = (ViewPager) findViewById(R.id.viewPager);
        ReviewPagerAdapter myPagerAdapter = new ReviewPagerAdapter(this, getSupportFragmentManager());
        myViewPager.setAdapter(myPagerAdapter);
        scrollLayout = (MyHorizontalScrollView) findViewById(R.id.scrollLayout);
        // The tab strip is given the pager, so it can follow and drive page changes.
        scrollLayout.initTabs(this, tabStrings.length, tabStrings, myViewPager);
        myViewPager.setOnPageChangeListener(new PageChangeListener(this));

        showRightIcon(new RejectClickListener(this));

        if (!NetToolUtil.isNetworkAvailable(this)) {
            showContent();
        }
    }

    private void showContent() {
        errorView.setVisibility(View.GONE);
        mainView.setVisibility(View.VISIBLE);
    }

    private void showError() {
        mainView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    final void retryLoad() {
        if (NetToolUtil.isNetworkAvailable(this)) {
            showError();
        } else {
            ToastUtil.showResDirect(getApplicationContext(), R.string.no_net);
        }
    }
    
    /**
     * The enum is passed as a Serializable extra under "resType". Index 0 gives Map, and any other
     * index gives Skin.
     */
    final void openSearch(){
        Intent intent = new Intent(this,ReviewSearchActivity.class);
        int index = scrollLayout.getCurrentIndex();
        McResourceBaseTypeEnums type = index  == 0 ? McResourceBaseTypeEnums.Map : McResourceBaseTypeEnums.Skin; 
        intent.putExtra("resType", type);
        startActivity(intent);
    }
}
