/*
 * List adapter for the member screen that reads the activity's members list directly. Each row
 * shows an avatar, a nickname, an optional auth badge, a signature and an age badge whose
 * background depends on sex. A remove button appears only when the activity's memberType is 2. Row
 * clicks open the user's home page, and the remove button starts a blacklist removal for that
 * row's position.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.StringUtil;

import java.util.Calendar;
import java.util.Date;

class UserListAdapter
extends BaseAdapter {
    final VFansMemberActivity activity;

    UserListAdapter(VFansMemberActivity vFansMemberActivity) {
        this.activity = vFansMemberActivity;
    }

    /**
     * Returns null for an out-of-range position instead of throwing, so getItem and getView can
     * pass any index.
     */
    public UserInfo getUserAt(int position) {
        return position >= 0 && position < this.activity.members.size() ? this.activity.members.get(position) : null;
    }

    @Override
    public int getCount() {
        return this.activity.members.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getUserAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MemberViewHolder memberViewHolder;
        // A row is inflated only when there is no view to reuse, and the holder kept as its tag
        // spares repeated findViewById calls on recycled rows.
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.user_list_adapter_item, null);
            memberViewHolder = new MemberViewHolder(this.activity, (ImageView)view.findViewById(R.id.profile), (ImageView)view.findViewById(R.id.auth_type_image), (TextView)view.findViewById(R.id.name), (Button)view.findViewById(R.id.sexAge), (TextView)view.findViewById(R.id.signature), (Button)view.findViewById(R.id.btn), view.findViewById(R.id.relation_status));
            view.setTag(memberViewHolder);
        } else {
            memberViewHolder = (MemberViewHolder)view.getTag();
        }
        // This is set on every bind, so a recycled row does not keep the button visibility from an
        // earlier bind.
        int removeVisibility = this.activity.memberType == 2 ? View.VISIBLE : View.GONE;
        memberViewHolder.removeButton.setVisibility(removeVisibility);
        UserInfo userInfo = this.getUserAt(position);
        if (userInfo != null) {
            // Each field is set in both branches, so a recycled row does not show the previous
            // user's text or image.
            if (!StringUtil.isBlank(userInfo.getNickName())) {
                memberViewHolder.nickNameText.setText(userInfo.getNickName());
            } else {
                memberViewHolder.nickNameText.setText("");
            }
            if (!StringUtil.isBlank(userInfo.getAvatarUrl())) {
                ImageLoader.displayCircle(this.activity, userInfo.getAvatarUrl(), memberViewHolder.avatarImage);
            } else {
                memberViewHolder.avatarImage.setImageDrawable(null);
            }
            // The badge needs both an authed user and a non-blank image URL; otherwise it is
            // hidden.
            if (userInfo.isAuthed() && !com.selbezo.util.StringUtil.isBlank(userInfo.authTypeImgUrl)) {
                ImageLoader.displayUrl(this.activity, userInfo.authTypeImgUrl, memberViewHolder.authImage);
                memberViewHolder.authImage.setVisibility(View.VISIBLE);
            } else {
                memberViewHolder.authImage.setVisibility(View.GONE);
            }
            if (!StringUtil.isBlank(userInfo.getSignature())) {
                memberViewHolder.signatureText.setText(userInfo.getSignature());
            } else {
                memberViewHolder.signatureText.setText("");
            }
            // The age badge needs a non-zero sex and a non-zero birthday, which is read as epoch
            // milliseconds.
            if (userInfo.getSex() != 0 && userInfo.getBirthday() != 0L) {
                // age in years, from the birth year to the current year
                Date date = new Date(userInfo.getBirthday());
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);
                // Only the year fields are compared, so a birth year 20 below the current year
                // shows 20, whether or not the birthday has passed this year.
                calendar.setTime(date);
                int age = currentYear - calendar.get(Calendar.YEAR);
                memberViewHolder.ageText.setText("" + age);
                // Sex 1 gets the first background, and any other non-zero value gets the second.
                if (userInfo.getSex() == 1) {
                    memberViewHolder.ageText.setBackgroundResource(R.drawable.user_list_adapter_icon);
                } else {
                    memberViewHolder.ageText.setBackgroundResource(R.drawable.user_list_adapter_icon_2);
                }
                memberViewHolder.ageText.setVisibility(View.VISIBLE);
            } else {
                memberViewHolder.ageText.setVisibility(View.GONE);
            }
            // Listeners are replaced on every bind, so the captured user and position match the
            // row now shown.
            memberViewHolder.removeButton.setOnClickListener(new RemoveBlacklistClickListener(this, userInfo, position));
            view.setOnClickListener(new UserRowClickListener(this, userInfo));
        }
        return view;
    }
}
