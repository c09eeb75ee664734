/*
 * Settings screen for a private chat, built from intent extras. It shows the partner's nickname,
 * signature and avatar, the number of locally stored messages between the two users, and a switch
 * reflecting the blocked state. Tapping the profile row opens the partner's home page, and tapping
 * the clear row opens a confirmation dialog. toggleBlock adds or removes relation type 5 on the
 * server depending on blockedState. onCreate loads the messages before initViews, because
 * initViews reads their count.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.model.persistence.MessagePrivateList;
import com.selbezo.persistence.MessagePrivateListDao;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

import java.util.List;

public class PrivateChatSettingsActivity extends BaseActionBarActivity implements View.OnClickListener {
    Context context;
    MessagePrivateListDao messageDao;
    List<MessagePrivateList> messages;
    long partnerUserId;
    /**
     * 1 means blocked; it sets the switch's initial state and decides which server call
     * toggleBlock makes.
     */
    int blockedState;

    private void initViews() {
        findViewById(R.id.ll_private_user).setOnClickListener(this);

        ((TextView) findViewById(R.id.private_nickname)).setText(this.getIntent().getStringExtra("nickName"));
        String temp = this.getIntent().getStringExtra("signature");
        // A blank signature becomes an empty string, so only the prefix text is shown.
        if (StringUtil.isBlank(temp)) {
            temp = "";
        }
        ((TextView) findViewById(R.id.private_signature)).setText(this.getString(R.string.send_message_personal_letter) + temp);
        // The label is the count of stored rows followed by a counter word; with a null list the
        // layout's default text stays.
        if (messages != null) {
            ((TextView) findViewById(R.id.clear_message)).setText(messages.size() + "条");
        }
        findViewById(R.id.ll_clear_message).setOnClickListener(this);
        String avatarUrl = this.getIntent().getStringExtra("avatarUrl");
        if (!StringUtil.isBlank(avatarUrl)) {
            ImageLoader.displayCircle(this, avatarUrl, (ImageView) findViewById(R.id.private_personal_head));
        } else {
            ((ImageView) findViewById(R.id.private_personal_head)).setImageResource(R.drawable.default_user_avatar);
        }
        ((WiperSwitch) findViewById(R.id.private_black_set)).setChecked(blockedState == 1);
        ((WiperSwitch) findViewById(R.id.private_black_set)).setOnChangedListener(new BlacklistSwitchListener(this));
    }
    Dialog confirmDialog;

    final void showConfirmDialog(String text, int type) {
        // The dialog object is created once and reused; each call inflates a new content view with
        // fresh listeners, so they see the type from the latest call.
        if (confirmDialog == null) {
            confirmDialog = new Dialog(this, R.style.MyDialog);
        }
        View mView = LayoutInflater.from(this).inflate(R.layout.activity_set_comment,
                null);
        TextView title = (TextView) mView.findViewById(R.id.alert_text);
        title.setText(text);
        Button confirmButton = (Button) mView.findViewById(R.id.btn_confirm);
        Button cancelButton = (Button) mView.findViewById(R.id.btn_cancel);
        confirmButton.setOnClickListener(new ClearHistoryClickListener(this, type));
        cancelButton.setOnClickListener(new DismissClickListener(this, type));
        Display display = getWindowManager().getDefaultDisplay();
        android.widget.LinearLayout.LayoutParams mLayoutParams = new android.widget.LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The width is 83% of the display width, so 1080px gives 896px; the height wraps its
        // content.
        mLayoutParams.width = (int) (display.getWidth() * 0.83);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setCancelable(true);
        confirmDialog.setContentView(mView, mLayoutParams);
        confirmDialog.show();

    }

    final void toggleBlock() {
        if (NetToolUtil.isNetworkAvailable(this)) {
            // With no network nothing is sent and a toast is shown instead; blockedState itself is
            // not changed in this method.
            if (blockedState == 1) {
                ApiClient.getUserApi().removeRelation(5, this.partnerUserId, new BlacklistRemoveCallback(this));
            } else {
                ApiClient.getUserApi().addRelation(5, this.partnerUserId, new BlacklistAddCallback(this));
            }
        } else {
            Toast.makeText(MyApplication.getInstance(), this.getResources().getString(R.string.pe_toast_info_follow_no_network), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_private_user:
                Intent intent = new Intent(this, UserHomePageActivity.class);
                intent.putExtra("userId", partnerUserId);
                startActivity(intent);
                break;
            case R.id.ll_clear_message:
                showConfirmDialog(this.getResources().getString(R.string.clear_message_info), 1);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_private_user_config);
        this.setActionBarTitle(this.getResources().getString(R.string.message_chat));
        this.context = this;
        // Clears the shared visibility flag that the chat screen sets on resume.
        MessageBroadCastReceiver.isMessageCenterVisible = false;
        messageDao = new MessagePrivateListDao(this);
        if (this.getIntent() != null) {
            // partnerUserId defaults to -1 when the sendUserId extra is absent.
            this.partnerUserId = this.getIntent().getLongExtra("sendUserId", -1);
        }
        blockedState = this.getIntent().getIntExtra("black", 0);
        messages = messageDao.listByUsers(this.partnerUserId, ((MyApplication) getApplicationContext()).getUserId());
        initViews();

    }
}
