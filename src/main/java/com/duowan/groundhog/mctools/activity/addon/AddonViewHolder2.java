/*
 * Row holder for the addon dialog list. It looks up the cover, version, title, type, intro and
 * switch views once at construction, so AddonListAdapter can bind rows without repeated lookups.
 * It also keeps a reference to the owning dialog.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.WiperSwitch;

class AddonViewHolder2 extends RecyclerView.ViewHolder {

  final AddonInfoDialog host;

  ImageView coverImage;
  TextView versionText;
  TextView titleText;
  TextView typeText;
  TextView descText;
  /**
   * The row's switch; its listener is replaced on every bind.
   */
  WiperSwitch selectSwitch;
  
  public AddonViewHolder2(AddonInfoDialog host, View itemView) {
    super(itemView);
    this.host = host;
    
    this.coverImage = (ImageView) itemView.findViewById(R.id.item_addon_cover);
    this.versionText = (TextView) itemView.findViewById(R.id.item_version_text);
    this.titleText = (TextView) itemView.findViewById(R.id.item_title);
    this.typeText = (TextView) itemView.findViewById(R.id.item_type);
    this.descText = (TextView) itemView.findViewById(R.id.item_intro);
    this.selectSwitch = (WiperSwitch) itemView.findViewById(R.id.item_switch);
  }

}
