/*
 * List adapter over fragment.resources for the texture resource screen. A row view is inflated
 * once, and its child views are kept in a ResourceViewHolder2 stored as the view's tag. getView
 * fills title, type label, description and icon according to base type id: 4 for catalogue
 * resources, 104 for locally imported zips. It then switches the controls between batch mode,
 * which shows a select button, and normal mode, which shows an enable switch and the pack's order
 * number when the pack is active. Finally it shows the version and attaches new listeners bound to
 * this row's resource and pack file name. Selection comes from fragment.selectedResources and
 * active state from fragment.textureHandler.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.core.texture.TexturePackManager;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.StringUtil;

  class ResourceListAdapter extends BaseAdapter {
      final MyResourceFragment fragment;
      ResourceListAdapter(MyResourceFragment fragment){
          this.fragment = fragment;
      }
      /**
       * Returns null while the list is not loaded; otherwise position must lie within the list.
       */
      public McResources getResourceAt(int position) {
          return fragment.resources==null?null:fragment.resources.get(position);
      }

      @Override
      public int getCount() {
          // A list that is not loaded counts as empty, so the ListView draws no rows.
          return fragment.resources == null ? 0 : fragment.resources.size();
      }

      @Override
      public Object getItem(int position) {
          return getResourceAt(position);
      }

      @Override
      public long getItemId(int position) {
          // The position serves as the id, so ids change when the list is reordered, as message 3
          // does.
          return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
          ResourceViewHolder2 holder;
          if(convertView==null){
              // Inflated without a parent, so the parent applies no layout params from the row's
              // root.
              convertView = LayoutInflater.from(fragment.hostActivity).inflate(R.layout.my_resource_item,null);
              holder = new ResourceViewHolder2(ResourceListAdapter.this);
              holder.icon = (ImageView)convertView.findViewById(R.id.icon);
              holder.coverImage = (ImageView)convertView.findViewById(R.id.img_check);
              holder.selectPanel = convertView.findViewById(R.id.select_panel);
              holder.checkButton = (Button)convertView.findViewById(R.id.btn_check);
              holder.infoText = (TextView)convertView.findViewById(R.id.info_text);
              holder.typeText = (TextView)convertView.findViewById(R.id.type_text);
              holder.descText = (TextView)convertView.findViewById(R.id.desc_text);
              holder.titleText = (TextView)convertView.findViewById(R.id.title_text);
              holder.actionButton = (Button)convertView.findViewById(R.id.action_button);
              holder.versionText = (TextView)convertView.findViewById(R.id.version_text);
              holder.wiperSwitch = (WiperSwitch) convertView.findViewById(R.id.wiperSwitch);
              holder.countText = (TextView) convertView.findViewById(R.id.count_text);

              // Stored as the tag so recycled views skip the findViewById lookups.
              convertView.setTag(holder);
          }else{
              holder = (ResourceViewHolder2)convertView.getTag();
          }
          final McResources resource = getResourceAt(position);
          // Clears the recycled row's old image, so the previous resource's icon is not shown
          // while the new one loads.
          holder.icon.setImageBitmap(null);
          // Minimum game version for this resource; SwitchChangeListener2 receives it as the
          // version key for its compatibility check.
          final String minVersion = StoragePaths.getMinVersion(AppHelper.parseServerVersions(resource.getResVersion()),
                  resource.getBaseTypeId());
          if(resource!=null){
              // The pack file name is the key for every texture handler lookup here and in the
              // listeners below.
              final String fileName = TexturePackManager.getInstance().getTexturePackFileName(resource);
              if(resource.getBaseTypeId()==4){
                  holder.titleText.setText(resource.getTitle());
                  holder.typeText.setText(resource.getTypeName());
                  holder.typeText.setTextColor(Color.BLACK);
                  holder.descText.setText(resource.getBriefDesc());
                  // The icon is loaded only when a cover URL exists; otherwise it stays cleared
                  // from above.
                  if(!StringUtil.isBlank(resource.getCoverImage())){
                      ImageLoader.displayUrl(fragment.hostActivity,resource.getCoverImage(),holder.icon, Boolean.TRUE);
                  }
              }else if(resource.getBaseTypeId()==104){//本地导入
                  String title = resource.getTitle();
                  // Drops a trailing ".zip" for display, so "stone.zip" is shown as "stone".
                  if(title.endsWith(".zip")){
                      title = title.substring(0,title.length()-4);
                  }
                  holder.titleText.setText(title);
                  holder.typeText.setText("本地资源");
                  // A fixed label in red marks local imports apart from catalogue resources, whose
                  // type name is shown in black.
                  holder.typeText.setTextColor(Color.RED);
                  holder.descText.setText(resource.getBriefDesc());
                  holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
                  holder.icon.setAdjustViewBounds(true);
                  ImageLoader.displayResource(fragment.hostActivity,R.drawable.give_me_the_bone,holder.icon);
              }

              if (fragment.batchMode) {//批量状态显示
                  holder.countText.setVisibility(View.GONE);
                  holder.actionButton.setVisibility(View.VISIBLE);
                  holder.selectPanel.setVisibility(View.GONE);
                  holder.checkButton.setVisibility(View.GONE);
                  holder.coverImage.setVisibility(View.GONE);
                  holder.wiperSwitch.setVisibility(View.GONE);
                  holder.wiperSwitch.setChecked(false);
                  // The select button's image shows whether the resource's address is in the
                  // selection map.
                  if (fragment.selectedResources.containsKey(resource.getAddress())) {
                      holder.actionButton.setBackgroundResource(R.drawable.already_select);
                  } else {
                      holder.actionButton.setBackgroundResource(R.drawable.to_be_select);
                  }
                  // Active packs get no select button, in line with the click handlers that refuse
                  // to select them.
                  if(fragment.textureHandler.containsPack(fileName)){
                      holder.actionButton.setVisibility(View.GONE);
                      holder.checkButton.setVisibility(View.GONE);
                  }else{
                      holder.checkButton.setTag("0");
                  }
              } else {//非批量添加状态显示
                  holder.countText.setVisibility(View.GONE);
                  holder.actionButton.setVisibility(View.GONE);
                  holder.selectPanel.setVisibility(View.VISIBLE);
                  holder.checkButton.setVisibility(View.GONE);
                  holder.wiperSwitch.setVisibility(View.VISIBLE);
                  holder.coverImage.setVisibility(View.GONE);
                  // An active pack shows the switch on and its place in the handler's pack order;
                  // for example indexOfPack returning 2 shows "2".
                  if(fragment.textureHandler.containsPack(fileName)){
                      holder.wiperSwitch.setChecked(true);
                      holder.countText.setVisibility(View.VISIBLE);

                      holder.countText.setText(String.valueOf(fragment.textureHandler.indexOfPack(fileName)));
                  }else{
                      holder.wiperSwitch.setChecked(false);
                  }
              }

              // Shown only when a version string exists, and always formatted with the Texture
              // type code, whatever the base type.
              if (!StringUtil.isBlank(resource.getResVersion())) {
                  holder.versionText.setVisibility(View.VISIBLE);
                  StoragePaths.showVersion(AppHelper.parseServerVersions(resource.getResVersion())
                          ,McResourceBaseTypeEnums.Texture.getCode(), holder.versionText);
              } else {
                  holder.versionText.setVisibility(View.GONE);
              }
              // Listeners are created again on each bind, because a recycled row may now show a
              // different resource.
              holder.wiperSwitch.setOnChangedListener(new SwitchChangeListener2(ResourceListAdapter.this,minVersion,fileName));
              convertView.setOnClickListener(new ItemClickListener2(ResourceListAdapter.this,fileName,resource,holder));
              //已选/待选
              holder.actionButton.setOnClickListener(new SelectButtonListener(ResourceListAdapter.this,resource,holder));//选择按钮监听
              // The check button leads to DetailClickListener, which acts only on type 4 resources
              // that have a status.
              holder.checkButton.setOnClickListener(new DetailClickListener(ResourceListAdapter.this,resource));
          }
          return convertView;
      }
  };
