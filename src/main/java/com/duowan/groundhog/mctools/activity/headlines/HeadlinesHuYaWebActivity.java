/*
 * Opens a screen titled with the homepage string that hosts one HeadlinesWebFragment in
 * huya_object, loading the URL from the "murl" intent extra.
 */
package com.duowan.groundhog.mctools.activity.headlines;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;

public class HeadlinesHuYaWebActivity extends BaseActionBarActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huya_layout);
        setActionBarTitle(getResources().getString(R.string.homepage_title));
        Bundle bundle = getIntent().getExtras();
        String murl = bundle.getString("murl");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Unlike the tab pages in HeadlinesFragment, which pass the tab's banner URL, false and
        // the pager, this passes null, true and null.
        HeadlinesWebFragment headlinesWebFragment = new HeadlinesWebFragment(murl,null,true,null);
        transaction.add(R.id.huya_object, headlinesWebFragment).commit();
    
    }



}
