/*
 * Lists the fragment's resource entries, with each row an AddonChildHolder built from the
 * addon_list_item layout. Each row is filled by the holder's bind, which receives the fragment,
 * the entry and the shared downloadTitles map that AddonMessageHandler fills. A row can therefore
 * reflect a download started for its entry.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.addon.resourcelist.AddonChildHolder;
import com.selbezo.app.widget.TextViewDrawable;
import com.selbezo.model.entity.ResourceDetailEntity;

/**
 * Reads owner.mapResManagerItems on every call, so whoever changes that list must call
 * notifyDataSetChanged afterwards.
 */
class ResourceAdapter extends BaseAdapter{
	final AddonManagerFragment owner;
	ResourceAdapter(AddonManagerFragment addonmanagerfragment) {
		super();
		this.owner = addonmanagerfragment;
	}

	public ResourceDetailEntity getEntry(int position)
	  {
		// A null list gives null, which matches getCount returning zero for it.
		return owner.mapResManagerItems == null ? null : owner.mapResManagerItems.get(position);
	  }
	

	@Override
	public int getCount() {
		return owner.mapResManagerItems == null ? 0 : owner.mapResManagerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not stay with an entry when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	  {
		    AddonChildHolder holder = null;
		    // The holder is built once per inflated row and kept as its tag, so every findViewById
		    // below runs once per row view.
		    if (convertView == null)
		    {
		      convertView = LayoutInflater.from(owner.activity).inflate(R.layout.addon_list_item, null);
		      holder = new AddonChildHolder();
		      // The dialog and the addon store reach the holder only at creation. A recycled row
		      // keeps the ones it first got, so later replacing owner.addonInfoDialog or
		      // owner.addonStore does not affect existing rows.
		      holder.setAddonDialog(owner.addonInfoDialog);
		      holder.setAddonListener(owner.addonStore);
		      
		      holder.coverImage = (ImageView)convertView.findViewById(R.id.item_cover);
		      holder.actionButton = ((Button)convertView.findViewById(R.id.item_btn_download));
		      holder.titleView = ((TextView)convertView.findViewById(R.id.item_title));
		      holder.statLayout = ((LinearLayout)convertView.findViewById(R.id.item_items_layout));
		      holder.typeText = ((TextView)convertView.findViewById(R.id.item_type_text));
		      holder.statText = ((TextView)convertView.findViewById(R.id.item_down_times));
		      holder.progressLayout = ((RelativeLayout)convertView.findViewById(R.id.item_progress_layout));
		      holder.progressText = ((TextView)convertView.findViewById(R.id.item_progress_text));
		      holder.progressBar = ((ProgressBar)convertView.findViewById(R.id.item_progress_bar));
		      holder.descText = ((TextView)convertView.findViewById(R.id.item_desc));
		      holder.badgeView = ((TextViewDrawable)convertView.findViewById(R.id.txt_download_badge));
		      holder.clickArea = ((RelativeLayout)convertView.findViewById(R.id.item_clicked_area));
		      holder.sizeText = ((TextView)convertView.findViewById(R.id.item_size));
		      holder.versionText = ((TextView)convertView.findViewById(R.id.item_version_text));
		      holder.markIcon = ((ImageView)convertView.findViewById(R.id.img_modai_tag));
		      convertView.setTag(holder);
		    }
		    else
		    {
		      holder = (AddonChildHolder)convertView.getTag();
		    }
		    // Binding errors are printed and swallowed, so one bad entry does not stop the list
		    // from drawing. That row keeps its previous content.
		    try
		    {
		      ResourceDetailEntity resourceDetialEntry = getEntry(position);
		      holder.bind(owner.activity, owner,false, resourceDetialEntry,owner.downloadTitles,null,false);
		    }
		    catch (Exception e)
		    {
		      e.printStackTrace();
		    }
		    return convertView;
	}
}
