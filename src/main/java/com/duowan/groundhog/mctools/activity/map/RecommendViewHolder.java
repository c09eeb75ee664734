/*
 * Caches the child views of one recommend row, so RecommendAdapter can rebind data without calling
 * findViewById again.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.widget.ImageView;
import android.widget.TextView;

class RecommendViewHolder {
	final RecommendAdapter adapter;
	RecommendViewHolder(RecommendAdapter adapter){
		this.adapter=adapter;
	}
	 ImageView cover;
	 TextView title;
	 TextView typeName;
	 /**
	  * Holds the formatted download count, even though it is found by the tv_author id.
	  */
	 TextView statCount;
	 TextView briefDesc;
}
