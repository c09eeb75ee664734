/*
 * View holder for one recommendation row, caching its child views so a recycled row skips repeated
 * findViewById lookups.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.widget.ImageView;
import android.widget.TextView;

class ResourceItemHolder
    {
    	final ResourceListAdapter3 activity;
    	ResourceItemHolder(ResourceListAdapter3 activity){
    		this.activity = activity;
    	}
    	ImageView coverView;
    	TextView titleView;
    	TextView descView;
    	TextView downloadCountView;
    	TextView typeView;
    }
