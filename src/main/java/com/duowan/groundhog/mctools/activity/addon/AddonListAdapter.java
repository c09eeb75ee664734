/*
 * RecyclerView adapter that lists the host dialog's worlds, each row showing the matching resource
 * and a switch for membership in loadedWorlds. A row's resource comes from the local resource
 * lookup, then from the review record converted by dataStore, and otherwise the row shows a
 * not-downloaded state. Switch changes go to an AddonSwitchListener bound to that row's world.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.persistence.McResources;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.StringUtil;

class AddonListAdapter extends RecyclerView.Adapter {

  final AddonInfoDialog host;

  AddonListAdapter(AddonInfoDialog host) {
    this.host = host;
  }

  public AddonViewHolder2 createItemView(ViewGroup viewGroup, int viewType) {
    // Inflated against the parent without attaching it; RecyclerView attaches the row itself.
    View view = LayoutInflater.from(host.hostActivity).inflate(R.layout.item_addon_dialog_mapinfo,
        viewGroup, false);

    AddonViewHolder2 holder = new AddonViewHolder2(host, view);
    return holder;
  }

  public void bindItem(AddonViewHolder2 viewHolder, int position) {

    WorldItem world = host.worlds.get(position);
    if (world == null) {
      return;
    }

    McResources res = host.findResourceById(world.getId());
    if (res == null) {
      // 本地未找到资源时，改用助审记录转换
      res = host.dataStore.convertToResources(host.findReviewById(world.getId()));
    }

    if (res != null) {
      // Review-sourced resources get a default cover when the image is blank, plus a reviewed or
      // unreviewed label. Normal resources get their brief description and version text.
      if (res.isReview) {
        // 是助审资源
        String mapPic = res.getCoverImage();

        Integer verify = res.verify;
        if (StringUtil.isBlank(mapPic)) {
          ImageLoader.displayResource(host.hostActivity, R.drawable.community_default_cover,
              viewHolder.coverImage);

        } else {
          if (!mapPic.contains("http://")) {
            mapPic = "http://img.belnevik.com" + mapPic;
          }
          ImageLoader.displayUrlTransformed(host.hostActivity, mapPic, viewHolder.coverImage, true,
              null, null, (host.hostActivity.getResources()
                  .getDrawable(R.drawable.community_default_cover)), null);
        }
        // A verify value of null or -1 counts as not yet reviewed and is shown in red.
        if (verify != null && verify != -1) {

          viewHolder.descText.setText(String.format("助审资源(%s)", "已审核"));
        } else {
          viewHolder.descText.setText(Html.fromHtml("助审资源<font color=\"red\">(未审核)</font>"));
        }

      } else {
        // 正常的资源
        String mapPic = res.getCoverImage();

        if (StringUtil.isBlank(mapPic)) {
          // A blank cover clears the image so a recycled row does not keep an old picture.
          viewHolder.coverImage.setImageBitmap(null);
        } else {
          if (!mapPic.contains("http://")) {
            mapPic = "http://img.belnevik.com" + mapPic;
          }

          ImageLoader.displayUrlTransformed(host.hostActivity, mapPic, viewHolder.coverImage, true,
              null, null, null, null);
        }

        String desc = res.getBriefDesc();
        if (!StringUtil.isBlank(desc)) {
          viewHolder.descText.setText(desc);
        } else {
          // Empty text is set explicitly for the same recycling reason.
          viewHolder.descText.setText("");
        }
        StoragePaths.showVersionText(AppHelper.parseServerVersions(res.getResVersion()),
            res.getBaseTypeId(), viewHolder.versionText);

      }

      // all types text
      String typeName = res.getTypeName();
      if (!StringUtil.isBlank(typeName)) {
        viewHolder.typeText.setVisibility(View.VISIBLE);
        viewHolder.typeText.setText(typeName);
        // Reset to grey because the not-found branch turns this view red.
        viewHolder.typeText.setTextColor(0xff8f8e8b);
      } else {
        viewHolder.typeText.setVisibility(View.GONE);
      }

      viewHolder.titleText.setText(res.getTitle());

    } else {

      // 未找到任何资源
      ImageLoader.displayResource(host.hostActivity, R.drawable.default_map_cover_650x420,
          viewHolder.coverImage);

      viewHolder.typeText.setVisibility(View.VISIBLE);
      viewHolder.typeText.setTextColor(Color.RED);
      viewHolder.typeText.setText(host.hostActivity.getResources().getString(R.string.not_download));
      viewHolder.descText.setText("");
      viewHolder.titleText.setText(world.getShowName());
    }

    // The switch mirrors whether the world is in loadedWorlds.
    if (host.loadedWorlds.contains(world)) {
      viewHolder.selectSwitch.setChecked(true);
    } else {
      viewHolder.selectSwitch.setChecked(false);
    }

    // A fresh listener on each bind ties the switch to this row's current world.
    viewHolder.selectSwitch.setOnChangedListener(new AddonSwitchListener(this, world));
  }

  @Override
  public int getItemCount() {
    // A null list counts as zero rows.
    return host.worlds == null ? 0 : host.worlds.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((AddonViewHolder2) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    return createItemView(parent, viewType);
  }
}
