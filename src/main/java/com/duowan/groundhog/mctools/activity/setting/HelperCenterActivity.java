package com.duowan.groundhog.mctools.activity.setting;

import android.os.Bundle;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.web.WebNormalActivity;
import com.selbezo.netapi.http.HttpEngine;

/**
 * The help center: the Q&A page, where users find answers and how to reach the service staff.
 */
public class HelperCenterActivity extends WebNormalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("title", getResources().getString(R.string.sett_qa));
        getIntent().putExtra("url", HttpEngine.buildStaticUrl("/page/mc_qa.html"));
        super.onCreate(savedInstanceState);
    }
}
