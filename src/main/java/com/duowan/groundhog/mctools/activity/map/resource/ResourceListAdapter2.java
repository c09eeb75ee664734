/*
 * Adapts a list of resource detail entities into rows for a ListView. Each row is inflated once,
 * and its child views are cached in a ResourceItemViewHolder kept as the view tag. On every bind,
 * the entity and the adapter's display options go to the holder's bindDetail. The list arrives
 * after construction through setResources and may be null, which leaves the adapter empty. Because
 * setResources does not notify, callers call notifyDataSetChanged after it.
 */
package com.duowan.groundhog.mctools.activity.map.resource;

import android.app.Activity;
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
import com.duowan.groundhog.mctools.activity.wallet.BuyableHost;
import com.selbezo.app.widget.TextViewDrawable;
import com.selbezo.model.entity.ResourceDetailEntity;

import java.util.List;

public class ResourceListAdapter2 extends BaseAdapter {
    private Activity activity;
    private List<ResourceDetailEntity> resources;
    /**
     * Passed to bindDetail on each bind; defaults to a semicolon and can be changed with
     * setSeparator.
     */
    private String separator=";";
    private BuyableHost host;
    private boolean showStat;
    private String searchKey;
    private boolean selectable;
    private boolean compact;

    /**
     * Shorthand for the full constructor with compact set to false.
     */
    public ResourceListAdapter2(Activity activity,BuyableHost host,boolean showStat,String searchKey,boolean selectable){
        this(activity,host,showStat,searchKey,selectable,false);
    }

    public ResourceListAdapter2(Activity activity,BuyableHost host,boolean showStat,String searchKey,boolean selectable,boolean compact){
        this.activity=activity;
        this.host=host;
        this.showStat=showStat;
        this.searchKey=searchKey;
        this.selectable=selectable;
        this.compact=compact;
    }

    public ResourceDetailEntity getItemEntity(int i){
        // Returns null when no list is set; an index outside the list throws from List.get.
        return resources==null?null:resources.get(i);
    }

    public void setSeparator(String separator){
        this.separator=separator;
    }

    public void setResources(List<ResourceDetailEntity> resources){
        // Stores the caller's list by reference and does not notify the ListView.
        this.resources=resources;
    }


    @Override
    public int getCount() {
        return resources==null?0:resources.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemEntity(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids change when the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ResourceItemViewHolder holder=null;
        if(null==convertView) {
            holder = new ResourceItemViewHolder();
            // Inflated with a null parent, so layout parameters on the row's root element in XML
            // are not applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_resource2, null);
            holder.coverImage = (ImageView)convertView.findViewById(R.id.cover_image);
            // FIT_XY stretches the cover to the view's bounds, ignoring aspect ratio.
            holder.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.actionButton = (Button)convertView.findViewById(R.id.action_button);
            holder.titleView = (TextView)convertView.findViewById(R.id.name_view);
            holder.statusLayout = (LinearLayout)convertView.findViewById(R.id.status_container);
            holder.typeView = (TextView)convertView.findViewById(R.id.type_view);
            holder.statView = (TextView)convertView.findViewById(R.id.stat_view);
            holder.progressContainer = (RelativeLayout)convertView.findViewById(R.id.progress_container);
            holder.progressText = (TextView)convertView.findViewById(R.id.progress_text);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.progress_bar);
            holder.briefView = (TextView)convertView.findViewById(R.id.brief_view);
            holder.statusDrawableView = (TextViewDrawable)convertView.findViewById(R.id.status_view);
            holder.clickArea = (RelativeLayout)convertView.findViewById(R.id.stat_container);
            holder.sizeView = (TextView)convertView.findViewById(R.id.size_view);
            holder.versionView = (TextView)convertView.findViewById(R.id.version_view);
            holder.markIcon=(ImageView) convertView.findViewById(R.id.corner_image);

            // The holder rides on the row, so a recycled view skips these lookups.
            convertView.setTag(holder);
        }else{
            holder=(ResourceItemViewHolder)convertView.getTag();
        }
        ResourceDetailEntity entity=getItemEntity(i);
        // All display options go with the entity on every bind; how they are applied is decided in
        // bindDetail.
        holder.bindDetail(activity,host,showStat,entity,separator,searchKey,selectable,compact);
        return convertView;
    }

}
