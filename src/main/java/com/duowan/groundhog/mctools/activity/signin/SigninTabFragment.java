/*
 * Shows two rank pages, titled by the signin_rank_daily and signin_rank_total strings, in a
 * CustomViewPager under a MyHorizontalScrollView tab strip. onActivityCreated creates the
 * fragments map, binds the strip and a SigninTabAdapter to the pager, and registers this fragment
 * as page listener so onPageSelected moves the strip to the shown page. refreshFragments calls
 * refresh on every page the adapter has created so far, and relies on onActivityCreated having
 * created the map.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;

import java.util.HashMap;
import java.util.Map;

public class SigninTabFragment extends LoadingFragment implements ViewPager.OnPageChangeListener{

    Map<Integer,Fragment> fragments;

    private MyHorizontalScrollView tabScrollView;
    private CustomViewPager tabPager;
    private String[] tabTitles;

    public void refreshFragments() {
        for(Integer key:fragments.keySet()){
            SignRankFragment fragment =(SignRankFragment)fragments.get(key) ;
            if (fragment!=null)
                fragment.refresh();
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getView().setBackgroundColor(Color.CYAN);

        // Created before the adapter is set, since the adapter's getItem reads and fills this map.
        fragments=new HashMap<Integer, Fragment>();
        tabPager = (CustomViewPager) getView().findViewById(R.id.tab_pager);

        tabTitles = new String[]{getResources().getString(R.string.signin_rank_daily), getResources().getString(R.string.signin_rank_total)};
        tabScrollView= (MyHorizontalScrollView) getView().findViewById(R.id.signin_tabs);
        tabScrollView.initTabs(getActivity(), 2, tabTitles, tabPager);

        SigninTabAdapter tabAdapter= new SigninTabAdapter(this,getChildFragmentManager());
        tabPager.setAdapter(tabAdapter);

        // Keeps both rank pages attached once created.
        tabPager.setOffscreenPageLimit(2);
        tabPager.setCurrentItem(0);
        tabPager.setCanScroll(true);

        tabPager.setOnPageChangeListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.signin_tab_layout,container,false);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 让标签栏跟随当前页面
     */
    @Override
    public void onPageSelected(int position) {
        tabScrollView.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
