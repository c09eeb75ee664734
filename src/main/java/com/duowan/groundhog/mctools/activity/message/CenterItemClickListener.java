package com.duowan.groundhog.mctools.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selbezo.model.persistence.MessageCenterList;
import com.selbezo.util.StatisticsUtil;

class CenterItemClickListener implements AdapterView.OnItemClickListener {
    final MessageCenterActivity activity;

    CenterItemClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageItem item = activity.items.get(position);
        item.counts = 0;
        activity.messageAdapter.notifyDataSetChanged();
        if (item.type == 1) {// 〖官方消息〗合子君
            StatisticsUtil.onEvent(activity.context, "click_message_center_hezijun", (String) null);
            activity.officialUnreadCount = 0;
            MessageCenterUtils.setCounts(activity.messageCountDao,activity.userId,1,0);
            MessageCenterList list = activity.messageCenterDao.findByType(activity.userId, 1);
            if(list!=null){
                list.counts=0;
                activity.messageCenterDao.save(list);
            }
            Intent intent = new Intent(activity, SystemOfficialActivity.class);
            activity.startActivity(intent);
        } else if (item.type == 3) {// 〖回复〗
            activity.commentUnreadCount = 0;
            MessageCenterUtils.setCounts(activity.messageCountDao, activity.userId, 3, activity.commentUnreadCount);
            MessageCenterList list = activity.messageCenterDao.findByType(activity.userId, 3);
            if(list!=null){
                list.counts=0;
                activity.messageCenterDao.save(list);
            }
            StatisticsUtil.onEvent(activity.context, "click_message_center_reply", (String) null);
            Intent intent = new Intent(activity.context, MessageCommentAllReplyActivity.class);
            activity.startActivity(intent);
        } else {
            MessageCenterList list = activity.messageCenterDao.findByUser(activity.userId,item.id);
            if(list!=null){
                list.counts=0;
                activity.messageCenterDao.save(list);
            }
            Intent intent = new Intent(activity, PrivateChatMainActivity.class);
            intent.putExtra("sendUserId", item.id);
            intent.putExtra("signature", item.extraText);
            intent.putExtra("avatarUrl", item.imageUrl);
            intent.putExtra("nickName", item.title);
            activity.startActivity(intent);
        }
    }
}
