/*
 * Confirm-button handler for PrivateChatSettingsActivity's dialog, where type picks the action.
 * Type 1 clears the history with the partner, and type 2 toggles the blacklist through
 * toggleBlock. Clearing deletes each stored private message by id and sets the count label to
 * zero. It also removes the partner's message center entry for the current user, then calls
 * MessageCenterUtils.markShown. The dialog is dismissed for every type, including unknown ones.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.MessageCenterList;
import com.selbezo.model.persistence.MessagePrivateList;
import com.selbezo.persistence.MessageCenterListDao;
import com.selbezo.util.ToastUtil;

class ClearHistoryClickListener implements android.view.View.OnClickListener {
    final PrivateChatSettingsActivity activity;
    final int type;

    ClearHistoryClickListener(PrivateChatSettingsActivity activity, int i) {
        this.activity = activity;
        type = i;
    }

    @Override
    public void onClick(View view) {
        if (type == 1) {
            // When messages is null nothing is deleted and no toast appears, but the dialog still
            // closes below.
            if (activity.messages != null) {
                ToastUtil.showShortDirect(activity.context, "\u5df2\u7ecf\u6e05\u9664\u548cTA\u7684\u804a\u5929\u8bb0\u5f55");
                for (MessagePrivateList message : activity.messages) {
                    activity.messageDao.deleteById(message.id.intValue());
                }
                ((TextView) activity.findViewById(R.id.clear_message)).setText("0\u6761");
                MessageCenterListDao centerDao = new MessageCenterListDao(activity.context);
                if (centerDao != null) {
                    MessageCenterList centerList = centerDao.findByUser(((MyApplication) activity.getApplicationContext()).getUserId(), activity.partnerUserId);
                    if (centerList != null)
                        centerDao.deleteById(centerList.id.intValue());
                }
                MessageCenterUtils.markShown(activity.context, ((MyApplication) activity.getApplicationContext()).getUserId());
            }
        } else if (type == 2)
            activity.toggleBlock();
        activity.confirmDialog.dismiss();
    }
}
