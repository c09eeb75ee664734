/*
 * Feeds the blacklist screen's list view from the item list held by BlacklistManage. It inflates
 * one row layout per visible slot and reuses it through a BlacklistViewHolder stored as the view's
 * tag. Each bind fills the nickname, circular avatar, auth badge, age badge, signature and
 * mutual-follow marker from a UserItem. It then attaches a BlacklistRemoveClickListener to the row
 * button and a UserHomeClickListener to the whole row. Rows are read by position straight from
 * manage.items, so any change to that list needs notifyDataSetChanged afterwards, as the filter
 * and remove handlers do.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.UserItem;
import com.selbezo.util.StringUtil;

import java.util.Calendar;
import java.util.Date;

class BlacklistAdapter extends BaseAdapter {
   final BlacklistManage manage;

   BlacklistAdapter(BlacklistManage manage) {
      this.manage = manage;
   }

   @Override
   public int getCount() {
      return this.manage.items.size();
   }

   @Override
   public Object getItem(int position) {
      return this.manage.items.get(position);
   }

   @Override
   public long getItemId(int position) {
      // Every row reports id 0, so ids carry no identity between rows.
      return 0L;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      BlacklistViewHolder viewHolder = null;
      // A fresh row is inflated only when there is no recycled view; otherwise the holder saved
      // with setTag is reused, which avoids repeating the findViewById lookups.
      if(convertView == null) {
         convertView = LayoutInflater.from(this.manage).inflate(R.layout.user_list_adapter_item, (ViewGroup)null);
         viewHolder = new BlacklistViewHolder(this.manage, (ImageView)convertView.findViewById(R.id.profile), (ImageView)convertView.findViewById(R.id.auth_type_image), (TextView)convertView.findViewById(R.id.name), (Button)convertView.findViewById(R.id.sexAge), (TextView)convertView.findViewById(R.id.signature), (Button)convertView.findViewById(R.id.btn), convertView.findViewById(R.id.relation_status));
         convertView.setTag(viewHolder);
      } else {
         viewHolder = (BlacklistViewHolder)convertView.getTag();
      }

      UserItem item = this.manage.items.get(position);
      if(item != null && item.user != null) {
         // Blank values write empty text or a null drawable instead of skipping the view, so a
         // recycled row does not keep the previous user's content.
         if(!StringUtil.isBlank(item.user.getNickName())) {
            viewHolder.nickname.setText(item.user.getNickName());
         } else {
            viewHolder.nickname.setText("");
         }

         if(!StringUtil.isBlank(item.user.getAvatarUrl())) {
            ImageLoader.displayCircle(this.manage, item.user.getAvatarUrl(), viewHolder.avatar);
         } else {
            viewHolder.avatar.setImageDrawable(null);
         }

         if(item.user.isAuthed() && !StringUtil.isBlank(item.user.authTypeImgUrl)) {
            ImageLoader.displayUrl(this.manage, item.user.authTypeImgUrl, viewHolder.authIcon);
            viewHolder.authIcon.setVisibility(View.VISIBLE);
         } else {
            viewHolder.authIcon.setVisibility(View.GONE);
         }

         if(!StringUtil.isBlank(item.user.getSignature())) {
            viewHolder.signature.setText(item.user.getSignature());
         } else {
            viewHolder.signature.setText("");
         }

         // Age is the current calendar year minus the birth year, with months ignored: a birthday
         // in December of last year shows 1 in January. Calendar field 1 is Calendar.YEAR.
         if(item.user.getSex() != 0 && item.user.getBirthday() != 0L) {
            Date birthDate = new Date(item.user.getBirthday());
            Calendar cal = Calendar.getInstance();
            int nowYear = cal.get(1);
            cal.setTime(birthDate);
            int birthYear = cal.get(1);
            int age = nowYear - birthYear;
            viewHolder.ageButton.setText("" + age);
            viewHolder.ageButton.setBackgroundResource(item.user.getSex() == 1?R.drawable.user_list_adapter_icon:R.drawable.user_list_adapter_icon_2);
            viewHolder.ageButton.setVisibility(View.VISIBLE);
         } else {
            viewHolder.ageButton.setVisibility(View.GONE);
         }

         // The marker needs both attend and attended equal to 1; either one alone hides it.
         if(item.userRela.attend == 1 && item.userRela.attended == 1) {
            viewHolder.attendedIcon.setVisibility(View.VISIBLE);
         } else {
            viewHolder.attendedIcon.setVisibility(View.GONE);
         }

         viewHolder.attendButton.setOnClickListener(new BlacklistRemoveClickListener(this, item, position));
      }

      convertView.setOnClickListener(new UserHomeClickListener(this, item));
      return convertView;
   }
}
