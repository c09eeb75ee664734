/*
 * Holds one backup row's views so getView can fill a reused row without repeating findViewById.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class MapBackupViewHolder
{
	final MapBackupAdapter	adapter;
	ImageView			icon;
	TextView			name;
	TextView			time;
	Button				recoverBtn;
	Button				deltBtn;


	MapBackupViewHolder(MapBackupAdapter adapter)
	{
		this.adapter = adapter;
	}

}
