/*
 * Drives a looping ad carousel on a ViewPager. setAds copies the list and builds one ImageView per
 * page in the order last ad, every ad, first ad. onPageSelected silently jumps from either padding
 * page to the real page it duplicates, so swiping wraps around. Each page change is reported to
 * the Task listener as a zero-based ad index. Each page gets an AdClickListener keyed by its page
 * position.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.util.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class AdPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener{
	final AddonManagerFragment owner;
	public AdPagerAdapter(AddonManagerFragment addonmanagerfragment,Activity activity, String tag, ViewPager vp, Task listener) {
		super();
		this.owner=addonmanagerfragment;
	    this.activity = activity;
	    pager = vp;
	    this.listener = listener;
	    this.tag = tag;
	    // The adapter registers itself as the pager's page listener, which replaces any listener
	    // set on the pager before.
	    vp.setOnPageChangeListener(this);
	}
	    private LinkedList<View> pages=new LinkedList<View>();
	    private List<AdInfo> ads=new ArrayList<AdInfo>();
	    private ViewPager pager;
	    private Task listener;
	    Activity activity;
	    private String tag;
	    // Pages are [last, ads..., first] so the pager can wrap around
	    private void refreshPages()
	    {
	      if (this.ads.size() > 0)
	      {
	        this.pages.clear();
	        AdInfo beginDo = this.ads.get(this.ads.size() - 1);
	        addPage(beginDo);
	        Iterator<AdInfo> iterator = this.ads.iterator();
	        while (iterator.hasNext())
	        {
	          AdInfo nextDo = iterator.next();
	          addPage(nextDo);
	        }
	        AdInfo lastDo = this.ads.get(0);
	        addPage(lastDo);
	      }
	      notifyDataSetChanged();
	    }
	    
	    public AdInfo getAd(int index)
	    {
	      AdInfo ad = null;
	      try
	      {
	        // Page positions are shifted by one for the leading padding page. With ads A,B,C the
	        // pages are C,A,B,C,A, so page 2 maps to ads index 1 (B). An index outside the list is
	        // caught, printed, and returns null.
	        if (index == 0)
	          ad = this.ads.get(index);
	        else
	          ad = this.ads.get(index - 1);
	      }
	      catch (Exception e)
	      {
	    	  e.printStackTrace();
	      }
	      return ad;
	    }
	    
	    public void addPage(AdInfo ad)
	    {
	      String imgUrl = ad.getImgUrl();
	      int id = ad.getId();
	      ImageView imageView = new ImageView(this.activity);
	      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
	      imageView.setId(id);
	      ImageLoader.displayUrl(this.activity, imgUrl, imageView);
	      this.pages.add(imageView);
	    }
	    
	    public void setAds(List<AdInfo> list)
	    {
	      // A null or empty list is ignored, so the carousel keeps its previous ads and pages.
	      if ((list != null) && (list.size() > 0))
	      {
	        this.ads.clear();
	        this.ads.addAll(list);
	        refreshPages();
	      }
	    }

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		ViewPager viewPager = (ViewPager)container;
        viewPager.removeView((ImageView)object);
	}

	@Override
	public int getCount() {
		return this.pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager drop and re-instantiate every page after
		// notifyDataSetChanged, which refreshPages needs because it builds new ImageViews.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = this.pages.get(position);
        // A fresh click listener bound to this page position is attached each time the page is
        // instantiated.
        view.setOnClickListener(new AdClickListener(this,position));
        ViewPager viewPager = (ViewPager)container;
        viewPager.addView(view, 0);
        return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		 // With 3 ads there are 5 pages: selecting page 0 jumps to page 3 (the same last ad), and
		 // selecting page 4 jumps to page 1 (the same first ad). The jump has no smooth scroll, so
		 // the switch is not seen. Before any ads are set the page list is empty and this is
		 // skipped.
		 if (pages.size() > 1)
	      {
	        if(position<1){
	        	position=ads.size();
	        	this.pager.setCurrentItem(position, false);
	        }else if(position>ads.size()){
	        	position=1;
	    	 	this.pager.setCurrentItem(position, false);
	        }
	      }
		 
	      // The listener receives position - 1, the zero-based ad index, so page 2 reports index
	      // 1.
	      if ((this.listener != null) && (position >= 1))
	        this.listener.execute(new Object[] { Integer.valueOf(position - 1) });
	}

}
