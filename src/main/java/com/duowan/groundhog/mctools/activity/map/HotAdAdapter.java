/*
 * Grid adapter for the hot ads in the list header. HotAdGridCallback calls setAds and then
 * notifyDataSetChanged, because setAds only swaps the list reference. getView inflates a cell once
 * and reuses its AdViewHolder through the view tag.
 */
package com.duowan.groundhog.mctools.activity.map;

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

class HotAdAdapter extends BaseAdapter
{
    final MapReflashFragment owner;
    private List<AdInfo> ads;
    private Activity context;
    public HotAdAdapter(MapReflashFragment fragment, Activity context) 
    {
        super();
        owner = fragment;
        this.context = context;
    }

    public void setAds(List<AdInfo> ads) 
    {
        this.ads = ads;
    }
    
    @Override
    public int getCount() 
    {
        // a null list counts as zero cells, so the grid is empty until the first setAds
        return ads == null? 0 : ads.size();
    }

    @Override
    public Object getItem(int position) 
    {
        // returns null while no list is set; a position outside the list makes List.get throw
        return ads ==null ? null : ads.get(position);
    }

    @Override
    public long getItemId(int id) 
    {
        // the position doubles as the item id
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        AdViewHolder holder ;
        // new cells are inflated and their holder stored as the tag; recycled cells get their
        // holder back from the tag
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.ad_grid_item, null);
            holder  = new AdViewHolder(this);
            holder.imageView = (ImageView)convertView.findViewById(R.id.ad_grid_pic);
            holder.titleText = (TextView)convertView.findViewById(R.id.ad_grid_title);
            convertView.setTag(holder);
        }else{
            holder = (AdViewHolder)convertView.getTag(); 
        }
        // errors while binding are printed and swallowed, so one bad ad entry still returns its
        // cell
        try {
            AdInfo adInfo = (AdInfo)getItem(position);
            if(adInfo !=null){
                ImageLoader.displayUrl(context, adInfo.getImgUrl(), holder.imageView);
                holder.titleText.setText(adInfo.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
