/*
 * Builds the five tabs of the skin manager as fragments chosen by position: a group list, newest
 * skins, most downloaded, classification and topics. Each tab gets its own TouchCallback, and
 * every one of these calls hideAndResetArrow on the activity when touched.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.fragment.McResourceClassifyFragment;
import com.duowan.groundhog.mctools.activity.fragment.McResourceGroupFragment;
import com.selbezo.model.enums.McResourceBaseStartEnums;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

class SkinManagerPagerAdapter extends FragmentPagerAdapter {
    
    final SkinManagerActivity activity;
    
    public SkinManagerPagerAdapter(SkinManagerActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }
    
    @Override
    public int getCount() {
        // Must match getItem, which returns null for any position above 4.
        return 5;
    }

    @Override
    public Fragment getItem(int position) {
        LoadingFragment f = null;        
        if(position == 0){
            f  = new SkinGroupListFragment(new SkinManagerRefreshListener(this));//分组
        }else if(position == 1){
        	f = new SkinListFragment(McResourceBaseTypeEnums.Skin.getCode(),new SkinManagerRefreshListener2(this)) ;//最新皮肤
        }else if(position == 2){
        	// The most-downloaded tab passes empty filter strings and the dl sort code as a
        	// string.
        	f = new SkinListFragment("","","","","" + McResourceBaseStartEnums.dl.getCode(),new SkinManagerRefreshListener3(this));//最多下载
        }else if(position == 3){
            f = new McResourceClassifyFragment(McResourceBaseTypeEnums.Skin.getCode(),new SkinManagerRefreshListener4(this));//分类
        }else if(position == 4){
            // The 2 is passed on to McResourceGroupFragment unchanged.
            f = new McResourceGroupFragment(McResourceBaseTypeEnums.Skin.getCode(),2,new SkinManagerRefreshListener5(this));//专题
        }
        return f;
    };
 
}
