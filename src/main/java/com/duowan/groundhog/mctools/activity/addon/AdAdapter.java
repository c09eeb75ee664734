/*
 * Backs a list of ads in which each row shows an ad's image, loaded from its URL through
 * ImageLoader, and the ad's name. setAds only stores the list reference, so callers must call
 * notifyDataSetChanged after replacing it. Rows are recycled, and an AdViewHolder kept as each
 * row's tag caches the row's image and title views.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.AdInfo;

import java.util.List;

class AdAdapter extends BaseAdapter{

	public AdAdapter(AddonManagerFragment owner,Activity activity) {
		super();
		this.owner = owner;
		this.activity = activity;
	}
	public void setAds(List<AdInfo> ads) {
		this.ads = ads;
	}
	final AddonManagerFragment owner;
	private List<AdInfo> ads;
	private Activity activity;
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn before setAds is called.
		return ads==null?0:ads.size();
	}

	@Override
	public Object getItem(int position) {
		return ads==null?null:ads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdViewHolder addViewHolder=null;
	    // A row is inflated only when the list offers no recycled view, so the findViewById
	    // lookups run once per row view.
	    if (convertView == null)
	    {
	      convertView = LayoutInflater.from(activity).inflate(R.layout.addon_ad_list_item, null);
	      addViewHolder = new AdViewHolder(this);
	      addViewHolder.image = (ImageView)convertView.findViewById(R.id.image);
	      addViewHolder.title = (TextView)convertView.findViewById(R.id.item_title);
	      convertView.setTag(addViewHolder);
	    }
	    else
	    {
	      addViewHolder = (AdViewHolder)convertView.getTag();
	    }
	    // Any binding failure is printed and swallowed, and the row keeps whatever it showed
	    // before.
	    try
	    {
	      AdInfo adInfo = (AdInfo)getItem(position);
	      if (adInfo != null)
	      {
	        ImageLoader.displayUrl(activity, adInfo.getImgUrl(), addViewHolder.image);
	        addViewHolder.title.setText(adInfo.getName());
	      }
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	    return convertView;
	}
}
